/*
 * Shows one short-answer homework question so a teacher can review a student's reply and post a
 * comment, then moves to a neighbouring question. onCreate sets the status label from the review
 * level in the launching intent, and getIntentMethod reads the question list and current index
 * from that intent, then fills the title, the student's answer text, up to three question and
 * answer images, and the previous/next button styles. Submitting runs btn_ok, which uploads any
 * images queued in the static BimpSC.tempSelectBitmap, posts the comment, and on success calls
 * xiatitz or shangtitz. Navigation starts a new screen for the adjacent index, picked by that
 * question's type, passes along the same extras, and finishes this one.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.BimpSC;
import com.fenvivex.kj.tools.ImageItemSC;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.utils.UpFile2;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class KeshiZuoyeJiandaActivity extends BaseActivity implements
		View.OnClickListener {


	/**
	 * Set to true only when the level is "2" (already reviewed); onPostExecute then skips the
	 * success toast but still navigates.
	 */
	boolean jianda = false;
	private TextView radio_shangti,radio_xiati;
	private ImageView img_kecheng_back;
	private TextView txt_qingjia_tijiao;
	private TextView text_title;
	private TextView txt_endtime, txt_status, txt_zhuangtai,txt_riqi;
	private ImageView tit_img1,tit_img2,tit_img3,ans_img1,ans_img2,ans_img3;
	private LinearLayout tit_img_layout,ans_img_layout;
	private TextView et_answer;
	/**
	 * order is the current question index as a string; the COURSE_ZUOYE_* values are copied from
	 * the intent only so they can be forwarded unchanged to the next question screen.
	 */
	private String order, 
	COURSE_ZUOYE_CT, COURSE_ZUOYE_ENDTIME,
			COURSE_ZUOYE_LEVEL, COURSE_ZUOYE_LOTTERY, 
			COURSE_ZUOYE_TITLE, COURSE_ZUOYE_ZYID, 
			COURSE_ZUOYE_COMMCONT, COURSE_ZUOYE_COMMTIME;
	/**
	 * Filled from the map at index order in zuoye; they stay null when the index is past the end
	 * of the list or the lookup throws.
	 */
	private String ZUOYE_AID, ZUOYE_ATIT, ZUOYE_ANSWER,ZUOYE_MYANSWERID, ZUOYE_TYPE, ZUOYE_MIAOSHU,ZUOYE_MYMIAOSHU,
	ZUOYE_FILEPIC,ZUOYE_MYFILEPIC,ZUOYE_MYCOMMENT;
	String level;
	private EditText edit_pingshen;
	private String miaosu,endtime;
	private ImageLoader imageLoader;
	/**
	 * Replaced in getIntentMethod by the list serialized into the "zuoye" extra; each map holds
	 * one question, read through keys such as "type", "title", "filepic" and "myfilepic".
	 */
	private ArrayList<HashMap<String, String>> zuoye= new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> zuoye_detail = new HashMap<String, String>();
	/**
	 * nowpos and zongchang (the list size) decide the button styling and whether shangtitz or
	 * xiatitz can move further.
	 */
	private int nowpos;
	private int zongchang;
	private String courseId;
	private View parentView ;
	private LinearLayout ll_popup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_kecheng_zuoye_jianda, null);
		setContentView(parentView);

		// The selection list is static and shared across screens, so it is emptied here; otherwise
		// images picked on an earlier screen would be uploaded again by btn_ok.
		if (!BimpSC.tempSelectBitmap.isEmpty()) {
			BimpSC.tempSelectBitmap.clear();
			BimpSC.max = 0;
		}

		radio_shangti = (TextView) findViewById(R.id.radio_shangti);
		radio_xiati = (TextView) findViewById(R.id.radio_xiati);
		img_kecheng_back = (ImageView) findViewById(R.id.img_kecheng_back);
		txt_qingjia_tijiao = (TextView) findViewById(R.id.txt_qingjia_tijiao);
		text_title = (TextView) findViewById(R.id.txt_title);
		txt_endtime = (TextView) findViewById(R.id.txt_endtime);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_zhuangtai = (TextView) findViewById(R.id.txt_zhuangtai);
		txt_riqi = (TextView) findViewById(R.id.txt_riqi);
		tit_img1 = (ImageView) findViewById(R.id.tit_img1);
		tit_img2 = (ImageView) findViewById(R.id.tit_img2);
		tit_img3 = (ImageView) findViewById(R.id.tit_img3);
		ans_img1 = (ImageView) findViewById(R.id.ans_img1);
		ans_img2 = (ImageView) findViewById(R.id.ans_img2);
		ans_img3= (ImageView) findViewById(R.id.ans_img3);
		tit_img_layout = (LinearLayout) findViewById(R.id.tit_img_layout);
		ans_img_layout = (LinearLayout) findViewById(R.id.ans_img_layout);
		edit_pingshen =	 (EditText) findViewById(R.id.edit_pingshen);
		et_answer=	 (TextView) findViewById(R.id.et_answer);

		imageLoader = new ImageLoader(this);
		txt_qingjia_tijiao.setOnClickListener(this);

		Intent intent = getIntent();
		level = intent.getStringExtra("COURSE_ZUOYE_LEVEL");
		// The intent must carry this extra, since equals is called on it directly. "-1" and "4"
		// both show not submitted, "1" shows submitted, and "2" shows reviewed and hides the
		// submit button; any other value leaves the label as the layout set it.
		if(level.equals("-1")){
			txt_zhuangtai.setText("(未提交)");
		}else if(level.equals("1")){
			txt_zhuangtai.setText("(已提交)");
		}else if(level.equals("2")){
			txt_zhuangtai.setText("(已审核)");
			txt_qingjia_tijiao.setVisibility(View.GONE);
			jianda = true;
		}else if(level.equals("4")){
			txt_zhuangtai.setText("(未提交)");
		}
		txt_riqi.setText(intent.getStringExtra("COURSE_ZUOYE_COMMTIME"));
		img_kecheng_back.setOnClickListener(this);
		
		getIntentMethod();
	}

	@Override
	public void onClick(View v) {
		// Runs before every case, so the keyboard closes whatever view was tapped.
		hidkeyboard(); // 隐藏键盘
		switch (v.getId()) {
		case R.id.radio_shangti:
			btn_shangti();
			break;
		case R.id.radio_xiati:
			btn_xiati();
			break;
		case R.id.img_kecheng_back:
			finish();
			break;
		case R.id.txt_qingjia_tijiao:
			// A blank or whitespace-only comment stops here with a toast; the next-question button
			// calls btn_ok without this check.
			if(TextUtils.isEmpty(edit_pingshen.getText().toString().trim())){
				showCustomToast("评论内容不能为空");
			}else {
				btn_ok(1);
			}
			break;
		}
	}

	private void getIntentMethod() {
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
		// Unchecked cast; a missing "zuoye" extra would fail on the size call below.
		zuoye = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("zuoye");

		nowpos =   tools.chklng(order);
		zongchang = zuoye.size();

		// If the index is at or past the end of the list, nothing is filled, and the title and
		// answer views below are set to null text.
		if(nowpos > zongchang -1 ){
		}else{
			try {
				zuoye_detail = zuoye.get(tools.chklng(order));
				ZUOYE_AID = zuoye_detail.get("aId");
		
				ZUOYE_ATIT = zuoye_detail.get("title");
				ZUOYE_ANSWER = zuoye_detail.get("answer");
				ZUOYE_TYPE = zuoye_detail.get("type");
				
				ZUOYE_MIAOSHU = zuoye_detail.get("miaosu");
				ZUOYE_FILEPIC = zuoye_detail.get("filepic");
				
				ZUOYE_MYANSWERID = zuoye_detail.get("myanswerId");
				ZUOYE_MYMIAOSHU = zuoye_detail.get("mymiaosu");
				ZUOYE_MYFILEPIC = zuoye_detail.get("myfilepic");
				ZUOYE_MYCOMMENT = zuoye_detail.get("mycomment");
				System.out.println("ZUOYE_FILEPIC" + ZUOYE_FILEPIC);
				System.out.println("ZUOYE_MYFILEPIC" + ZUOYE_MYFILEPIC);
				// For a reviewed answer, the stored comment is shown and the field is locked so it
				// cannot be edited.
				if(level.equals("2")){
					edit_pingshen.setText(ZUOYE_MYCOMMENT);
					edit_pingshen.setEnabled(false);
				}
                // A picture string counts as absent when it is null, empty or the literal "null",
                // and one of five characters or fewer also hides the row. When tools.chkpower(…,
                // ",") is true, the string is split on commas: two parts fill the first two views
                // and make the third INVISIBLE so the row keeps its spacing, three parts fill all
                // three, and any other count changes no view. Otherwise the whole string is loaded
                // as one image.
                if (!"".equals(ZUOYE_FILEPIC)&&!"null".equals(ZUOYE_FILEPIC)&&ZUOYE_FILEPIC!=null) {
					if (ZUOYE_FILEPIC.length() > 5) {
						if(tools.chkpower(ZUOYE_FILEPIC, ",")){
							String[] F_V = ZUOYE_FILEPIC.split(",");
							if(F_V.length==2){
								System.out.println("2张=====");
								tit_img1.setVisibility(View.VISIBLE);
								tit_img2.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), tit_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), tit_img2);
								tit_img3.setVisibility(View.INVISIBLE);
							}else if(F_V.length==3){
								System.out.println("3张=====");
								tit_img1.setVisibility(View.VISIBLE);
								tit_img2.setVisibility(View.VISIBLE);
								tit_img3.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), tit_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), tit_img2);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[2]), tit_img3);
							}
							
						}else {
							System.out.println("一张=====" + ZUOYE_FILEPIC);
							tit_img1.setVisibility(View.VISIBLE);
							imageLoader.DisplayImage(tools.chkimgurl(ZUOYE_FILEPIC), tit_img1);
							tit_img2.setVisibility(View.INVISIBLE);
							tit_img3.setVisibility(View.INVISIBLE);
						}
						tit_img_layout.setVisibility(View.VISIBLE);
					} else {
						tit_img1.setVisibility(View.GONE);
						tit_img2.setVisibility(View.GONE);
						tit_img3.setVisibility(View.GONE);
						tit_img_layout.setVisibility(View.GONE);
					}
				} else {
					tit_img1.setVisibility(View.GONE);
					tit_img2.setVisibility(View.GONE);
					tit_img3.setVisibility(View.GONE);
					tit_img_layout.setVisibility(View.GONE);
				}
				
				// The student's answer images follow the same rules as the question images above;
				// for example, "a.jpg,b.jpg" splits into two parts and shows ans_img1 and
				// ans_img2.
				if(!"".equals(ZUOYE_MYFILEPIC)&&!"null".equals(ZUOYE_MYFILEPIC)&&ZUOYE_MYFILEPIC!=null){
					if(ZUOYE_MYFILEPIC.length() > 5){
						if(tools.chkpower(ZUOYE_MYFILEPIC, ",")){
							String[] F_V = ZUOYE_MYFILEPIC.split(",");
							if(F_V.length==2){
								ans_img1.setVisibility(View.VISIBLE);
								ans_img2.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), ans_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), ans_img2);
								ans_img3.setVisibility(View.INVISIBLE);
							}else if(F_V.length==3){
								ans_img1.setVisibility(View.VISIBLE);
								ans_img2.setVisibility(View.VISIBLE);
								ans_img3.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), ans_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), ans_img2);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[2]), ans_img3);
							}
						}else{
							System.out.println("zzzzzzzzzzzzzzzzzzz一张" + ZUOYE_MYFILEPIC);
							ans_img1.setVisibility(View.VISIBLE);
							imageLoader.DisplayImage(tools.chkimgurl(ZUOYE_MYFILEPIC), ans_img1);
							ans_img2.setVisibility(View.INVISIBLE);
							ans_img3.setVisibility(View.INVISIBLE);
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
				
				System.out.println("ZUOYE_ANSWER" + ZUOYE_ANSWER);
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
		}

		text_title.setText(ZUOYE_ATIT);
		et_answer.setText(ZUOYE_MYMIAOSHU);

		// With one question, both branches apply and the next button reads "完成". Otherwise the
		// first question gets the bai background on the previous button, and the last question
		// relabels next as "完成". For example, with 3 questions, index 2 takes the third branch and
		// index 1 the fourth.
		if (nowpos == 0 && nowpos == zongchang - 1) {
			radio_shangti.setBackgroundResource(R.drawable.bg_zuoye_bai);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setText("完成");

		} else if (nowpos == 0) {
			radio_shangti.setBackgroundResource(R.drawable.bg_zuoye_bai);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);

		} else if (nowpos == zongchang - 1) {
			radio_shangti.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setText("完成");
		}else if(nowpos > 0){
			radio_shangti.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
		}
		radio_shangti.setOnClickListener(this);
		radio_xiati.setOnClickListener(this);
	}

	/**
	 *  提交评论task
	 */
	public void btn_ok(final int tt) {
		// The upload and the POST run in doInBackground, off the main thread, while the loading
		// dialog shown in onPreExecute blocks the screen until onPostExecute dismisses it.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String retStr;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在提交,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				try {
					String picurl = "";
					// Each list entry is a map, and only values under key "0" are uploaded. An
					// upload result of "0" means failure and is skipped, while successful results
					// are joined with commas; for example, results "a", "0", "b" give "a,b".
					for (int i = 0; i < BimpSC.tempSelectBitmap.size(); i++) {
						String phpse = String.valueOf(System.currentTimeMillis());
						final HashMap<String, ImageItemSC> hashMap = new HashMap<>();

						Set<Map.Entry<String, ImageItemSC>> brr = BimpSC.tempSelectBitmap.get(i).entrySet();
						for (Iterator<Map.Entry<String, ImageItemSC>> iter = brr.iterator(); iter
								.hasNext();) {
							Map.Entry<String, ImageItemSC> entry = iter.next();
							String key = entry.getKey();
							ImageItemSC val = entry.getValue();
							if ("0".equals(key)) {
								String picurl1 = upface_task(val.getBitmap(),val,i,MD5.md5(
										muid + "YOUR_VERIFICATION_SALT").toLowerCase());//上传图片
								if ("".equals(picurl)) {
									if (!"0".equals(picurl1)) {
										picurl = picurl1;
									}
								} else {
									if (!"0".equals(picurl1)) {
										picurl = picurl + "," + picurl1;
									}
								}
							}
						}
					}
					// Sends a form-encoded POST with the teacher id, its MD5 verification, the
					// course id, the answer id and the comment; only the comment is URL-encoded.
					String URL = mBaseApiUrl + "/api/teacher/course/tmshenhe";

					URL url = new URL(URL);
					System.out.println("url"+url);
					URLConnection urlConnection = url.openConnection();
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(
							urlConnection.getOutputStream());
					// The writer is flushed and closed before getInputStream, which sends the
					// request and reads the reply; closing in finally releases the stream even
					// when a write throws.
					try {
					out.write("teacherId=" + muid);
					out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT")
							.toLowerCase());
					out.write("&courseId=" + courseId);
					out.write("&aId=" + ZUOYE_AID);
					out.write("&comment=" + URLEncoder.encode(edit_pingshen.getText().toString(), "UTF-8"));

					System.out.println("teacherId=" + muid);
					System.out.println("&courseId=" + courseId);
					System.out.println("&aId=" + ZUOYE_AID);
					System.out.println("&comment=" + edit_pingshen.getText());

					out.flush();
					} finally {
						out.close();
					}
					InputStream inputStream = urlConnection.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}

					// A response code of "1" maps to 0 (success), and any other code maps to 1.
					// Malformed URLs, I/O errors and JSON errors, including a missing "code" key,
					// also return 1.
					JSONObject obje = new JSONObject(retStr);
					System.out.println(retStr);
					String status = String.valueOf(obje.get("code"));
					if (status.equals("1")) {
						System.out.println("..............0000.............");
						return 0;
					} else {
						return 1;

					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return 1;
				} catch (IOException e) {
					e.printStackTrace();
					return 1;
				} catch (JSONException e) {
					e.printStackTrace();
					return 1;
				}
			}
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result == 0) {
					if(!jianda){
						showCustomToast("提交成功！");
					}
					if(tt == 0){
						shangtitz();
					}else {
						xiatitz();
					}
				} else {
					showCustomToast("提交失败，网络通讯故障！");
				}
			}
		});
	}

	/**
	 * Uploads the bitmap through UpFile2.uploadHead under the name muid + ".jpg" and returns the
	 * server's reply string; a reply of "0" is treated as failure and returned as "0".
	 */
	public String upface_task(Bitmap pic,ImageItemSC val, int i, String verification) {
		String retStr = UpFile2.uploadHead(muid,verification, pic,this, muid + ".jpg", "222", "1");
        if ("0".equals(retStr)) {
            Log.i("ddd", "updoinback上传失败");
        } else {
            Log.i("ddd", "updoinback上传成功");
            if (!"0".equals(retStr)) {
                Log.i("ddd", "hashMap更新成功");
                return retStr;
            }
        }
		return "0";
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 将短时间格式时间转换为时间 yyyy-MM-dd
	 */
	public static Date strToDate(String strDate) {
		// Parses from position 0 with the yyyy-MM-dd pattern. Because the ParsePosition form is
		// used, input that does not start with such a date returns null instead of throwing, and
		// any text after the date is ignored.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}

	// 上题
	public void btn_shangti() {
		// Moving back does not submit the current comment, unlike the next button.
		shangtitz();
	}
	public void shangtitz(){
		// On the first question, the previous button does nothing.
		if (nowpos == 0) {
		} else {
			final HashMap<String, String> hashs = new HashMap<String, String>();
			// The neighbour's "type" picks the screen: "1" opens the choice-question activity and
			// "2" reopens this activity. Any other value starts nothing, but the current screen
			// still finishes.
			final String type = zuoye.get(nowpos -1).get("type");
			if (type.equals("1")) {
				Intent intent = new Intent(KeshiZuoyeJiandaActivity.this,
						KeshiZuoyeXuanzeActivity.class);
				// The index is passed back as a string so the new screen can parse it the same
				// way, along with the full list and the unchanged course extras.
				intent.putExtra("order", "" + (nowpos - 1));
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
				Intent intent_jianda = new Intent(KeshiZuoyeJiandaActivity.this,
						KeshiZuoyeJiandaActivity.class);
				intent_jianda.putExtra("order", "" + (nowpos - 1));
				intent_jianda.putExtra("courseId", courseId);
				intent_jianda.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent_jianda.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent_jianda.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent_jianda.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent_jianda.putExtra("COURSE_ZUOYE_LOTTERY", COURSE_ZUOYE_LOTTERY);
				intent_jianda.putExtra("COURSE_ZUOYE_ENDTIME", COURSE_ZUOYE_ENDTIME);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMCONT", COURSE_ZUOYE_COMMCONT);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMTIME", COURSE_ZUOYE_COMMTIME);
				intent_jianda.putExtra("zuoye", zuoye);
				startActivity(intent_jianda);
			}
			// Finishing here keeps a single question screen on the stack while stepping through
			// the list.
			finish();
		}
	}

	// 下题
	public void btn_xiati() {
		// Next always goes through btn_ok, so the move only happens after the server accepts the
		// comment.
		btn_ok(1);
	}

	public void xiatitz(){
		// On the last question, a successful submit just closes this screen.
		if (nowpos == zongchang - 1) {
			finish();
		} else {
			final HashMap<String, String> hashs = new HashMap<String, String>();
			// Uses the same type-based choice of screen as shangtitz, but with index nowpos + 1.
			final String type = zuoye.get(nowpos + 1).get("type");
			if (type.equals("1")) {
				Intent intent = new Intent(KeshiZuoyeJiandaActivity.this,
						KeshiZuoyeXuanzeActivity.class);
				intent.putExtra("order", "" + (nowpos + 1));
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
				Intent intent_jianda = new Intent(KeshiZuoyeJiandaActivity.this,
						KeshiZuoyeJiandaActivity.class);
				intent_jianda.putExtra("order", "" + (nowpos + 1));
				intent_jianda.putExtra("courseId", courseId);
				intent_jianda.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent_jianda.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent_jianda.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent_jianda.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent_jianda.putExtra("COURSE_ZUOYE_LOTTERY", COURSE_ZUOYE_LOTTERY);
				intent_jianda.putExtra("COURSE_ZUOYE_ENDTIME", COURSE_ZUOYE_ENDTIME);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMCONT", COURSE_ZUOYE_COMMCONT);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMTIME", COURSE_ZUOYE_COMMTIME);
				intent_jianda.putExtra("zuoye", zuoye);
				startActivity(intent_jianda);
			}
			finish();
		}
	}

}
