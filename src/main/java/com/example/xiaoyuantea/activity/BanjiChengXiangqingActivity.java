/*
 * Shows one class member's profile to a teacher. The name, major, student number, gender icon and
 * avatar come from the launching intent, while the classrooms the student belongs to are fetched
 * from the server. refresh and loadMore run getchengyuanData on AsyncTasks; it posts a form
 * request, parses data.lists into string maps and returns a status code, which onPostExecute turns
 * into list-view states. The shared LOADOVER_1 flag keeps a second fetch from starting while one
 * runs, and handler2 writes the classroom count into the header. The more button opens a confirm
 * dialog whose positive button posts a delete request and closes the screen on success.
 */
package com.example.xiaoyuantea.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.adapter.ListviewBanjiChengyuanXiangqingAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MyChengyuanPopup;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级成员详情
 */
public class BanjiChengXiangqingActivity extends BaseActivity implements View.OnClickListener, MyChengyuanPopup.SearchPopListener 
{
	//listview数据	
	private ArrayList<HashMap<String, String>> data_chengyuan;// 数据列表
	/**
	 * Renders data_chengyuan; every change to that list is followed by notifyDataSetChanged on
	 * this adapter.
	 */
	private ListviewBanjiChengyuanXiangqingAdapter adaKeshibiaoAdapter;//适配器
	private ZrcListView listview_chengyuan;//课堂列表视图
	
	private ImageView img_chengyuan_back;//返回
	private ImageView img_gengduo;//btn
	private CircularImage  img_main_touxiang;//头像
	private TextView  txt_shuliang,txt_zhuanye,txt_xuehao,txt_name;//课堂数量/专业/学号/姓名
	
	
	//返回码
	private final int RESUCCESS = 0;// 刷新成功
	/**
	 * getchengyuanData returns these codes. A refresh call (firstTimes true) can only yield 0, 2
	 * or 4, and a load-more call can only yield 1, 3 or 5.
	 */
	private final int MORESUCCESS = 1;// 加载更多成功
	private final int NONEWS = 2;// 刷新成功,没内容
	private final int NOMORENEWS = 3;// 加载成功,没内容
	private final int REERROR = 4;// 刷新失败
	private final int MOREERROR = 5;// 加载更多失败
	
	/**
	 * Each KEY_ constant names both a field of a data.lists item and the map key its row is stored
	 * under, so the adapter and the item click read the same names.
	 */
	public static final String KEY_CLASSROOMID = "classroomId";
	public static final String KEY_COURSESTART = "ct";
	public static final String KEY_COURSENAME = "classroomname";
	public static final String KEY_SCORE = "score";
	public static final String KEY_STATUS = "status";
	
	private ImageLoaderUtil imageUtil;
	private ImageLoaderST imageLoader;
	/**
	 * classid comes from the "classid" extra and is sent only by the delete request.
	 */
	String classid,studentName,gender,imgurl;
	private RelativeLayout  relative_qingjia;
	/**
	 * 分页
	 */
	private int PAGE_1 = 2;// 从第2页开始加载
	/**
	 * 信号量是否可用
	 */
	private Boolean LOADOVER_1 = true;
	/**
	 * message
	 */
	private Message message;
	/**
	 * Popup
	 */
	private MyChengyuanPopup mySearchPopup;
	/**
	 * Written on the worker thread in getchengyuanData and read by runnable2; it stays 0 until the
	 * first successful fetch.
	 */
	private int  shuliang ;//课堂数量
	/**
	 * Filled from intent extras in onCreate and passed on unchanged to the score detail activity
	 * when an item is clicked.
	 */
	String classroomid,studentid,sex,xueyuanName,xueyuanZhuanye,xueyuanXuehao;//课堂id,学员id,性别,学员姓名,学员专业,学员学号
	String studentPic,zhuanye,xuehao;
	/**
	 * Holds the zoom helper of the most recently built avatar dialog; each viewIMG or viewIMG3
	 * call replaces it.
	 */
	PhotoViewAttacher mAttacher; 
	
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_chengyuan_xiangqing);
		// Sends the current count, still 0 here, from a background thread. handler2 belongs to the
		// main thread, so the text update runs there.
		Thread thread = new Thread(runnable2);  // 通知handler2显示课堂数量
		thread.start();
		
		img_chengyuan_back = (ImageView) findViewById(R.id.img_chengyuan_back);
		img_sex = (ImageView) findViewById(R.id.img_sex);
		relative_qingjia = (RelativeLayout) findViewById(R.id.relative_qingjia);
		img_gengduo = (ImageView) findViewById(R.id.img_gengduo);
		img_main_touxiang = (CircularImage) findViewById(R.id.img_main_touxiang);
		txt_shuliang = (TextView) findViewById(R.id.txt_shuliang);//课堂数量
		txt_zhuanye = (TextView) findViewById(R.id.txt_zhuanye);//学员专业
		txt_xuehao = (TextView) findViewById(R.id.txt_xuehao);//学员学号
		txt_name = (TextView) findViewById(R.id.txt_name);//学员姓名
		listview_chengyuan = (ZrcListView) findViewById(R.id.listview_banji_chengyuan_xiang);
		data_chengyuan = new ArrayList<HashMap<String, String>>();
		
		img_chengyuan_back.setOnClickListener(this);
		img_gengduo.setOnClickListener(this);
		
		Intent intent = getIntent();
		classid = intent.getStringExtra("classid");
		imageLoader = new ImageLoaderST(this);
		imgurl = intent.getStringExtra("imgurl");
		xueyuanName = intent.getStringExtra("name");//学员名称
		xueyuanZhuanye = intent.getStringExtra("zhuanye");//学员专业
		xueyuanXuehao = intent.getStringExtra("xuehao");//学员学号
		System.out.println("班级详情---------------2222222222222"+xueyuanZhuanye);
		// The avatar address goes through tools.chkimgurl before loading, both here and when it is
		// tapped for the large view.
		imageLoader.DisplayImage(tools.chkimgurl(imgurl), img_main_touxiang);
		img_main_touxiang.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				viewIMG(tools.chkimgurl(intent.getStringExtra("imgurl")));
				
			}	
		});
	      
		System.out.println("班级7777777777777777xueyuanName==="+xueyuanName);
		System.out.println("班级8777777777777777xueyuanName==="+xueyuanName);
		txt_name.setText("姓名: "+xueyuanName);//显示学员姓名
	    // A major that is the literal text "null" shows an empty label instead of that word.
	    if(xueyuanZhuanye.equals("null"))
        {
        	txt_zhuanye.setText("专业: ");
        }else
        	txt_zhuanye.setText("专业: "+xueyuanZhuanye);
        // For example, student number 2019001 is shown as "学号: (2019001)".
        txt_xuehao.setText("学号: ("+xueyuanXuehao+")");//显示学员学号
        
        sex = intent.getStringExtra("sex");
        classroomid = intent.getStringExtra("classroomid");
		studentid = intent.getStringExtra("studentid");
        // "1" picks the male icon and "2" the female one; any other value leaves the icon from the
        // layout.
        if (sex.equals("1")) 
		{
			img_sex.setImageResource(R.drawable.man);
		}else if (sex.equals("2")) {
			img_sex.setImageResource(R.drawable.woman);
		}
		
		adaKeshibiaoAdapter = new ListviewBanjiChengyuanXiangqingAdapter(this,data_chengyuan);
		listview_chengyuan.setAdapter(adaKeshibiaoAdapter);	
		listview_chengyuan.refresh();
		
		//设置下拉刷新的样式
		final float density = getResources().getDisplayMetrics().density;
		//设置刷新显示的位置
		listview_chengyuan.setFirstTopOffset((int)(0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_chengyuan.setHeadable(header);
		//设置加载更多的样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_chengyuan.setFootable(footer);
		//下拉刷新事件回调
		listview_chengyuan.setOnRefreshStartListener(new ZrcListView.OnStartListener() 
		{
			@Override
			public void onStart() 
			{
				Log.i("fenvivex", "refresh()");
				// LOADOVER_1 is false while a fetch task is running, so a pull arriving then is
				// ignored instead of starting a second request.
				if (LOADOVER_1) 
				{
					refresh();
				}
			}
		});
		//加载更多事件回调
		listview_chengyuan.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() 
		{
			@Override
			public void onStart() 
			{	
				Log.i("fenvivex", "loadMore()");
				if (LOADOVER_1) 
				{
					// Uses the same guard as refresh, so refresh and load-more never overlap.
					loadMore();
				}								
			}
		});
		
		/**
		 *  班级成员详情中平时成绩详情页
		 * classroomId 课堂id
		 * stu_id 学员id
		 * sex 学员性别
		 * name 学员姓名
		 * zhuanye 学员专业
		 * xuehao 学员学号
		 */
		listview_chengyuan.setOnItemClickListener(new ZrcListView.OnItemClickListener(){
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,long id) 
			{
				Intent intent = new Intent(BanjiChengXiangqingActivity.this,BanjiXueyuanXiangActivity.class);
				// Two keys differ only in case. "classroomId" carries the id from this activity's
				// intent, and "classroomid" carries the id of the tapped row, which position
				// indexes directly in data_chengyuan.
				intent.putExtra("classroomId",classroomid);
				intent.putExtra("stu_id", studentid);
				intent.putExtra("sex", sex);//学员性别
				intent.putExtra("name", xueyuanName);//学员名称
				intent.putExtra("zhuanye", xueyuanZhuanye);//学员专业
				intent.putExtra("xuehao", xueyuanXuehao);//学员学号
				intent.putExtra(KEY_SCORE, data_chengyuan.get(position).get(KEY_SCORE));
				intent.putExtra("classroomid", data_chengyuan.get(position).get(KEY_CLASSROOMID));
                intent.putExtra("imgurl", imgurl);
                System.out.println("班级-----------------详情====平时分---classroomId=="+classroomid);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		//返回
		case R.id.img_chengyuan_back:
			finish();
			break;
		//弹出删除人员选择框
		case R.id.img_gengduo:
			shouDialog();
			break;
					
		default:
			break;
		}		
	}
      
	
	/**
	 *  listview获取刷新数据
	 */
	public void refresh() 
	{
		// newData is filled on the worker thread and merged into data_chengyuan only in
		// onPostExecute, so the adapter's list changes only on the main thread.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> newData = new ArrayList<HashMap<String, String>>();
			protected void onPostExecute(Integer result) {
				// A refresh replaces the whole list. On an empty or failed result newData is
				// empty, so the list ends up cleared.
				data_chengyuan.clear();
				data_chengyuan.addAll(newData);
				adaKeshibiaoAdapter.notifyDataSetChanged();
				// The page counter goes back to 2 so the next loadMore continues after the first
				// page.
				PAGE_1 = 2;// 重置页码
				super.onPostExecute(result);
				switch (result) 
				{
				case RESUCCESS:// 刷新成功
					listview_chengyuan.setRefreshSuccess("");// 刷新成功
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:// 加载更多成功
					listview_chengyuan.setLoadMoreSuccess();
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_chengyuan.setRefreshFail("没有内容");
					// An empty or failed refresh hides the list view entirely, not just its rows.
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_chengyuan.stopLoadMore();
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_chengyuan.setRefreshFail("没有内容");
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_chengyuan.stopLoadMore();
					listview_chengyuan.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				// Released only after the list and header state are updated, so the next pull can
				// start.
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) 
			{
				// The flag is cleared on the worker thread once the task actually runs.
				LOADOVER_1 = false;
				return getchengyuanData(newData,1, true);
			}
		});
	}

	/**
	 *  listview加载更多数据
	 */
	public void loadMore() 
	{
		// Unlike refresh, this task appends its rows to the existing list.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() 
		{
			ArrayList<HashMap<String, String>> newData = new ArrayList<HashMap<String, String>>();
			protected void onPostExecute(Integer result) 
			{
				data_chengyuan.addAll(newData);
				adaKeshibiaoAdapter.notifyDataSetChanged();
				// PAGE_1 grows after every load-more, including empty or failed ones; for example,
				// 2 becomes 3 after the first.
				PAGE_1++;// 加载下一页
				super.onPostExecute(result);
				// Only MORESUCCESS, NOMORENEWS and MOREERROR can arrive here, because
				// getchengyuanData is called with firstTimes false.
				switch (result) 
				{
				case RESUCCESS:// 刷新成功
					listview_chengyuan.setRefreshSuccess("加载成功,没有内容");
					listview_chengyuan.startLoadMore();// 开启LoadingMore功能
					break;
				case MORESUCCESS:// 加载更多成功
					listview_chengyuan.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_chengyuan.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					// Stops the footer from loading once a page comes back empty.
					listview_chengyuan.stopLoadMore();
					break;
				case REERROR:
					listview_chengyuan.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_chengyuan.stopLoadMore();
					break;
				default:
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) 
			{
				LOADOVER_1 = false;
				// PAGE_1 is read here off the main thread and increased later in onPostExecute.
				return getchengyuanData(newData, PAGE_1,false);
			}
		});
	}

	/**
	 *  获取学员所在课堂列表
	 */
	private int getchengyuanData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// A refresh discards anything already in newsList; a load-more appends to it.
		if (firstTimes) {
			newsList.clear();
		}
		int retValue;
		try {		
			String URL1 = mBaseApiUrl + "/api/teacher/classes/ketang";
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// setDoOutput(true) makes URLConnection send the form body below as a POST.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type","application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
			try {
				out.write("teacherId=" + muid);
				// verification is the lowercase hex MD5 of the teacher id followed by a fixed
				// string. The delete request builds the same value.
				out.write("&verification="+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
				out.write("&studentId="+studentid);  //学员id
				out.flush();
			} finally {
				// The writer is closed before getInputStream, so the body is complete when the
				// response is read.
				out.close();
			}
			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("班级成员详情----=============---"+retStr);
			// Only code 1 counts as success; any other code gives REERROR or MOREERROR.
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) 
			{
				/**
				 * 遍历"data"中的"lists"
				 */
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");
				
				/**
				 * handle传值
				 */
				Message message = handler2.obtainMessage();
		        shuliang = lists.length();
		        message.obj = shuliang;
				message.sendToTarget();
				
				
					// An empty array gives NONEWS on refresh and NOMORENEWS on load-more.
					if (lists.length() > 0) 
					{
						for (int i = 0; i < lists.length(); i++) 
						{
							// Each element is cast to JSONObject, and all five keys are read with
							// getString, which throws when a key is missing; that lands in the
							// catch below.
							JSONObject newsObject = (JSONObject) lists.opt(i);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put(KEY_COURSENAME,newsObject.getString(KEY_COURSENAME));
							hashMap.put(KEY_COURSESTART,newsObject.getString(KEY_COURSESTART));
							hashMap.put(KEY_SCORE,newsObject.getString(KEY_SCORE));
							hashMap.put(KEY_STATUS,newsObject.getString(KEY_STATUS));
							hashMap.put(KEY_CLASSROOMID,newsObject.getString(KEY_CLASSROOMID));
							newsList.add(hashMap);
							System.out.println("listview_length;;;;;;;;"+lists.length());
						}
						if (firstTimes) 
						{
							retValue = RESUCCESS;// 刷新成功
						} 
						else 
						{
							retValue = MORESUCCESS;// 加载更多成功
						}
					} 
					else
					{
						if (firstTimes) 
						{
							retValue = NONEWS;
						}
						else 
						{
							retValue = NOMORENEWS;// 没有更多内容
						}								
					}
			} 
			else 
			{
				if (firstTimes) 
				{
					retValue = REERROR;
				} 
				else
				{
					retValue = MOREERROR;
				}		
			}
		} catch (Exception e) 
		{
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			if (firstTimes) 
			{
				retValue = REERROR;
			} 
			else 
			{
				retValue = MOREERROR;
			}
		}
		return retValue;
	}
	/**
	 * Declared here but assigned in onCreate, before the gender check uses it.
	 */
	private ImageView img_sex;	
	/**
	 * 删除班级成员
	 */
	public void  chengyuan_delet() 
	{		
		putAsyncTask(new AsyncTask<Void, Void, Integer>() 
		{
			String retStr;
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				
			}
			@Override
			protected Integer doInBackground(Void... params)
			{				
				int result;
				try 
				{					  
				        // The body names the teacher, the class from the "classid" extra and the
				        // student from the "studentid" extra, so only this member's link to that
				        // class is targeted.
				        String URL1 = mBaseApiUrl+"/api/teacher/classes/memberdel";
						URL url = new URL(URL1);
						System.out.println("url" + url);
						URLConnection urlConnection = url.openConnection();
						urlConnection.setDoOutput(true);
						urlConnection.setRequestProperty("content-type","application/x-www-form-urlencoded");
						OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
						try {
							out.write("teacherId=" + muid);	
							out.write("&verification="+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
							out.write("&classId=" + classid); //班级id
							out.write("&studentId="+studentid);//成员id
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
						JSONObject obje = new JSONObject(retStr);
						System.out.println(retStr);
						// code is read with get and turned into a string, so both the number 1 and
						// the string "1" count as success. Anything else sets result 1.
						if (String.valueOf(obje.get("code")).equals("1")) {
							System.out.println("..............0000.............");
							result = 0;
						} else {
							result = 1;
						}
					}
				 catch (MalformedURLException e)
				 {
					e.printStackTrace();
					System.out.println("删除学员111111111111异常==="+e.getMessage());
					result = 1;
				 }
				 catch (IOException e) 
				{
					e.printStackTrace();
					System.out.println("删除学员22222222222异常==="+e.getMessage());
					result = 1;
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("删除学员3333333333333333异常==="+e.getMessage());
					result = 1;
				}
				return result;
			}

			@Override
			protected void onPostExecute(Integer result) 
			{
				super.onPostExecute(result);
				if (result == 0)
				{
					System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
					// Both flags are static fields set before finish(), so they already hold true
					// by the time this screen has closed.
					MainActivity.isdelete=true;//通知主页班级数据刷新
					BanjiXiangqingActivity.isclasschange = true; //通知班级页刷新
					showCustomToast("当前成员已删除!");
					finish();
					
				}
				else
				{
					showCustomToast("提交失败，网络通讯故障！");
				}
			}
		});		
	}
	
	@Override
	public void shouDialog()
	{
       
		// The dialog has only a title. The positive button starts the delete task and dismisses at
		// once, so the request runs after the dialog is gone.
		new AlertDialog.Builder(this).setTitle("删除当前成员")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						//确认操作调用删除人员方法
						chengyuan_delet();
						dialog.dismiss();
						System.out.println("img_touxiang===========");
						System.out.println("+++++++++++++++++++++=img_touxiang===========");
						
					}

				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}

				}).show();
	}
	//显示头像大图
	public void viewIMG(String url)
	{	    	
		// Uses the popdialog style. Touching outside or pressing back cancels it, and tapping the
		// photo also dismisses it through the tap listener below.
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);// 点击空白处可以取消
		dialog.setCancelable(true);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		
		 mAttacher = new PhotoViewAttacher(img_view);
		 mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (dialog != null && dialog.isShowing()) 
				{
					dialog.dismiss();
				}
			}
		});
		
		
		// The width is applied after show() by changing the window attributes; on a 1080 px wide
		// display the dialog becomes 1080 px wide.
		dialog.show();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp); 
	}
	
	    //跳转到ImageDisplay
		public void viewIMG2(String url)
		{
			// Hands the picture address to ImageDisplayPage under the "url" extra instead of
			// showing a dialog.
			imageUtil = new ImageLoaderUtil(this);
			Intent intent = new Intent(this,ImageDisplayPage.class);			
			intent.putExtra("url", url);
			startActivity(intent);
		}
	
	
	//显示Dialog,大图
	public void viewIMG3(String url)
	{
		// Starts ImageDisplayPage and also shows the full-width dialog. Unlike viewIMG, only a
		// click on the image view closes it, and no outside-touch cancel is set.
		Intent intent = new Intent(this,ImageDisplayPage.class);			
		intent.putExtra("url", url);
		startActivity(intent);
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);
        dialog.show();
        WindowManager windowManager = getWindowManager(); 
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp); 
        img_view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) 
				{
					dialog.dismiss();
				}
			}
	      
        });
	}
		
	/**
	 * Sends the current shuliang value to handler2; onCreate starts it once on a new thread.
	 */
	Runnable runnable2 = new Runnable() 
	{
		@Override
		public void run() 
		{
			try {
				Message message = handler2.obtainMessage();
				message.what = 1;
				message.obj = shuliang;
				message.sendToTarget();			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
    
	/**
	 * Created on the main thread when the activity is constructed, so it runs there. It ignores
	 * msg.what (1 from runnable2, 0 from getchengyuanData) and always shows msg.obj as the count.
	 */
	android.os.Handler handler2 = new android.os.Handler() 
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			System.out.println("ZZZZZZZZZZZZ"+msg.obj);
			// For example, an obj of 5 gives "学院课堂(5)".
			txt_shuliang.setText("学院课堂("+""+ msg.obj+")");

		}
	};
  }
