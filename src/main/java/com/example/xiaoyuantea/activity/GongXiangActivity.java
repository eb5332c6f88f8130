/*
 * Shows a classroom notice's detail page to a teacher. onCreate binds the views and reads the
 * notice title, description, time, id and receipt string from the launching Intent, then calls
 * gridMethod. gridMethod posts to the notice-detail endpoint and builds the page from the JSON
 * reply. Its comma-separated file list goes to picImgs, whose thumbnails open a zoomable dialog
 * through viewIMG. Each receipt group becomes a header row with a divider and, when it has
 * students, a five-column grid plus a "全部" link that inten wires to HuzhixiangChengyuanActivity.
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
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.king.photo.zoom.PhotoViewAttacher.OnPhotoTapListener;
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
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for one notice; it is its own click listener, but only the back button is routed
 * through onClick.
 */
public class GongXiangActivity extends BaseActivity implements OnClickListener{
	private ImageView img_back;
	private ImageView iv_file;
	private ImageView iv_file2;
	private ImageView iv_file3;
	private MyListView lv;
	private LinearLayout keshi_img;
	private WebView web_gonggao;
	private String noticetitle;
	private String noticetmiaosu;
	private String addtime;
	private LinearLayout huizhi_student_Linear;
	private GridView grid_xiang;
	private TextView txt_huizhi;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_content;
	private String noticeId;
	private String classid;
	private String receipt;
	private String file;
	public static final String COURSE_TITLE = "name";
	public static final String COURSE_IMG = "studentPic";
	private ImageLoaderST imageLoader;
	String[] files;
	PhotoViewAttacher mAttacher;
	private ImageLoaderUtil  imageUtil;
	private GridHuizhiAdapter adapter;
	//课时
		private int KS_PAGE = 2; // 页码
		private Boolean KS_LOADOVER = true;
		private ListviewHuizhiAdapter adaHuizhiAdapter;
		private int PAGE_1 = 2; // 页码
		private Boolean LOADOVER_1 = true;
		private final int RESUCCESS = 0;
		private final int MORESUCCESS = 1;
		private final int NONEWS = 2;
		private final int NOMORENEWS = 3;
		private final int REERROR = 4;
		private final int MOREERROR = 5;
		private ArrayList<HashMap<String, String>> data_huizhi = new ArrayList<HashMap<String, String>>();
		private ArrayList<HashMap<String, String>> data_grid = new ArrayList<HashMap<String, String>>();
		private String gongGaoString;
		private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this has to precede
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonggao_xiang);
		imageLoader = new ImageLoaderST(this);
		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		iv_file = 	(ImageView) findViewById(R.id.iv_file);
		iv_file2 = 	(ImageView) findViewById(R.id.iv_file2);
		iv_file3 = 	(ImageView) findViewById(R.id.iv_file3);
		lv = (MyListView) findViewById(R.id.lv);
		keshi_img = (LinearLayout) findViewById(R.id.wujilu_img);
		huizhi_student_Linear = (LinearLayout) findViewById(R.id.huizhi_student_Linear);
		grid_xiang = (GridView) findViewById(R.id.grid_xiang);
		
		txt_huizhi = (TextView) findViewById(R.id.txt_huizhi);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		
		// getStringExtra returns null for a missing extra, and the texts below show these values
		// as given.
		Intent intne = getIntent();
		 noticetitle = intne.getStringExtra("noticetitle");
		 noticetmiaosu = intne.getStringExtra("noticetmiaosu");
		 addtime = intne.getStringExtra("addtime");
		  noticeId = intne.getStringExtra("noticeId");
		 receipt = intne.getStringExtra("receipt");
		
		// Runs the request in place during onCreate, after the views are bound and noticeId is
		// read, because gridMethod posts noticeId and adds child views to huizhi_student_Linear
		// and the image views.
		gridMethod();
		img_back.setOnClickListener(this);
		tv_title.setText(noticetitle);
		tv_time.setText("发布时间:"+addtime);
		tv_content.setText(noticetmiaosu);
		
		 // Splits the receipt extra on commas into the receipts field declared further down; for
		 // example "a,b" gives two entries.
		 receipts = receipt.split(",");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_gonggao_back:
			finish();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Sends the teacher id, a verification hash and the notice id as a form body, parses the reply
	 * and, on code 1, fills the thumbnails and appends one block of views per receipt group.
	 */
	public void gridMethod() {
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl+"/api/teacher/classroom/noticeDetail";
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// Enabling output makes the connection send the written form body with the request.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			out = new OutputStreamWriter(urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			// The verification value is the lower-cased MD5 of muid followed by a fixed suffix, so
			// it depends only on the teacher id.
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&noticeId=" + noticeId);
			System.out.println("teacherId=" + muid);
			System.out.println("noticeId=" + noticeId);
			// The body must be flushed and closed before getInputStream, which completes the
			// request and returns the reply.
			out.flush();
			out.close();
			inputStream =  urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			// 输出物
			System.out.println("课堂---回执。。。。。。。。。。。。。。。"+retStr);
			JSONObject jsonObject = new JSONObject(retStr);
			// Any code other than 1 skips all page building, so picImgs is not called and the
			// image views keep their layout state.
			int retCode = jsonObject.getInt("code");
			// "code":1 请求成功
			if (1 == retCode) {
				JSONObject data = jsonObject.getJSONObject("data");
				// getString throws when "file" is absent; the catch below then ends the method
				// before any receipt group is built.
				file = data.getString("file");
				
				System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzzfile="+file.equals(null));
				//图片集合
				picImgs(file);
				// noticeId is replaced by the server's value, and that value is what the "全部"
				// links carry.
				noticeId = data.getString("noticeId");
				//回执
				JSONArray newslist = data.getJSONArray("receiptlists");
				// Each group adds a header row and a 2dp line; only groups with students also add
				// a grid and a 5dp grey bar.
				for (int i=0;i<newslist.length();i++) {//遍历
					JSONObject newsObject = (JSONObject)newslist.opt(i);
					//回执完成人的集合几班
					String title = newsObject.getString("title");
					//几班
			     	LinearLayout linearLayout = new LinearLayout(this);
			     	// The row holds the title on the left, a weighted empty spacer and the "全部"
			     	// label, which the spacer pushes to the right edge.
			     	LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					huizhi_student_Linear.addView(linearLayout,lp0);
				//班级
					TextView tv1=new TextView (this);
					LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					tv1.setText(title);
					tv1.setTextColor(getResources().getColor(R.color.xian_lanse));
					tv1.setTextSize(16);
					tv1.setPadding(dip2px(this,10), dip2px(this, 10), dip2px(this, 10), dip2px(this, 10));
					tv1.setLayoutParams(lp1);
					linearLayout.addView(tv1,lp1);
					TextView tv1_2=new TextView (this);
					// Zero width with weight 1.0 lets the spacer take all width the two labels
					// leave free.
					LinearLayout.LayoutParams lp1_2 = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					tv1_2.setLayoutParams(lp1_2);
					linearLayout.addView(tv1_2, lp1_2);
					
					TextView tv1_3=new TextView (this);
					tv1_3.setText("全部");
					tv1_3.setTextColor(getResources().getColor(R.color.xian_lanse));
					tv1_3.setTextSize(16);
					tv1_3.setPadding(dip2px(this,10), dip2px(this, 10), dip2px(this, 20), dip2px(this, 10));
					tv1_3.setLayoutParams(lp1);
					linearLayout.addView(tv1_3,lp1);
					// Hidden by default; it becomes visible only when the group's couts array is
					// non-empty.
					tv1_3.setVisibility(View.GONE);
					
					TextView tv2=new TextView (this);
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							dip2px(this, 2));
					// The 2dp line is inset 10dp on both sides.
					lp2.setMargins(dip2px(this,10), 0, dip2px(this,10), 0);
					tv2.setLayoutParams(lp2);
					
					tv2.setBackgroundColor(getResources().getColor(R.color.xian_lanse));
					huizhi_student_Linear.addView(tv2, lp2);
					System.out.println("title;;;;;;;;"+title);
					JSONArray couts = newsObject.getJSONArray("couts");
					System.out.println("couts;;;;;;;;");
					if(couts.length()>0){
						tv1_3.setVisibility(View.VISIBLE);
						System.out.println("couts.length()>0;;;;;;;;");
						// Each student becomes a map with keys "studentPic" and "studentName" for
						// GridHuizhiAdapter; "studentPic" is the same key as COURSE_IMG.
						final ArrayList<HashMap<String, String>> arrayList=new ArrayList<HashMap<String,String>>();
					//每一班级的回执内容
					GridView gridView = new GridView(this);
					// Five columns per grid, the same count setListViewHeightBasedOnChildren steps
					// by.
					gridView.setNumColumns(5);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					huizhi_student_Linear.addView(gridView, lp);
					//分隔条
					TextView tv3=new TextView (this);
					LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							dip2px(this, 5));
					tv3.setLayoutParams(lp3);
					tv3.setBackgroundColor(getResources().getColor(R.color.hui));
					huizhi_student_Linear.addView(tv3, lp3);
					for (int j=0;j<couts.length();j++) {//遍历
						JSONObject newsObje = (JSONObject)couts.opt(j);
						
						HashMap<String, String> hashMap2 = new HashMap<String, String>();
						hashMap2.put("studentPic", newsObje.getString("studentPic"));
						hashMap2.put("studentName", newsObje.getString("studentName"));
						arrayList.add(hashMap2);
					}
					  // The adapter field is reassigned for each group, so after the loop it holds
					  // the last group's adapter.
					  adapter = new GridHuizhiAdapter(this, arrayList);
						gridView.setAdapter(adapter);
						//点击事件
						inten(tv1_3,title,noticeId);
					}else{
						tv1_3.setVisibility(View.GONE);
					}
					
				}
				
			}
		} catch (Exception e) {
			// Any failure here, including network, parsing or a missing key, stops building, and
			// the views added so far stay on screen.
			e.printStackTrace();
			System.out.println("回执信息=====777======"+e.getMessage());
		} finally {
			// closeQuietly accepts null and ignores close errors, so both streams can be closed
			// whether or not the request got that far.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
	}
	/**
	 * Makes the given label open the group's member page; the parameters are final so the
	 * anonymous listener can hold them.
	 */
	public  void inten(TextView view,final String title,final String noticeId){
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("title="+title+"noticeId="+noticeId);
				Intent intent = new Intent(GongXiangActivity.this,HuzhixiangChengyuanActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("noticeId", noticeId);
				startActivity(intent);
			}
		});
	
	}
	/**
	 * Holds the receipt extra split on commas, set in onCreate.
	 */
	String[] receipts ;
	/**
	 * 通知图片路径
	 * @param file
	 */
	public void  picImgs(String file){
		// For an empty string all three image views are hidden; otherwise the list is split and
		// one, two or three entries fill that many image views in order.
		if(file.length()>0){
			System.out.println("图片：>>>>>>>>>>>>>>>>>>");
			// split drops trailing empty strings, so "a,b," gives two entries and ",," gives none,
			// which reaches the zero-length branch.
			files = file.split(",");
			if(files.length==0){
				iv_file.setVisibility(View.GONE);
				iv_file2.setVisibility(View.GONE);
				iv_file3.setVisibility(View.GONE);
			}else if(files.length==1){
				System.out.println("图片："+files[0]);
				iv_file.setVisibility(View.VISIBLE);
				iv_file2.setVisibility(View.GONE);
				iv_file3.setVisibility(View.GONE);
				// The address is passed through tools.chkimgurl before loading. The click
				// listeners read the files field when tapped, so they use whatever array it holds
				// at that time.
				imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()), iv_file);
				iv_file.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							viewIMG(tools.chkimgurl(files[0].toString()));
						}
					});
			}else if(files.length==2){
				iv_file.setVisibility(View.VISIBLE);
				iv_file2.setVisibility(View.VISIBLE);
				iv_file3.setVisibility(View.GONE);
				System.out.println("图片："+files[0]);
				System.out.println("图片："+files[1]);
				imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()), iv_file);
				imageLoader.DisplayImage(tools.chkimgurl(files[1].toString()), iv_file2);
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
			}else if(files.length==3){
				iv_file.setVisibility(View.VISIBLE);
				iv_file2.setVisibility(View.VISIBLE);
				iv_file3.setVisibility(View.VISIBLE);
				System.out.println("图片："+files[0]);
				System.out.println("图片："+files[1]);
				System.out.println("图片："+files[2]);
				imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()), iv_file);
				imageLoader.DisplayImage(tools.chkimgurl(files[1].toString()), iv_file2);
				imageLoader.DisplayImage(tools.chkimgurl(files[2].toString()), iv_file3);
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
		}else{
			System.out.println("图片：<<<<<<<<<<<<<<<<<<<<<<");
			iv_file.setVisibility(View.GONE);
			iv_file2.setVisibility(View.GONE);
			iv_file3.setVisibility(View.GONE);
		}
	}
	/**
	 * Sets a grid's height to the sum of one measured item per row, stepping through items by the
	 * column count; with 12 items it measures indices 0, 5 and 10, so it adds three row heights.
	 * Vertical spacing is not counted.
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there are no rows to measure, so the height is left as it is.
		if (listAdapter == null) {
			return;
		}
		int col = 5;//列
		  int totalHeight = 0;
		        for (int i = 0; i < listAdapter.getCount(); i +=col) {
		            View listItem = listAdapter.getView(i, null, listView);
		            // measure(0, 0) asks for the item's unconstrained size, since 0 encodes an
		            // unspecified measure spec.
		            listItem.measure(0, 0);
		            totalHeight += listItem.getMeasuredHeight();
		        }
		        ViewGroup.LayoutParams params = listView.getLayoutParams();
		        params.height = totalHeight;
		        listView.setLayoutParams(params);
	}
	
	/**
	 * 放大图片
	 * @param url
	 */
	public void viewIMG(String  url){
		// Shows the image in a dialog that closes on an outside touch, the back key or a tap on
		// the photo; PhotoViewAttacher supplies the zoom and the tap callback.
		final Dialog dialog = new Dialog(this, R.style.popdialog);			
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		ImageView img_view=(ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		// The window attributes are changed after show so that the width applies to the shown
		// dialog.
		dialog.show();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay(); 
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full display width.
		lp.width = display.getWidth(); //设置宽度
		dialog.getWindow().setAttributes(lp);
	}
	
	
		/**
	 * 在新页面中显示图片
	 * @param url
	 */
	public void viewIMG2(final String url) {
		 imageUtil = new ImageLoaderUtil(this) ;
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	/**
	 * Starts ImageDisplayPage with the address and also shows the same image in a full-width
	 * dialog. Tapping the image dismisses the dialog.
	 */
	public void viewIMG3(String url) {
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
		final Dialog dialog = new Dialog(this, R.style.popdialog);			
		dialog.setContentView(R.layout.im_view_img);
		ImageView img_view=(ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay(); 
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); //设置宽度
		dialog.getWindow().setAttributes(lp);
		img_view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}
	
	/**
	 * Converts dp to pixels by multiplying by screen density and adding 0.5 before truncating,
	 * which rounds positive values to the nearest pixel; at density 2.0, 10dp gives 20.5 and then
	 * 20.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources()
				.getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
