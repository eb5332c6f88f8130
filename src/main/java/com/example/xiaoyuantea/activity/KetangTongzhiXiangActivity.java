/*
 * Shows the details of one classroom notice: its title, time and content from the launching
 * intent, its attached images, and the students grouped under each receipt option. onCreate fills
 * the header text and then calls gridMethod once. gridMethod posts a form request to the
 * noticeDetail endpoint and parses the JSON reply. It hands the comma-separated attachment list to
 * picImgs and builds one header row, divider and five-column student grid per receipt group inside
 * huizhi_student_Linear. Tapping an attachment opens viewIMG's full-width zoomable dialog, and
 * each group's "全部" link opens HuzhixiangChengyuanActivity through inten.
 */
package com.example.xiaoyuantea.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.adapter.GridHuizhiAdapter;
import com.fenvivex.kj.adapter.ListviewHuizhiAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MyListView;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The back arrow is routed to the activity-level onClick. Attachment thumbnails and "全部" links get
 * their own anonymous listeners.
 */
public class KetangTongzhiXiangActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Up to three attachment thumbnails, which picImgs shows, hides and fills.
	 */
	private ImageView iv_file, iv_file2, iv_file3;
	private int KS_PAGE = 2;
	private Boolean KS_LOADOVER = true;
	private ListviewHuizhiAdapter adaHuizhiAdapter;
	private LinearLayout keshi_img;
	private ImageLoaderST imageLoader;

	/**
	 * Holds the split attachment list. The thumbnail listeners read files[i] at click time rather
	 * than capturing the string, so a later picImgs call changes what an earlier listener opens.
	 */
	String[] files;
	String[] receipts;
	/**
	 * Replaced by a new attacher each time a viewer dialog is opened.
	 */
	PhotoViewAttacher mAttacher;
	private int PAGE_1 = 2;
	private Boolean LOADOVER_1 = true;
	/*** 加载 ***/
	private final int RESUCCESS = 0x000000;
	private final int MORESUCCESS = 0x000001;
	private final int NONEWS = 0x000002;
	private final int NOMORENEWS = 0x000003;
	private final int REERROR = 0x000004;
	private final int MOREERROR = 0x000005;
	private GridHuizhiAdapter adapter;
	private ArrayList<HashMap<String, String>> data_huizhi = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> data_grid = new ArrayList<HashMap<String, String>>();
	private String noticetitle;
	private String noticetmiaosu;
	private String noticeurl;
	private String addtime;
	private String COURSE_TITLE;
	private String COURSE_MIAOSHU;
	private String COURSE_TIME;
	private String COURSE_URL;
	private Handler handler = new Handler();
	private String COURSE_ID;
	private ImageLoaderUtil imageUtil;
	private ImageView img_back;
	private LinearLayout huizhi_student_Linear;
	private GridView grid_xiang;
	private TextView txt_gongxiang_title, txt_huizhi, tv_title, tv_time,
			tv_content;
	private MyListView lv;
	private String gongGaoString;
	private String file, receipt, noticeId, classid, classroomId, classroomname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this line
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonggao_xiang);
		imageLoader = new ImageLoaderST(KetangTongzhiXiangActivity.this);
		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		iv_file = (ImageView) findViewById(R.id.iv_file);
		iv_file2 = (ImageView) findViewById(R.id.iv_file2);
		iv_file3 = (ImageView) findViewById(R.id.iv_file3);
		lv = (MyListView) findViewById(R.id.lv);
		keshi_img = (LinearLayout) findViewById(R.id.wujilu_img);
		huizhi_student_Linear = (LinearLayout) findViewById(R.id.huizhi_student_Linear);

		grid_xiang = (GridView) findViewById(R.id.grid_xiang);
		txt_huizhi = (TextView) findViewById(R.id.txt_huizhi);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);

		img_back.setOnClickListener(this);

		// Title, description and time arrive as serializable extras cast to String, and the ids
		// and class name as string extras. A missing extra yields null, which string concatenation
		// below prints as "null".
		Intent intent = getIntent();
		COURSE_ID = (String) intent
				.getSerializableExtra("KEY_KT_CRID");
		System.out.println("COURSE_ID=" + COURSE_ID);
		COURSE_TITLE = (String) intent.getSerializableExtra("noticetitle");
		System.out.println("COURSE_TITLE=" + COURSE_TITLE);
		COURSE_MIAOSHU = (String) intent.getSerializableExtra("noticetmiaosu");
		System.out.println("COURSE_MIAOSHU=" + COURSE_MIAOSHU);
		COURSE_TIME = (String) intent.getSerializableExtra("addtime");
		System.out.println("COURSE_TIME=" + COURSE_TIME);
		COURSE_URL = (String) intent.getSerializableExtra("COURSE_URL");
		System.out.println("COURSE_URL=" + COURSE_URL);
		classroomId = intent.getStringExtra("classroomId");
		noticeId = intent.getStringExtra("noticeId");
		classroomname = intent.getStringExtra("classroomname");

		// Builds the heading from the title and class name, for example "数学" and "一班" give
		// "【数学课】一班".
		tv_title.setText("【" + COURSE_TITLE + "课】" + classroomname);
		tv_time.setText("发布时间:" + COURSE_TIME);
		tv_content.setText("发布内容:" + COURSE_MIAOSHU);

		// Must run after the extras are read, because the request sends classroomId and noticeId.
		gridMethod();

	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener.
		switch (v.getId()) {

		case R.id.img_gonggao_back:
			finish();
			break;

		}

	}

	/**
	 * 功能描述:课堂回执详细
	 */
	public void gridMethod() {
		// Setting doOutput on an http connection makes it send a POST whose body is the form
		// written below. mBaseApiUrl and muid are inherited, since this class does not declare
		// them.
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/classroom/noticeDetail";
			URL url = new URL(URL1);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(
					conn.getOutputStream());

			// teacherId is written without URL encoding, while classroomId and noticeId are
			// encoded. String.valueOf turns a null id into the literal text "null".
			out.write("teacherId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId="
					+ URLEncoder.encode(String.valueOf(classroomId), "UTF-8"));
			out.write("&noticeId="
					+ URLEncoder.encode(String.valueOf(noticeId), "UTF-8"));
			System.out.println("teacherId=" + muid);
			System.out.println("noticeId=" + noticeId);
			System.out.println("classroomId=" + classroomId);
			out.flush();
			// The body has to be complete and closed before getInputStream, which sends the
			// request and waits for the reply.
			out.close();

			InputStream inputStream = conn.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			inputStream.close();
			System.out.println("课堂---回执。。。。。。。。。。。。。。。。。" + retStr);
			// Only a reply whose code is 1 changes the screen. Any other code leaves the header
			// text as the only content. Any failure, such as a network error or a missing JSON
			// key, lands in the catch below, possibly after some groups have already been added.
			JSONObject jsonObject = new JSONObject(retStr);
			int retCode = jsonObject.getInt("code");

			if (1 == retCode) {
				JSONObject data = jsonObject.getJSONObject("data");// 得到中间的节点

				// file is a comma-separated list of image URLs.
				file = data.getString("file");
				picImgs(file);
				// The server's noticeId replaces the one from the intent. This replacement value
				// is what every "全部" link carries.
				noticeId = data.getString("noticeId");

				JSONArray newslist = data.getJSONArray("receiptlists");

				// For each receipt group, the loop appends a row, a divider and, if the group has
				// students, a grid and a grey separator, in that order.
				for (int i = 0; i < newslist.length(); i++) {
					JSONObject newsObject = (JSONObject) newslist.opt(i);

					String title = newsObject.getString("title");

					// The row holds the group title on the left, an empty stretching view, and the
					// "全部" link pushed to the right edge.
					LinearLayout linearLayout = new LinearLayout(
							KetangTongzhiXiangActivity.this);
					LayoutParams lp0 = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					huizhi_student_Linear.addView(linearLayout, lp0);

					TextView tv1 = new TextView(
							KetangTongzhiXiangActivity.this);
					LayoutParams lp1 = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					tv1.setText(title);
					tv1.setTextColor(getResources()
							.getColor(R.color.xian_lanse));
					tv1.setTextSize(16);
					tv1.setPadding(dip2px(KetangTongzhiXiangActivity.this, 10),
							dip2px(KetangTongzhiXiangActivity.this, 10),
							dip2px(KetangTongzhiXiangActivity.this, 10),
							dip2px(KetangTongzhiXiangActivity.this, 10));
					tv1.setLayoutParams(lp1);
					linearLayout.addView(tv1, lp1);

					TextView tv1_2 = new TextView(
							KetangTongzhiXiangActivity.this);
					// Zero width with weight 1 makes this empty view take all leftover width in
					// the row.
					LayoutParams lp1_2 = new LayoutParams(0,
							LayoutParams.WRAP_CONTENT, 1.0f);
					tv1_2.setLayoutParams(lp1_2);
					linearLayout.addView(tv1_2, lp1_2);

					final TextView tv1_3 = new TextView(
							KetangTongzhiXiangActivity.this);
					tv1_3.setText("全部");
					tv1_3.setTextColor(getResources().getColor(
							R.color.xian_lanse));
					tv1_3.setTextSize(16);
					tv1_3.setPadding(dip2px(KetangTongzhiXiangActivity.this, 10),
							dip2px(KetangTongzhiXiangActivity.this, 10),
							dip2px(KetangTongzhiXiangActivity.this, 20),
							dip2px(KetangTongzhiXiangActivity.this, 10));
					tv1_3.setLayoutParams(lp1);
					linearLayout.addView(tv1_3, lp1);

					// The link stays hidden unless the group turns out to have at least one
					// student.
					tv1_3.setVisibility(View.GONE);

					// A 2dp coloured rule with 10dp side margins under the row.
					TextView tv2 = new TextView(
							KetangTongzhiXiangActivity.this);
					LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
							dip2px(KetangTongzhiXiangActivity.this, 2));
					lp2.setMargins(dip2px(KetangTongzhiXiangActivity.this, 10),
							0, dip2px(KetangTongzhiXiangActivity.this, 10), 0);
					tv2.setLayoutParams(lp2);
					tv2.setBackgroundColor(getResources().getColor(
							R.color.xian_lanse));
					huizhi_student_Linear.addView(tv2, lp2);

					System.out.println("title;;课堂;;;;;;" + title);

					JSONArray couts = newsObject.getJSONArray("couts");
					System.out.println("couts;课堂;;;;;;;");

					// A group with an empty couts array gets only its row and divider, with no
					// grid and no link.
					if (couts.length() > 0) {// 全部打开列表
						// 并且打开每个每个GridView
						tv1_3.setVisibility(View.VISIBLE);
						System.out.println("couts.length()>0;;;;课堂;;;;");

						final ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();

						// Five students per grid row. The grid is added before its adapter is set,
						// directly under the divider.
						final GridView gridView = new GridView(
								KetangTongzhiXiangActivity.this);
						gridView.setNumColumns(5);
						LayoutParams lp = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						huizhi_student_Linear.addView(gridView, lp);

						// A 5dp grey bar separates this group's grid from the next group.
						TextView tv3 = new TextView(
								KetangTongzhiXiangActivity.this);
						LayoutParams lp3 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								dip2px(KetangTongzhiXiangActivity.this, 5));
						tv3.setLayoutParams(lp3);
						tv3.setBackgroundColor(getResources().getColor(
								R.color.hui));
						huizhi_student_Linear.addView(tv3, lp3);

						// Each student becomes a map with studentPic and studentName, the two keys
						// passed to GridHuizhiAdapter.
						for (int j = 0; j < couts.length(); j++) {
							JSONObject newsObje = (JSONObject) couts.opt(j);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("studentPic",
									newsObje.getString("studentPic"));
							hashMap.put("studentName",
									newsObje.getString("studentName"));
							arrayList.add(hashMap);
						}
						// The adapter field is overwritten for every non-empty group, so
						// afterwards it refers to the last group's adapter.
						adapter = new GridHuizhiAdapter(
								KetangTongzhiXiangActivity.this, arrayList);
						gridView.setAdapter(adapter);

						inten(tv1_3, title, noticeId);

					} else {
						tv1_3.setVisibility(View.GONE);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("回执信息课堂=====777======" + e.getMessage());
		}
	}

	/**
	 * The final parameters are captured by the listener, so each link keeps the title and noticeId
	 * of its own group.
	 */
	public void inten(final TextView view, final String title,
			final String noticeId) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("title=" + title + "noticeId=" + noticeId);

				Intent intent = new Intent(KetangTongzhiXiangActivity.this,
						HuzhixiangChengyuanActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("noticeId", noticeId);
				startActivity(intent);

			}
		});
	}

	/**
	 * 功能描述:课堂文,图片在底部 文件一个、两个、三个,均返回图片地址
	 * 
	 * */
	public void picImgs(String file) {
		// String.split on an empty string returns one empty element, so the empty case is mapped
		// to a zero-length array. Split also drops trailing empties, so "a.jpg,b.jpg" and
		// "a.jpg,b.jpg," both give two images. For four or more images none of the branches runs,
		// and the views keep their layout visibility.
		files = file.isEmpty() ? new String[0] : file.split(",");
		if (files.length == 0) {
			iv_file.setVisibility(View.GONE);
			iv_file2.setVisibility(View.GONE);
			iv_file3.setVisibility(View.GONE);
		} else if (files.length == 1) {
			System.out.println("图片：" + files[0]);
			iv_file.setVisibility(View.VISIBLE);
			iv_file2.setVisibility(View.GONE);
			iv_file3.setVisibility(View.GONE);
			// The same tools.chkimgurl result is used for both the thumbnail and the full-size
			// viewer.
			imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()),
					iv_file);
			// A one-image notice sets only the first listener. Listeners set on iv_file2 and
			// iv_file3 by an earlier call stay attached but hidden.
			iv_file.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					viewIMG(tools.chkimgurl(files[0].toString()));

				}
			});

		} else if (files.length == 2) {

			iv_file.setVisibility(View.VISIBLE);
			iv_file2.setVisibility(View.VISIBLE);
			iv_file3.setVisibility(View.GONE);
			System.out.println("图片：" + files[0]);
			System.out.println("图片：" + files[1]);
			imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()),
					iv_file);
			imageLoader.DisplayImage(tools.chkimgurl(files[1].toString()),
					iv_file2);
			iv_file.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					viewIMG(tools.chkimgurl(files[0].toString()));

				}
			});
			iv_file2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					viewIMG(tools.chkimgurl(files[1].toString()));
				}
			});

		} else if (files.length == 3) {
			iv_file.setVisibility(View.VISIBLE);
			iv_file2.setVisibility(View.VISIBLE);
			iv_file3.setVisibility(View.VISIBLE);
			System.out.println("图片：" + files[0]);
			System.out.println("图片：" + files[1]);
			System.out.println("图片：" + files[2]);
			imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()),
					iv_file);
			imageLoader.DisplayImage(tools.chkimgurl(files[1].toString()),
					iv_file2);
			imageLoader.DisplayImage(tools.chkimgurl(files[2].toString()),
					iv_file3);
			iv_file.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					viewIMG(tools.chkimgurl(files[0].toString()));

				}
			});
			iv_file2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					viewIMG(tools.chkimgurl(files[1].toString()));
				}
			});
			iv_file3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					viewIMG(tools.chkimgurl(files[2].toString()));
				}
			});

		}
	}

	/**
	 * 方法描述:动态设置底部高度
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// A GridView without an adapter is left at its current height.
		if (listAdapter == null) {
			return;
		}
		// The column count is fixed at 5 to match the grids built in gridMethod. Stepping i by col
		// measures only the first item of each row and adds up those heights. For example, 12
		// items measure positions 0, 5 and 10, giving three rows. This assumes every item in a row
		// is as tall as the first.
		int col = 5;
		// 固定列宽，有多少列
		int totalHeight = 0;
		// 总列高
		for (int i = 0, len = listAdapter.getCount(); i < len; i += col) {
			// 计算子项View 的宽高
			View listItem = listAdapter.getView(i, null, listView);
			// Zero for both specs means MeasureSpec.UNSPECIFIED, so the item reports its natural
			// size.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// params.height为整个GridView完整显示需要的高度
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * 查看图片
	 * */
	public void viewIMG(String url) {
		// The dialog can be closed with back, with a touch outside, or with a tap on the photo
		// through the PhotoViewAttacher listener.
		final Dialog dialog = new Dialog(KetangTongzhiXiangActivity.this,
				R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher
				.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

					@Override
					public void onPhotoTap(View view, float x, float y) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
		// The window attributes are adjusted after show, setting the width to the full display
		// width in pixels.
		dialog.show();
		// 获取屏幕，设置弹出框适应屏幕
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);
	}

	public void viewIMG2(String url) {
		// Stores a new ImageLoaderUtil in imageUtil, then opens ImageDisplayPage with the URL as
		// the "url" extra.
		imageUtil = new ImageLoaderUtil(KetangTongzhiXiangActivity.this);
		Intent intent = new Intent(KetangTongzhiXiangActivity.this,
				ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Starts ImageDisplayPage and also shows a full-width dialog over the current screen. The
	 * dialog closes on a click of the image view rather than a photo tap.
	 */
	public void viewIMG3(String url) {
		Intent intent = new Intent(KetangTongzhiXiangActivity.this,
				ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);

		final Dialog dialog = new Dialog(KetangTongzhiXiangActivity.this,
				R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);

		dialog.show();
		// 获取屏幕，设置弹出框适应屏幕
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);

		img_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
		// 3.0, 10dp gives 30.5, which becomes 30. At density 1.5, 5dp gives 8.0, which becomes 8.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
