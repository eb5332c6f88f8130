/*
 * Shows the details of one classroom interaction question, taken entirely from Intent extras, and
 * lets the teacher enlarge its pictures. onCreate binds the views, queues a background form POST
 * through hudong_xiangqing, then fills the texts. A raw answer string longer than two characters
 * is parsed into option rows for the list. A comma-separated filepic string drives up to three
 * thumbnails, and tapping one opens viewIMG, a full-width zoomable dialog. The POST result is used
 * only to show a toast on failure.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.adapter.DanxuanxiangAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动详情
 *
 */
public class HudongXiangqing extends BaseActivity implements OnClickListener{
	private ImageView img_qiankai_back;
	/**
	 * Values copied from the launching Intent: answer is the raw option string, answer1 is that
	 * string without its first and last characters, and answers holds the pieces of answer1 split
	 * on commas.
	 */
	public String zid,courseid,subjectid,filepic,answer,answer1,filepics[],answers[];
	private TextView txt_name,txt_youxiao_time,txt_begin_time,txt_timu_laiyuan,txt_neirong,txt_fenzhi,txt_name2;
	private ImageView img_tupian,img_tupian2,img_tupian3;
	private Object KEY_HUDONG_ENDTIME;
	LinearLayout img_Linear,danxuan_Linear;
	DanxuanxiangAdapter danxuanxiangAdapter;
	private ImageLoaderUtil imageUtil;
	private ImageLoaderST imageLoader;
	PhotoViewAttacher mAttacher;
	Intent intent;
	ListView danxianxiang_list;
	/**
	 * One map per option, each holding its text under the key "answers", as passed to
	 * DanxuanxiangAdapter.
	 */
	ArrayList<HashMap<String, String>> arrayData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hudongxiang);
		img_qiankai_back=(ImageView) findViewById(R.id.img_qiankai_back);
		img_tupian=(ImageView) findViewById(R.id.img_tupian);
		img_tupian2=(ImageView) findViewById(R.id.img_tupian2);
		img_tupian3=(ImageView) findViewById(R.id.img_tupian3);
		txt_name= (TextView) findViewById(R.id.txt_name);
		txt_name2= (TextView) findViewById(R.id.txt_name2);
		txt_youxiao_time= (TextView) findViewById(R.id.txt_youxiao_time);
		txt_timu_laiyuan= (TextView) findViewById(R.id.txt_timu_laiyuan);
		txt_neirong= (TextView) findViewById(R.id.txt_neirong);
		txt_fenzhi= (TextView) findViewById(R.id.txt_fenzhi);
		txt_begin_time=(TextView) findViewById(R.id.txt_begin_time);
		img_Linear = (LinearLayout) findViewById(R.id.img_Linear);
		danxuan_Linear = (LinearLayout) findViewById(R.id.danxuan_Linear);
		danxianxiang_list = (ListView) findViewById(R.id.danxianxiang_list);
		arrayData = new ArrayList<>();
		img_qiankai_back.setOnClickListener(this);
		hudong_xiangqing();
		intent=getIntent();
		courseid=intent.getStringExtra("courseId");
		zid=intent.getStringExtra("zyid");
		subjectid=intent.getStringExtra("subjectId");
		System.out.println("zid=HudongKeshiActivityaaa="+zid);
		System.out.println("courseid=HudongKeshiActivityaaaaacccc="+courseid);
		System.out.println("subjectid=HudongKeshiActivityaaaaaacccc="+subjectid);
		// 主题图片
		filepic = intent.getStringExtra("filepic");
		//题目选项
		answer = intent.getStringExtra("answer");
		System.out.println("单选题的选项answer="+answer+"--------"+answer.length());
		//判断是单选还是简答，answer的长度大于2即表示单选
		if(answer.length()>2){
			//将数据装进容器
			danxuan_Linear.setVisibility(View.VISIBLE);
			// Worked example: answer ["A","B"] loses its outer brackets to give "A","B", which
			// splits into "A" and "B" and becomes the options A and B once quotes are removed. An
			// option whose text contains a comma ends up as two rows.
			answer1 = answer.substring(1,answer.length()-1);
			answers = answer1.split(",");
			for (int i = 0; i < answers.length; i++) {
				HashMap<String, String> map=new HashMap<>();
				map.put("answers", answers[i].replace("\"", ""));
				arrayData.add(map);
			}
			//创建适配器，放入数据
			danxuanxiangAdapter = new DanxuanxiangAdapter(this, arrayData);
			danxianxiang_list.setAdapter(danxuanxiangAdapter);
			// Must run after setAdapter, because the helper measures the rows the adapter
			// produces.
			setListViewHeightBasedOnChildren(danxianxiang_list);
		}else{
			danxuan_Linear.setVisibility(View.GONE);
		}

		txt_name.setText(intent.getStringExtra("title"));
		String qixian = intent.getStringExtra("qixian");
		txt_youxiao_time.setText(qixian+ "分钟");
		txt_begin_time.setText(intent.getStringExtra("stattime"));
		txt_neirong.setText(intent.getStringExtra("title"));
		txt_fenzhi.setText(intent.getStringExtra("score")+"分");
		String type = intent.getStringExtra("type");
		// Any type other than "1" or "2" leaves both labels with their layout text.
		if (type.equals("1")) {
			txt_timu_laiyuan.setText("选择题");
			txt_name2.setText("互动选择题详情");
		} else if (type.equals("2")) {
			txt_name2.setText("互动简答题详情");
			txt_timu_laiyuan.setText("简答题");
		}
		imageLoader= new ImageLoaderST(this);
		// A missing value, an empty value and the literal text "null" all count as having no
		// picture, so every image view and their container are hidden.
		if (filepic == null || "".equals(filepic) || "null".equals(filepic)) {
			img_tupian.setVisibility(View.GONE);
			img_tupian2.setVisibility(View.GONE);
			img_tupian3.setVisibility(View.GONE);
			img_Linear.setVisibility(View.GONE);
		} else {
			// A value of five characters or fewer is also treated as having no picture.
			if(filepic.length()>5){
				if (tools.chkpower(filepic, ",")) {
					// Declared final so the click listeners below can capture it. Only lists of
					// two or three URLs are handled, and any other count leaves the image views as
					// the layout set them.
					final String picUrls[] = filepic.split(",");
					if (picUrls.length == 2) {
						img_tupian.setVisibility(View.VISIBLE);
						img_tupian2.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(tools.chkimgurl(picUrls[0]), img_tupian);
						imageLoader.DisplayImage(tools.chkimgurl(picUrls[1]), img_tupian2);
						img_tupian3.setVisibility(View.GONE);
						// Each thumbnail opens the viewer with the URL of its own picture, passed
						// through tools.chkimgurl just as it was for display.
						img_tupian.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(picUrls[0]));//查看图片
							}

						});
						img_tupian2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(picUrls[1]));//查看图片
							}

						});
					} else if (picUrls.length == 3) {
						img_tupian.setVisibility(View.VISIBLE);
						img_tupian2.setVisibility(View.VISIBLE);
						img_tupian3.setVisibility(View.VISIBLE);
						imageLoader.DisplayImage(
								tools.chkimgurl(picUrls[0]), img_tupian);
						imageLoader.DisplayImage(tools.chkimgurl(picUrls[1]), img_tupian2);
						imageLoader.DisplayImage(tools.chkimgurl(picUrls[2]), img_tupian3);
						img_tupian.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(picUrls[0]));//查看图片
							}

						});
						img_tupian2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(picUrls[1]));//查看图片
							}

						});
						img_tupian3.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								viewIMG(tools.chkimgurl(picUrls[2]));//查看图片
							}

						});
					}
				} else {
					// filepic 没有逗号 无用多张图片 只显示一张
					img_tupian.setVisibility(View.VISIBLE);
					imageLoader.DisplayImage(
							tools.chkimgurl(filepic), img_tupian);
					img_tupian2.setVisibility(View.GONE);
					img_tupian3.setVisibility(View.GONE);
					img_tupian.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							viewIMG(tools.chkimgurl(filepic));//查看图片
						}

					});
				}
			}else{
				img_tupian.setVisibility(View.GONE);
				img_tupian2.setVisibility(View.GONE);
				img_tupian3.setVisibility(View.GONE);
				img_Linear.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The back arrow is the only view registered with this listener, and it closes the screen.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_qiankai_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * A new dialog and PhotoViewAttacher are built on every call, replacing mAttacher. The
	 * attacher adds zoom to the dialog's image, and a single tap on the photo dismisses the
	 * dialog.
	 */
	public void viewIMG(final String url) {
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		ImageView img_view=(ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher
		.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		});
		dialog.show();
		// After show(), the dialog window's width is set to the full display width, and its height
		// is left as the style gives it.
		WindowManager windowManager = (WindowManager)this .getSystemService( Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();	
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();	
		lp.width = (display.getWidth()); 
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * Sends teacherId (muid, inherited from BaseActivity), a verification hash, courseId and zyId
	 * to the hudongdesc endpoint. The task yields 0 when the reply's code is "1". It yields 1 for
	 * any other code and for URL, I/O or JSON errors. It is handed to putAsyncTask rather than
	 * executed here.
	 */
	public void hudong_xiangqing() {
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

			String retStr;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Void... arg0) {
				try {
					String urlStr=mBaseApiUrl+"/api/teacher/course/hudongdesc";
					URL url = new URL(urlStr);
					System.out.println("url" + url);

					URLConnection conn = url.openConnection();
					// With setDoOutput(true), an HTTP URLConnection sends the written body as a
					// POST.
					conn.setDoOutput(true);
					conn.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");

					// The hash is the MD5 of the teacher id joined to a fixed salt, sent in lower
					// case.
					String verification=MD5.md5(muid + "YOUR_VERIFICATION_SALT");
					OutputStreamWriter out = new OutputStreamWriter(conn
							.getOutputStream());
					try {
						out.write("teacherId=" + muid);
						out.write("&verification=" + verification.toLowerCase());
						out.write("&courseId="+courseid);
						out.write("&zyId="+zid);
						out.flush();
					} finally {
						out.close();
					}

					// Reading the response sends the request and collects the whole body as UTF-8
					// text. The stream is closed even when reading fails.
					InputStream is = conn.getInputStream();
					try {
						retStr = IOUtils.toString(is, "UTF-8");
					} finally {
						IOUtils.closeQuietly(is);
					}


					JSONObject json = new JSONObject(retStr);
					String code;
					System.out.println(retStr);
					// String.valueOf lets a numeric 1 and a string "1" compare equal. A reply
					// without "code" throws JSONException, which is caught below as a failure.
					code = String.valueOf(json.get("code"));
					if (code.equals("1")) {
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
				// Success shows nothing, and the response body is not used for display.
				if (result != 0) {
					showCustomToast("提交失败，网络通讯故障！");
				}

			}

		};
		putAsyncTask(task);
	}
	//解决ListView只占一行
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is inflated and measured with unspecified size (0, 0), so it reports the height
		// it wants.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The divider height is added once for each gap between rows. For example, three rows of
		// 40px with 2px dividers give 120 + 2 × 2 = 124px, enough to show every option without
		// inner scrolling.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
