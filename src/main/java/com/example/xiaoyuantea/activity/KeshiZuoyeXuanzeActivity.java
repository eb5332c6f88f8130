/*
 * Shows one multiple-choice item from a homework list and lets the teacher grade it with a written
 * comment. onCreate reads the whole item list and the item's index from the launching Intent. It
 * shows that item's prompt images, the student's answer images, and the A–F options parsed from
 * the item's JSON answer string, and it highlights the option the student picked. The next and
 * submit buttons post the comment to the tmshenhe endpoint and move on only if the server accepts
 * it. Moving between items always starts a fresh activity for that item's type and finishes this
 * one, passing the same list and course extras along.
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class KeshiZuoyeXuanzeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The COURSE_ZUOYE_* values come from the launching Intent and are forwarded unchanged when
	 * moving to another item; the ZUOYE_* values hold the fields of the item currently shown.
	 */
	private String COURSE_ZUOYE_TITLE, COURSE_ZUOYE_CT, COURSE_ZUOYE_ZYID,
			COURSE_ZUOYE_LEVEL, COURSE_ZUOYE_LOTTERY, COURSE_ZUOYE_ENDTIME,
			COURSE_ZUOYE_COMMCONT, COURSE_ZUOYE_COMMTIME, ZUOYE_ANSWER,
			ZUOYE_TYPE, ZUOYE_MIAOSHU, ZUOYE_FILEPIC, ZUOYE_MYANSWERID,
			ZUOYE_MYMIAOSHU, ZUOYE_MYFILEPIC, ZUOYE_MYCOMMENT, ZUOYE_AID,
			ZUOYE_ATIT;
	/**
	 * nowpos is the index of the shown item in zuoye and zongchang is the list size; together they
	 * decide whether this is the first or last item.
	 */
	private int nowpos, zongchang;
	private TextView txt_A, txt_B, txt_C, txt_D,txt_E, txt_F,txt_riqi, txt_zhuangtai, txt_zuoye_a, txt_zuoye_b,
			txt_zuoye_c, txt_zuoye_d,txt_zuoye_e, txt_zuoye_f,txt_qingjia_tijiao, txt_title;
	TextView daanimg;
	private ImageView ans_img1,ans_img2,ans_img3,tit_img1,tit_img2,tit_img3;
	private ImageLoader imageLoader;
	private EditText edit_pingshen;
	private ImageView img_back;
	/**
	 * Each map is one homework item with keys such as aId, title, answer, type, filepic,
	 * myanswerId, myfilepic and mycomment; the whole list is passed on to every following screen.
	 */
	private ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> zuoye_detail = new HashMap<String, String>();
	private LinearLayout linear_zuoye_a, linear_zuoye_b, linear_zuoye_c,
			linear_zuoye_d,linear_zuoye_e, linear_zuoye_f,tit_img_layout,ans_img_layout;
	private View view_a, view_b, view_c, view_d,view_e, view_f;
	private TextView radio_shangti, radio_xiati;

	private String courseId;
	private String xuanze = "a",order;
	/**
	 * Set only when level is "2"; it suppresses the success toast after submitting.
	 */
	boolean isxuan = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws when the window
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zuoye_xuanze);
		imageLoader = new ImageLoader(KeshiZuoyeXuanzeActivity.this);

		img_back = (ImageView)findViewById(R.id.img_zuoye_back);
		radio_shangti = (TextView) findViewById(R.id.radio_shangti);
		radio_xiati = (TextView) findViewById(R.id.radio_xiati);
		
		linear_zuoye_a = (LinearLayout) findViewById(R.id.linear_zuoye_a);
		linear_zuoye_b = (LinearLayout) findViewById(R.id.linear_zuoye_b);
		linear_zuoye_c = (LinearLayout) findViewById(R.id.linear_zuoye_c);
		linear_zuoye_d = (LinearLayout) findViewById(R.id.linear_zuoye_d);
		linear_zuoye_e = (LinearLayout) findViewById(R.id.linear_zuoye_e);
		linear_zuoye_f = (LinearLayout) findViewById(R.id.linear_zuoye_f);
		tit_img_layout = (LinearLayout) findViewById(R.id.tit_img_layout);
		ans_img_layout = (LinearLayout) findViewById(R.id.ans_img_layout);
		edit_pingshen = (EditText) findViewById(R.id.edit_pingshen);
		

		txt_riqi = (TextView) findViewById(R.id.txt_riqi);
		txt_zhuangtai = (TextView) findViewById(R.id.txt_zhuangtai);
		txt_zuoye_a = (TextView) findViewById(R.id.txt_zuoye_a);
		txt_zuoye_b = (TextView) findViewById(R.id.txt_zuoye_b);
		txt_zuoye_c = (TextView) findViewById(R.id.txt_zuoye_c);
		txt_zuoye_d = (TextView) findViewById(R.id.txt_zuoye_d);
		txt_zuoye_e = (TextView) findViewById(R.id.txt_zuoye_e);
		txt_zuoye_f = (TextView) findViewById(R.id.txt_zuoye_f);
		txt_A = (TextView) findViewById(R.id.txt_A);
		txt_B = (TextView) findViewById(R.id.txt_B);
		txt_C = (TextView) findViewById(R.id.txt_C);
		txt_D = (TextView) findViewById(R.id.txt_D);
		txt_E = (TextView) findViewById(R.id.txt_E);
		txt_F = (TextView) findViewById(R.id.txt_F);
		view_a = findViewById(R.id.view_a);
		view_b = findViewById(R.id.view_b);
		view_c = findViewById(R.id.view_c);
		view_d = findViewById(R.id.view_d);
		view_e = findViewById(R.id.view_e);
		view_f = findViewById(R.id.view_f);
		tit_img1 = (ImageView)findViewById(R.id.tit_img1);
		tit_img2 = (ImageView)findViewById(R.id.tit_img2);
		tit_img3 = (ImageView)findViewById(R.id.tit_img3);
		ans_img1 = (ImageView)findViewById(R.id.ans_img1);
		ans_img2 = (ImageView)findViewById(R.id.ans_img2);
		ans_img3 = (ImageView)findViewById(R.id.ans_img3);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_qingjia_tijiao = (TextView) findViewById(R.id.txt_qingjia_tijiao);

		// The previous and next buttons get their listeners only at the end of onCreate, after
		// their backgrounds are set.
		img_back.setOnClickListener(this);
		txt_qingjia_tijiao.setOnClickListener(this);

		Intent intent = getIntent();
		order = intent.getStringExtra("order");
		courseId = intent.getStringExtra("courseId");

		COURSE_ZUOYE_TITLE = intent.getStringExtra("COURSE_ZUOYE_TITLE");
		COURSE_ZUOYE_CT = intent.getStringExtra("COURSE_ZUOYE_CT");
		COURSE_ZUOYE_ZYID = intent.getStringExtra("COURSE_ZUOYE_ZYID");
		COURSE_ZUOYE_LEVEL = intent.getStringExtra("COURSE_ZUOYE_LEVEL");
		COURSE_ZUOYE_LOTTERY = intent.getStringExtra("COURSE_ZUOYE_LOTTERY");
		COURSE_ZUOYE_ENDTIME = intent.getStringExtra("COURSE_ZUOYE_ENDTIME");
		COURSE_ZUOYE_COMMCONT = intent.getStringExtra("COURSE_ZUOYE_COMMCONT");
		COURSE_ZUOYE_COMMTIME = intent.getStringExtra("COURSE_ZUOYE_COMMTIME");
		ZUOYE_MYANSWERID= intent.getStringExtra("ZUOYE_MYANSWERID");
		ZUOYE_MYCOMMENT= intent.getStringExtra("ZUOYE_MYCOMMENT");
		ZUOYE_MYMIAOSHU= intent.getStringExtra("ZUOYE_MYMIAOSHU");
		System.out.println("我的描述===="+ZUOYE_MYCOMMENT);
		String level = intent.getStringExtra("COURSE_ZUOYE_LEVEL");
		// "-1" and "4" both show not submitted, "1" shows submitted, and "2" shows reviewed; any
		// other value leaves the status text unchanged.
		if(level.equals("-1")){
			txt_zhuangtai.setText("(未提交)");
		}else if(level.equals("1")){
			txt_zhuangtai.setText("(已提交)");
		}else if(level.equals("2")){
			txt_zhuangtai.setText("(已审核)");
			// A reviewed item hides the submit button and disables the six option rows.
			txt_qingjia_tijiao.setVisibility(View.GONE);
			isxuan = true;
			enable(false);
		}else if(level.equals("4")){
			txt_zhuangtai.setText("(未提交)");

		}
		txt_riqi.setText(intent.getStringExtra("COURSE_ZUOYE_COMMTIME"));
		zuoye = (ArrayList<HashMap<String, String>>) intent
				.getSerializableExtra("zuoye");

		 // Only the upper bound is checked; if the index is past the end, the whole item setup is
		 // skipped, and the title and buttons are set from empty fields.
		 nowpos = tools.chklng(order);
		 zongchang = zuoye.size();
		 if(nowpos<=zongchang-1){
		 try {
			
			// These per-item values replace the myanswerId, mycomment and mymiaosu values read
			// from the Intent just above.
			zuoye_detail = zuoye.get(tools.chklng(order));
			ZUOYE_AID = zuoye_detail.get("aId");
			ZUOYE_ATIT= zuoye_detail.get("title");
			ZUOYE_ANSWER = zuoye_detail.get("answer");
			ZUOYE_TYPE = zuoye_detail.get("type");
			ZUOYE_MIAOSHU = zuoye_detail.get("miaosu");
			ZUOYE_FILEPIC = zuoye_detail.get("filepic");
			ZUOYE_MYANSWERID= zuoye_detail.get("myanswerId");
			ZUOYE_MYMIAOSHU= zuoye_detail.get("mymiaosu");
			ZUOYE_MYFILEPIC= zuoye_detail.get("myfilepic");
			ZUOYE_MYCOMMENT= zuoye_detail.get("mycomment");
			System.out.println("ZUOYE_ANSWER"+ZUOYE_ANSWER);
			
			// For a reviewed item, the saved comment is shown and the field is made read-only.
			if(level.equals("2")){
				edit_pingshen.setText(ZUOYE_MYCOMMENT);
				edit_pingshen.setEnabled(false);
			}

				// A prompt image value is used only if it is non-null, not the text "null" and
				// longer than five characters. When tools.chkpower reports a comma, the value is
				// split into several URLs; otherwise the whole value is one URL.
				if (!"".equals(ZUOYE_FILEPIC) && !"null".equals(ZUOYE_FILEPIC)
						&& ZUOYE_FILEPIC != null) {
					if(ZUOYE_FILEPIC.length() > 5 ){
						if(tools.chkpower(ZUOYE_FILEPIC, ",")){
							String[] F_V = ZUOYE_FILEPIC.split(",");
							// Only two or three parts are handled; for any other count, the image
							// views keep their previous visibility, but the container is still
							// shown.
							if(F_V .length==2){
								tit_img1.setVisibility(View.VISIBLE);
								tit_img2.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), tit_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), tit_img2);
								tit_img3.setVisibility(View.GONE);
							}else if(F_V .length==3){
								tit_img1.setVisibility(View.VISIBLE);
								tit_img2.setVisibility(View.VISIBLE);
								tit_img3.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), tit_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), tit_img2);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[2]), tit_img3);
							}

						}else{
							tit_img1.setVisibility(View.VISIBLE);
							imageLoader.DisplayImage(tools.chkimgurl(ZUOYE_FILEPIC), tit_img1);
							tit_img2.setVisibility(View.GONE);
							tit_img3.setVisibility(View.GONE);
						}
						tit_img_layout.setVisibility(View.VISIBLE);
					}else{
						tit_img1.setVisibility(View.GONE);
						tit_img2.setVisibility(View.GONE);
						tit_img3.setVisibility(View.GONE);
						tit_img_layout.setVisibility(View.GONE);
					}
				}else{
					tit_img1.setVisibility(View.GONE);
					tit_img2.setVisibility(View.GONE);
					tit_img3.setVisibility(View.GONE);
					tit_img_layout.setVisibility(View.GONE);
				}
			
			
			
				// Uses the same rules as the prompt images, applied to the student's submitted
				// images.
				if (!"".equals(ZUOYE_MYFILEPIC) && !"null".equals(ZUOYE_MYFILEPIC)
						&& ZUOYE_MYFILEPIC != null) {
					if(ZUOYE_MYFILEPIC.length() > 5 ){
						if(tools.chkpower(ZUOYE_MYFILEPIC, ",")){
							String[] F_V = ZUOYE_MYFILEPIC.split(",");
							if(F_V .length==2){
								ans_img1.setVisibility(View.VISIBLE);
								ans_img2.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), ans_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), ans_img2);
								ans_img3.setVisibility(View.GONE);
							}else if(F_V .length==3){
								ans_img1.setVisibility(View.VISIBLE);
								ans_img2.setVisibility(View.VISIBLE);
								ans_img3.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), ans_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), ans_img2);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[2]), ans_img3);
							}
							
						}else{
							ans_img1.setVisibility(View.VISIBLE);
							imageLoader.DisplayImage(tools.chkimgurl(ZUOYE_MYFILEPIC), ans_img1);
							ans_img2.setVisibility(View.GONE);
							ans_img3.setVisibility(View.GONE);
						}
						ans_img_layout.setVisibility(View.VISIBLE);
					}else{
						ans_img1.setVisibility(View.GONE);
						ans_img2.setVisibility(View.GONE);
						ans_img3.setVisibility(View.GONE);
						ans_img_layout.setVisibility(View.GONE);
					}
				}else{
					ans_img1.setVisibility(View.GONE);
					ans_img2.setVisibility(View.GONE);
					ans_img3.setVisibility(View.GONE);
					ans_img_layout.setVisibility(View.GONE);
				}
			
			// A bare key list is wrapped in braces and has its backslashes removed, so
			// "A":"x","B":"y" becomes {"A":"x","B":"y"}; strings of three characters or fewer, and
			// strings already starting with "{", are left as they are.
			if(ZUOYE_ANSWER.length()>3){
				if(!ZUOYE_ANSWER.subSequence(0, 1).equals("{")){
					ZUOYE_ANSWER = ("{" + ZUOYE_ANSWER + "}").replace("\\", "");
				}
			}
			// A malformed answer throws here and falls to the catch below, so no options are
			// updated.
			JSONObject jsonObject = new JSONObject(tools.stripBom(ZUOYE_ANSWER));

			// Each letter A–F follows the same pattern: if the key is present, its row and divider
			// are shown and its text is set, and the letter badge is highlighted when it matches
			// the student's answer id; if the key is missing, both row and divider are hidden.
			if (jsonObject.has("A")) {
				txt_A.setText(jsonObject.getString("A"));
				linear_zuoye_a.setVisibility(View.VISIBLE);
				view_a.setVisibility(View.VISIBLE);
				if(ZUOYE_MYANSWERID.equals("A")){
					setcheck(txt_zuoye_a);
				}else{
					setuncheck(txt_zuoye_a);
				}
			} else {
				linear_zuoye_a.setVisibility(View.GONE);
				view_a.setVisibility(View.GONE);
			}

			if (jsonObject.has("B")) {
				txt_B.setText(jsonObject.getString("B"));
				linear_zuoye_b.setVisibility(View.VISIBLE);
				view_b.setVisibility(View.VISIBLE);
				if(ZUOYE_MYANSWERID.equals("B")){
					setcheck(txt_zuoye_b);
				}else{
					setuncheck(txt_zuoye_b);
				}
			} else {
				linear_zuoye_b.setVisibility(View.GONE);
				view_b.setVisibility(View.GONE);
			}

			if (jsonObject.has("C")) {
				txt_C.setText(jsonObject.getString("C"));
				linear_zuoye_c.setVisibility(View.VISIBLE);
				view_c.setVisibility(View.VISIBLE);
				if(ZUOYE_MYANSWERID.equals("C")){
					setcheck(txt_zuoye_c);
				}else{
					setuncheck(txt_zuoye_c);
				}
			} else {
				linear_zuoye_c.setVisibility(View.GONE);
				view_c.setVisibility(View.GONE);
			}

			if (jsonObject.has("D")) {
				txt_D.setText(jsonObject.getString("D"));
				linear_zuoye_d.setVisibility(View.VISIBLE);
				view_d.setVisibility(View.VISIBLE);
				if(ZUOYE_MYANSWERID.equals("D")){
					setcheck(txt_zuoye_d);
				}else{
					setuncheck(txt_zuoye_d);
				}
			} else {
				linear_zuoye_d.setVisibility(View.GONE);
				view_d.setVisibility(View.GONE);
			}
			if (jsonObject.has("E")) {
				txt_E.setText(jsonObject.getString("E"));
				linear_zuoye_e.setVisibility(View.VISIBLE);
				view_e.setVisibility(View.VISIBLE);
				if(ZUOYE_MYANSWERID.equals("E")){
					setcheck(txt_zuoye_e);
				}else{
					setuncheck(txt_zuoye_e);
				}
			} else {
				linear_zuoye_e.setVisibility(View.GONE);
				view_e.setVisibility(View.GONE);
			}
			
			if (jsonObject.has("F")) {
				txt_F.setText(jsonObject.getString("F"));
				linear_zuoye_f.setVisibility(View.VISIBLE);
				view_f.setVisibility(View.VISIBLE);
				if(ZUOYE_MYANSWERID.equals("F")){
					setcheck(txt_zuoye_f);
				}else{
					setuncheck(txt_zuoye_f);
				}
			} else {
				linear_zuoye_f.setVisibility(View.GONE);
				view_f.setVisibility(View.GONE);
			}
		 } catch (Exception e) {
			// Any exception in the item setup is only printed; the title and navigation buttons
			// below are still configured.
			e.printStackTrace();	
			System.out.println(e.getMessage());
		}	 
	 }
		 txt_title.setText(ZUOYE_ATIT);

		// With a single item (zongchang 1, nowpos 0), the first branch applies and the next button
		// reads 完成. With three items at nowpos 2, the third branch applies; at nowpos 1, the
		// fourth branch applies.
		if (nowpos == 0 && nowpos == zongchang-1){
			radio_shangti.setBackgroundResource(R.drawable.bg_zuoye_bai);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setText("完成");
		}else if (nowpos == 0) {
			radio_shangti.setBackgroundResource(R.drawable.bg_zuoye_bai);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
		} else if (nowpos == zongchang-1) {
			radio_shangti.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setText("完成");
		}else if (nowpos > 0) {
			radio_shangti.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
		}

		radio_shangti.setOnClickListener(this);
		radio_xiati.setOnClickListener(this);
	}

	/**
	 * The keyboard is hidden before every click is handled. The submit button and the next button
	 * both call zuoye_tijiao(1), so a successful submit also moves to the next item.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		hidkeyboard();
		switch (v.getId()) {
		case R.id.img_zuoye_back:
			finish();
			break;
		case R.id.txt_qingjia_tijiao:
			zuoye_tijiao(1);
			break;
		
		case R.id.radio_shangti:
			btn_shangti();
			break;
		case R.id.radio_xiati:
			btn_xiati();
			break;
		default:
			break;
		}
	}

	/**
	 * Marks a letter badge as the student's chosen option by switching it to the yixuanze
	 * background with white text.
	 */
	public void setcheck(TextView v){
		v.setBackgroundResource(R.drawable.yixuanze);
		v.setTextColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Restores a letter badge to the unselected weixuanze background and ziti text colour.
	 */
	public void setuncheck(TextView v){
		v.setBackgroundResource(R.drawable.weixuanze);
		v.setTextColor(getResources().getColor(R.color.ziti));
	}
	
	// 上题
	public void btn_shangti() {
		// Going back does not submit the comment, unlike going forward.
		shangtitz();

	}

	/**
	 * Opens the previous item in the activity that matches its type, then finishes this one.
	 */
	public void shangtitz(){

		// On the first item this does nothing and the screen stays open.
		if (nowpos == 0) {

		} else {
			HashMap<String, String> zuoyezhong = new HashMap<String, String>();
			zuoyezhong = zuoye.get(nowpos - 1);

			String type = zuoyezhong.get("type");
			// Type "1" reopens this multiple-choice screen, and type "2" opens
			// KeshiZuoyeJiandaActivity; both receive the new index as a string in "order".
			if (type.equals("1")) {

				Intent intent = new Intent(KeshiZuoyeXuanzeActivity.this,
						KeshiZuoyeXuanzeActivity.class);
				intent.putExtra("order", (nowpos - 1) + "");
				intent.putExtra("courseId", courseId);

				intent.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent.putExtra("COURSE_ZUOYE_LOTTERY", COURSE_ZUOYE_LOTTERY);
				intent.putExtra("COURSE_ZUOYE_ENDTIME", COURSE_ZUOYE_ENDTIME);
				intent.putExtra("COURSE_ZUOYE_COMMCONT", COURSE_ZUOYE_COMMCONT);
				intent.putExtra("COURSE_ZUOYE_COMMTIME", COURSE_ZUOYE_COMMTIME);

				// The full list is passed along so the next screen can look up its own item by
				// index.
				intent.putExtra("zuoye", zuoye);

				startActivity(intent);
			} else if (type.equals("2")) {
				Intent intent_jianda = new Intent(KeshiZuoyeXuanzeActivity.this,
						KeshiZuoyeJiandaActivity.class);
				intent_jianda.putExtra("order", (nowpos - 1) + "");
				intent_jianda.putExtra("courseId", courseId);

				intent_jianda.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent_jianda.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent_jianda.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent_jianda.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent_jianda.putExtra("COURSE_ZUOYE_LOTTERY",
						COURSE_ZUOYE_LOTTERY);
				intent_jianda.putExtra("COURSE_ZUOYE_ENDTIME",
						COURSE_ZUOYE_ENDTIME);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMCONT",
						COURSE_ZUOYE_COMMCONT);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMTIME",
						COURSE_ZUOYE_COMMTIME);

				intent_jianda.putExtra("zuoye", zuoye);

				startActivity(intent_jianda);
			}
			// finish runs after either branch, and also when the type is neither "1" nor "2".
			finish();
		}
	}
	
	// 下题
	public void btn_xiati() {
		// Navigation forward happens only after the submit task reports success.
		zuoye_tijiao(1);
	}

	/**
	 * Mirrors shangtitz for the following item; on the last item it simply finishes the screen.
	 */
	public void  xiatitz(){
		if (nowpos == zongchang-1) {
			finish();
		} else {

			HashMap<String, String> zuoyezhong = new HashMap<String, String>();
			zuoyezhong = zuoye.get(nowpos+1);

			String type = zuoyezhong.get("type");
			if (type.equals("1")) {

				Intent intent = new Intent(KeshiZuoyeXuanzeActivity.this,
						KeshiZuoyeXuanzeActivity.class);
				intent.putExtra("order", (nowpos+1) + "");
				intent.putExtra("courseId", courseId);

				intent.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent.putExtra("COURSE_ZUOYE_LOTTERY", COURSE_ZUOYE_LOTTERY);
				intent.putExtra("COURSE_ZUOYE_ENDTIME", COURSE_ZUOYE_ENDTIME);
				intent.putExtra("COURSE_ZUOYE_COMMCONT", COURSE_ZUOYE_COMMCONT);
				intent.putExtra("COURSE_ZUOYE_COMMTIME", COURSE_ZUOYE_COMMTIME);

				intent.putExtra("zuoye", zuoye);

				startActivity(intent);
			} else if (type.equals("2")) {
				Intent intent_jianda = new Intent(KeshiZuoyeXuanzeActivity.this,
						KeshiZuoyeJiandaActivity.class);
				intent_jianda.putExtra("order", (nowpos+1) + "");
				intent_jianda.putExtra("courseId", courseId);

				intent_jianda.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent_jianda.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent_jianda.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent_jianda.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent_jianda.putExtra("COURSE_ZUOYE_LOTTERY",
						COURSE_ZUOYE_LOTTERY);
				intent_jianda.putExtra("COURSE_ZUOYE_ENDTIME",
						COURSE_ZUOYE_ENDTIME);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMCONT",
						COURSE_ZUOYE_COMMCONT);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMTIME",
						COURSE_ZUOYE_COMMTIME);

				intent_jianda.putExtra("zuoye", zuoye);

				startActivity(intent_jianda);
			}
			finish();
		}
	}

	
	// 提交作业
	public void zuoye_tijiao(final int tt) {
		// The loading dialog is shown before the request starts and dismissed in onPostExecute.
		// doInBackground returns 0 for success and 1 for any failure.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// Holds the raw response body so it can be parsed as JSON.
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在提交,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				OutputStreamWriter out = null;
				InputStream inputStream = null;
				try {
					// 调用接口数据地址
					String URL1 = mBaseApiUrl
							+ "/api/teacher/course/tmshenhe";
					URL url = new URL(URL1);
					System.out.println("url" + url);
					// 获取URLConnection对象(对象中封装了与指定URL所引用的资源的通信链接)
					URLConnection connection = url.openConnection();
					// 设置是否向connection输入输出true;因为这个是post请求,参数要放在http正文内,因此需要设为true
					connection.setDoOutput(true);
					// The body is sent as form fields, so parameters are written as key=value
					// pairs joined by &.
					connection.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");

					out = new OutputStreamWriter(
							connection.getOutputStream());

					// 调用所需要的参数
					out.write("teacherId=" + muid);// 传入参数
					// The verification field is the MD5 of muid joined with a fixed suffix,
					// lowercased.
					out.write("&verification="+MD5.md5(muid+"VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
					out.write("&courseId=" + courseId);// 传入参数
					out.write("&aId=" + ZUOYE_AID);// 传入参数
					// Only the comment is URL-encoded; the other values are written as they are.
					out.write("&comment=" + URLEncoder.encode(edit_pingshen.getText().toString(), "UTF-8"));
					
					System.out.println("teacherId=" + muid);// 传入参数
					System.out.println("&courseId=" + courseId);// 传入参数
					System.out.println("&aId=" + ZUOYE_AID);// 传入参数
					System.out.println("&comment=" + edit_pingshen.getText());
					
					// The body must be fully written and closed before getInputStream, which sends
					// the request and reads the reply.
					out.flush();
					out.close();

					inputStream = connection.getInputStream();
					retStr = IOUtils.toString(inputStream, "UTF-8");
					JSONObject obje = new JSONObject(retStr);
					System.out.println(retStr);
					// Success only when the reply's code field reads "1"; a missing code key
					// throws JSONException and ends in failure.
					if (obje.get("code").toString().equals("1"))
						return 0;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// closeQuietly also covers the exception paths, where the writer or stream may
					// still be open or may be null.
					IOUtils.closeQuietly(out);
					IOUtils.closeQuietly(inputStream);
				}
				// Reached when the request fails, when the reply cannot be parsed, or when the
				// code is not "1".
				return 1;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				// tt 0 moves to the previous item and any other value moves to the next; the shown
				// callers always pass 1.
				if (result.intValue() == 0) {
					if(!isxuan){
					showCustomToast("提交成功！");
					}
					if(tt==0){
					shangtitz();
					}else{
					xiatitz();	
					}
				} else {
					// On failure the screen stays on the current item so the teacher can retry.
					showCustomToast("提交失败！");
				}
			}
		});
	}

	
	/**
	 * Turns the enabled state of all six option rows on or off; the shown code calls it only with
	 * false, for reviewed items.
	 */
	public void enable(boolean v){
		linear_zuoye_a.setEnabled(v);
		linear_zuoye_b.setEnabled(v);
		linear_zuoye_c.setEnabled(v);
		linear_zuoye_d.setEnabled(v);
		linear_zuoye_e.setEnabled(v);
		linear_zuoye_f.setEnabled(v);
	}
}
