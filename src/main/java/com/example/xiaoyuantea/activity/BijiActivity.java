/*
 * Shows one student share item passed in through Intent extras (title, text, up to three attached
 * images, avatar and sex icon) and lets a teacher grade it. onCreate fills the views and decides
 * whether the item is already scored. If it is not, the more button opens a MyFenxiangPopup whose
 * callbacks, btn_ok and btn_tijao, post the score and comment to the server. The pending score
 * lives in the fenzhi field, which is updated by the radio-group listener that fenzhi() installs.
 * Any tapped image opens in a full-width zoomable dialog through viewIMG.
 */
package com.example.xiaoyuantea.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.king.photo.zoom.PhotoViewAttacher.OnPhotoTapListener;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MyFenxiangPopup;
import com.fenvivex.kj.tools.MyFenxiangPopup.SearchPopListener;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the back and more buttons, and SearchPopListener so the popup can
 * call btn_ok and btn_tijao on this activity.
 */
public class BijiActivity extends BaseActivity  implements OnClickListener,SearchPopListener{

	
	private CircularImage img_touxiang;
	private RadioButton radio_fenzhi_one,radio_fenzhi_two,radio_fenzhi_three,radio_fenzhi_four,radio_fenzhi_five;
	private RadioGroup radiogroup;
	private ImageView img_banxiang_back,img_sex;
	private ImageLoader imageLoader;
	private ImageLoaderST imageLoaderST;
	private ImageView tit_img1,tit_img2,tit_img3;
	/**
	 * Copied from the same-named Intent extras in onCreate and read later by the click handlers
	 * and both submit tasks; the COMMENT initializer is overwritten by the extra's value, which is
	 * null when the extra is absent.
	 */
	private String KEY_FENXIANG_SHAREID,KEY_FENXIANG_SHARECONTENT,KEY_FENXIANG_STUDENTNAME,
	KEY_FENXIANG_STUDENTPIC,KEY_FENXIANG_SHARENAME,KEY_FENXIANG_ADDTIME,KEY_FENXIANG_SHAREFILE,KEY_FENXIANG_COMMENT="",
	KEY_FENXIANG_XUEHAO,KEY_FENXIANG_SEX,KEY_FENXIANG_ZHUANGTAI,KEY_FENXIANG_SCORE;
	private String courseId,status;
	private ImageView img_gengduo;
	private MyFenxiangPopup mySearchPopup;
	private LinearLayout ping_fenzhi,dafen_fenzhi,tit_img_layout;
	private TextView radio_fenzhi,tv_content,biaotitou;
	private TextView txt_name,txt_chengyuan_name,txt_chengyuan_zhuanye;
	private EditText edit_feedback_xinxi;
	private RelativeLayout relative_qingjia;
	/**
	 * Replaced each time viewIMG runs, so it only refers to the most recently opened image.
	 */
	PhotoViewAttacher mAttacher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_bij);
		
		imageLoader = new ImageLoader(this);
		imageLoaderST = new ImageLoaderST(this);
		img_touxiang = (CircularImage) findViewById(R.id.img_geren_touxiang);	
		radio_fenzhi_one = (RadioButton) findViewById(R.id.radio_fenzhi_one);	
		radio_fenzhi_two = (RadioButton) findViewById(R.id.radio_fenzhi_two);	
		radio_fenzhi_three = (RadioButton) findViewById(R.id.radio_fenzhi_three);	
		radio_fenzhi_four = (RadioButton) findViewById(R.id.radio_fenzhi_four);	
		radio_fenzhi_five = (RadioButton) findViewById(R.id.radio_fenzhi_five);			
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);		
		img_banxiang_back = (ImageView) findViewById(R.id.img_banxiang_back);			
		img_sex = (ImageView) findViewById(R.id.img_sex);	
		tit_img1 = (ImageView) findViewById(R.id.tit_img1);	
		tit_img2 = (ImageView) findViewById(R.id.tit_img2);	
		tit_img3 = (ImageView) findViewById(R.id.tit_img3);	
		img_gengduo=(ImageView) findViewById(R.id.img_gengduo);	
		tit_img_layout=(LinearLayout) findViewById(R.id.tit_img_layout);	
		ping_fenzhi=(LinearLayout) findViewById(R.id.ping_fenzhi);	
		dafen_fenzhi=(LinearLayout) findViewById(R.id.dafen_fenzhi);	
		txt_name=(TextView) findViewById(R.id.txt_name);		
		biaotitou=(TextView) findViewById(R.id.biaotitou);	
		txt_chengyuan_name=(TextView) findViewById(R.id.txt_chengyuan_name);	
		txt_chengyuan_zhuanye=(TextView) findViewById(R.id.txt_chengyuan_zhuanye);		
		radio_fenzhi=(TextView) findViewById(R.id.radio_fenzhi);	
		tv_content=(TextView) findViewById(R.id.tv_content);		
		edit_feedback_xinxi=(EditText) findViewById(R.id.edit_feedback_xinxi);		
		relative_qingjia=(RelativeLayout) findViewById(R.id.relative_qingjia);
		
		img_banxiang_back.setOnClickListener(this);
		img_gengduo.setOnClickListener(this);
		

		// Each extra is read with getSerializableExtra and cast to String, so a missing key yields
		// null rather than an empty string.
		Intent intent=this.getIntent();
		KEY_FENXIANG_SHARENAME = (String) intent.getSerializableExtra("KEY_FENXIANG_SHARENAME");
		KEY_FENXIANG_ADDTIME = (String) intent.getSerializableExtra("KEY_FENXIANG_ADDTIME");
		KEY_FENXIANG_COMMENT = (String) intent.getSerializableExtra("KEY_FENXIANG_COMMENT");
		KEY_FENXIANG_SCORE = (String) intent.getSerializableExtra("KEY_FENXIANG_SCORE");
		KEY_FENXIANG_SEX = (String) intent.getSerializableExtra("KEY_FENXIANG_SEX");
		KEY_FENXIANG_SHARECONTENT = (String) intent.getSerializableExtra("KEY_FENXIANG_SHARECONTENT");
		KEY_FENXIANG_SHAREFILE = (String) intent.getSerializableExtra("KEY_FENXIANG_SHAREFILE");
		KEY_FENXIANG_SHAREID = (String) intent.getSerializableExtra("KEY_FENXIANG_SHAREID");
		KEY_FENXIANG_STUDENTNAME = (String) intent.getSerializableExtra("KEY_FENXIANG_STUDENTNAME");
		KEY_FENXIANG_STUDENTPIC = (String) intent.getSerializableExtra("KEY_FENXIANG_STUDENTPIC");
		KEY_FENXIANG_XUEHAO = (String) intent.getSerializableExtra("KEY_FENXIANG_XUEHAO");
		KEY_FENXIANG_ZHUANGTAI = (String) intent.getSerializableExtra("KEY_FENXIANG_ZHUANGTAI");
		courseId = (String) intent.getSerializableExtra("courseId");
		status = (String) intent.getSerializableExtra("status");
		// status chooses the header text: "1" gives the unapproved title, "2" the approved title,
		// and anything else the plain title.
		if (status.equals("1")) {
			biaotitou.setText("分享详情(未审批)");
		}else if(status.equals("2")){
			biaotitou.setText("分享详情(已审批)");
		}else{
			biaotitou.setText("分享详情");
		}
		// A state of "2" makes the screen read-only. The more button is hidden so neither submit
		// callback can be reached, the comment box is disabled and filled with the stored comment,
		// and the stored score is shown with a 分 suffix, so "4" becomes "4分". Any other state,
		// null included, shows the scoring radio buttons.
		if ("2".equals(KEY_FENXIANG_ZHUANGTAI)) {//已评分
			
			img_gengduo.setVisibility(View.GONE);
			edit_feedback_xinxi.setEnabled(false);
			ping_fenzhi.setVisibility(View.VISIBLE);
			dafen_fenzhi.setVisibility(View.GONE);
			radio_fenzhi.setText(KEY_FENXIANG_SCORE + "分");
			edit_feedback_xinxi.setText(KEY_FENXIANG_COMMENT);
		} else {//未评分
			
			img_gengduo.setVisibility(View.VISIBLE);
			ping_fenzhi.setVisibility(View.GONE);
			dafen_fenzhi.setVisibility(View.VISIBLE);
		
			
		}
		
		// Only "1" gets the nan1 icon; every other value, null included, gets nv1.
		if("1".equals(KEY_FENXIANG_SEX)){
			img_sex.setImageResource(R.drawable.nan1);
		}else{
			img_sex.setImageResource(R.drawable.nv1);
		}
	
		// Attachments are shown only when the value is non-null, non-empty, not the literal text
		// "null" and longer than five characters; otherwise all three image views and their row
		// are set to GONE.
		if (!"".equals(KEY_FENXIANG_SHAREFILE) && !"null".equals(KEY_FENXIANG_SHAREFILE) && KEY_FENXIANG_SHAREFILE != null) {
			if (KEY_FENXIANG_SHAREFILE.length() > 5) {
				// When tools.chkpower(value, ",") returns true, the value is split on commas, and
				// exactly two or three parts fill the first two or three image views. Other part
				// counts match neither branch and leave the image views untouched, while the row
				// is still made visible below.
				if (tools.chkpower(KEY_FENXIANG_SHAREFILE, ",")) {
					final String[] F_V = KEY_FENXIANG_SHAREFILE.split(",");
					if (F_V.length == 2) {
						
						tit_img1.setVisibility(View.VISIBLE);
						tit_img2.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(tools.chkimgurl(F_V[0]),
								tit_img1);
						imageLoader.DisplayImage(tools.chkimgurl(F_V[1]),
								tit_img2);
						// F_V is final so these anonymous listeners can capture it; each one opens
						// its own image in the zoom dialog.
						tit_img1.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								
								viewIMG(tools.chkimgurl(F_V[0]));
							}
						});
						tit_img2.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(F_V[1]));
							}
						});
						// INVISIBLE hides the third slot but keeps its space in the layout, unlike
						// GONE.
						tit_img3.setVisibility(View.INVISIBLE);
					} else if (F_V.length == 3) {
						
						tit_img1.setVisibility(View.VISIBLE);
						tit_img2.setVisibility(View.VISIBLE);
						tit_img3.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(tools.chkimgurl(F_V[0]),
								tit_img1);
						imageLoader.DisplayImage(tools.chkimgurl(F_V[1]),
								tit_img2);
						imageLoader.DisplayImage(tools.chkimgurl(F_V[2]),
								tit_img3);

						tit_img1.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(F_V[0].toString()));
							}
						});
						tit_img2.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(F_V[1].toString()));
							}
						});
						tit_img3.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(F_V[2].toString()));
							}
						});
					}
				} else {
					// Without the comma result, the whole value is treated as one image URL for
					// the first slot, and the other two slots are hidden but keep their space.
					tit_img1.setVisibility(View.VISIBLE);
					imageLoader.DisplayImage(tools
							.chkimgurl(KEY_FENXIANG_SHAREFILE), tit_img1);

					tit_img1.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							viewIMG(tools.chkimgurl(KEY_FENXIANG_SHAREFILE
									.toString()));
						}
					});
					tit_img2.setVisibility(View.INVISIBLE);
					tit_img3.setVisibility(View.INVISIBLE);
				}
				tit_img_layout.setVisibility(View.VISIBLE);
			}else{
				tit_img1.setVisibility(View.GONE);
				tit_img2.setVisibility(View.GONE);
				tit_img3.setVisibility(View.GONE);	
				tit_img_layout.setVisibility(View.GONE);
			}
			
		}
		else{
			tit_img1.setVisibility(View.GONE);
			tit_img2.setVisibility(View.GONE);
			tit_img3.setVisibility(View.GONE);	
			tit_img_layout.setVisibility(View.GONE);
		}
		
		// The avatar goes through imageLoaderST, while the attachments and the zoom dialog use
		// imageLoader.
		imageLoaderST.DisplayImage(tools.chkimgurl(KEY_FENXIANG_STUDENTPIC),
				img_touxiang);
		
		img_touxiang.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				viewIMG(tools.chkimgurl(KEY_FENXIANG_STUDENTPIC.toString()));
			}
		});
		txt_name.setText(KEY_FENXIANG_SHARENAME);		
		txt_chengyuan_name.setText(KEY_FENXIANG_STUDENTNAME);
		txt_chengyuan_zhuanye.setText(KEY_FENXIANG_XUEHAO + " ");	
		tv_content.setText(KEY_FENXIANG_SHARECONTENT);	
		// The first button is checked before fenzhi() registers the listener, so no callback fires
		// here and the fenzhi field keeps its initial "1分" until the user picks another button.
		radio_fenzhi_one.setChecked(true);	
		fenzhi();
	}
	
	@Override
	public void onClick(View arg0) {
		// Only the more and back buttons are registered with this listener in onCreate; any other
		// id falls through to default.
		switch (arg0.getId()) {
		case R.id.img_gengduo:	
			
			// A new popup is built on each tap, anchored on relative_qingjia, and this activity is
			// registered so that the chosen action arrives in btn_ok or btn_tijao.
			mySearchPopup = new MyFenxiangPopup(BijiActivity.this,relative_qingjia);
			mySearchPopup.setSearchPopListener(BijiActivity.this);
			break;
		case R.id.img_banxiang_back:		
			finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void btn_ok() {
		// Runs the grading request off the UI thread through putAsyncTask. onPreExecute and
		// onPostExecute run on the UI thread, so the loading dialog, the result toast and finish
		// all happen there.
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
					int errorCode = 0;
					// Enabling output makes the connection send a request body, which turns an
					// HTTP request into a POST; the body is written as form-encoded key=value
					// pairs joined by &.
					String URL1 = mBaseApiUrl + "/api/teacher/course/myshareShenhe";
					URL url = new URL(URL1);
					System.out.println("url" + url);
					URLConnection urlConnection = url.openConnection();

					urlConnection.setDoOutput(true);
					(urlConnection).setRequestProperty("content-type",
							"application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(
							urlConnection.getOutputStream());
					try {
						out.write("teacherId=" + muid);
						// The verification value is the lowercase MD5 of muid followed by a fixed
						// string.
						out.write("&verification="
								+ MD5.md5(muid + "YOUR_VERIFICATION_SALT")
										.toLowerCase());
						out.write("&courseId=" + courseId);
						out.write("&shareId=" + KEY_FENXIANG_SHAREID);
						// The selected button label has its 分 suffix removed, so a chosen label of
						// "3分" is sent as score=3.
						out.write("&score="
								+ fenzhi.replace("分", ""));
						// Only the comment is URL-encoded as UTF-8; the other values are written
						// as they are.
						out.write("&comment="
								+ URLEncoder.encode(edit_feedback_xinxi.getText().toString(), "UTF-8"));
						System.out.println("teacherId=" + muid);
						System.out.println("&courseId=" +  courseId);
						System.out.println("&shareId="+ KEY_FENXIANG_SHAREID);
						System.out.println("&score=" + fenzhi.replace("分", ""));
						System.out.println("&comment=" + edit_feedback_xinxi.getText().toString());
						out.flush();
					} finally {
						// Closing the writer in finally completes the body before the response is
						// requested below.
						out.close();
					}
					// Asking for the input stream sends the request and waits for the reply, which
					// is read whole into one UTF-8 string.
					InputStream inputStream = (InputStream) urlConnection
							.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}
					System.out.println(retStr);
					JSONObject jsonobject = new JSONObject(retStr);

					// String.valueOf lets both a numeric 1 and a string "1" count as success;
					// success maps to 0 and every other code maps to 1.
					if (String.valueOf(jsonobject.get("code")).equals("1")) {
						System.out.println("..............0000.............");
						errorCode = 0;
					} else {
						errorCode = 1;
					}
					return errorCode;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					System.out.println("笔记批审异常==" + e.getMessage());
					return 1; // Error URL
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("笔记批审异常==" + e.getMessage());
					return 1; // IO
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("笔记批审异常==" + e.getMessage());
					return 1; // Exception
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				// For example, a reply of {"code":1} arrives here as 0, so the success toast
				// shows, KeShiXiangActivity.ispishen is set to true and this screen closes. A
				// reply of {"code":0} keeps the screen open and shows the failure toast.
				if (result == 0) {
					showCustomToast("提交成功！");//批审成功
					KeShiXiangActivity.ispishen = true;
					finish();
				} else {
					showCustomToast("提交失败，网络通讯故障！");
				}
			}
		});
	}
	@Override
	public void btn_tijao() {
		// Sends the same request to the same endpoint as btn_ok; the only difference is the
		// &isziliao2 text appended after the comment field.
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
					int errorCode = 0;
					String URL1 = mBaseApiUrl + "/api/teacher/course/myshareShenhe";
					URL url = new URL(URL1);
					System.out.println("url" + url);
					URLConnection urlConnection = url.openConnection();

					urlConnection.setDoOutput(true);
					(urlConnection).setRequestProperty("content-type",
							"application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(
							urlConnection.getOutputStream());
					try {
						out.write("teacherId=" + muid);
						out.write("&verification="
								+ MD5.md5(muid + "YOUR_VERIFICATION_SALT")
										.toLowerCase());
						out.write("&courseId=" + courseId);
						out.write("&shareId=" + KEY_FENXIANG_SHAREID);
						out.write("&score="
								+ fenzhi.replace("分", ""));
						out.write("&comment="
								+ URLEncoder.encode(edit_feedback_xinxi.getText().toString(), "UTF-8"));
						out.write("&isziliao2");
						System.out.println("teacherId=" + muid);
						System.out.println("&courseId=" +  courseId);
						System.out.println("&shareId="+ KEY_FENXIANG_SHAREID);
						System.out.println("&score=" + fenzhi.replace("分", ""));
						System.out.println("&comment=" + edit_feedback_xinxi.getText().toString());
						out.flush();
					} finally {
						out.close();
					}
					InputStream inputStream = (InputStream) urlConnection
							.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}
					System.out.println(retStr);
					JSONObject jsonobject = new JSONObject(retStr);

					if (String.valueOf(jsonobject.get("code")).equals("1")) {
						System.out.println("..............0000.............");
						errorCode = 0;
					} else {
						errorCode = 1;
					}
					return errorCode;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					System.out.println("笔记批审异常==" + e.getMessage());
					return 1; // Error URL
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("笔记批审异常==" + e.getMessage());
					return 1; // IO
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("笔记批审异常==" + e.getMessage());
					return 1; // Exception
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result == 0) {
					showCustomToast("提交成功！");//批审成功
					KeShiXiangActivity.ispishen = true;
					finish();
				} else {
					showCustomToast("提交失败，网络通讯故障！");
				}
			}
		});
	}
	
	//笔记批审程序
	private String fenzhi="1分";
	//分值选择
	public void fenzhi(){
			// Installs the only code that changes the fenzhi field: each time the checked button
			// changes, that button's label text becomes the pending score.
			radiogroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup arg0, int arg1) {
					// The group's current checked id is matched against the five score buttons;
					// any other id, including -1 when nothing is checked, leaves fenzhi unchanged.
					switch (arg0.getCheckedRadioButtonId()) {
					
					case R.id.radio_fenzhi_one:		
						fenzhi=radio_fenzhi_one.getText().toString();				
						System.out.println("fenzhi22222222"+fenzhi);
						break;
					case R.id.radio_fenzhi_two:
						fenzhi=radio_fenzhi_two.getText().toString();
						
						System.out.println("fenzhi22222222"+fenzhi);
						break;
					case R.id.radio_fenzhi_three:
						fenzhi=radio_fenzhi_three.getText().toString();
						
						System.out.println("fenzhi22222222"+fenzhi);
						break;
					case R.id.radio_fenzhi_four:
						fenzhi=radio_fenzhi_four.getText().toString();
						
						System.out.println("fenzhi22222222"+fenzhi);
						break;
					case R.id.radio_fenzhi_five:
						fenzhi=radio_fenzhi_five.getText().toString();
						
						System.out.println("fenzhi22222222"+fenzhi);
						break;
					

					default:
						break;
					}

				}

			});
			
		
			
		
	}
	// 浏览图片
		public void viewIMG(String url) {

			// Builds a fresh cancellable dialog on every call. Back or a tap outside closes it,
			// and a tap on the picture closes it through the attacher listener below.
			final Dialog dialog = new Dialog(this, R.style.popdialog);
			dialog.setContentView(R.layout.im_view_img);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			ImageView img_view = (ImageView) dialog
					.findViewById(R.id.iv_view_img);
			imageLoader.DisplayImage(url, img_view);
			// The attacher wraps the dialog's image view to add zooming and to report taps on the
			// photo.
			mAttacher = new PhotoViewAttacher(img_view);
			mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// The isShowing check skips the dismiss when the dialog was already closed by
					// back or by an outside tap.
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}
			});
			dialog.show();

			// The dialog window's width is set to the display width after show(), so the viewer
			// spans the screen horizontally while its height stays as the style defines it.
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = display.getWidth();

			dialog.getWindow().setAttributes(lp);
		}

}
