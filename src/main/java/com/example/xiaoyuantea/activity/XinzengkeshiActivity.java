/*
 * Adds class periods to a classroom in one of two modes, single date or batch, chosen by the
 * "islin" extra in the starting intent. onCreate binds the views, picks the endpoint path and
 * registers a broadcast receiver that fills in a linked course. onClick opens wheel pickers inside
 * a shared full-screen PopupWindow, and each picker writes its chosen value back into the tapped
 * row's TextView. Submitting copies those texts into String fields, checks that the end time is
 * after the start time and that the address and name are filled, then get_shuju posts a form to
 * mBaseApiUrl plus the path and reads a JSON reply. The receiver registered in onCreate is removed
 * in onDestroy.
 */
package com.example.xiaoyuantea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelAdapter;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.base.BaseActivity;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every row tap through the single onClick switch; the picker, submit and network steps
 * pass data through the fields below rather than through parameters.
 */
public class XinzengkeshiActivity  extends BaseActivity implements android.view.View.OnClickListener{
	private boolean isshow=false;
	private LayoutInflater inflater = null;
	/**
	 * The popup currently shown; every picker button dismisses through this field, and the dismiss
	 * listener sets it back to null.
	 */
	private PopupWindow menuWindow;
	private MyBroadcastReciver myReceiver;
	String[] fenzhi=new String[]{"+5","+4","+3","+2","+1","+0","-1","-2","-3","-4","-5"};
	/**
	 * Hour choices 1 to 24 and quarter-hour minutes for the time picker; getDataPickt joins one
	 * entry from each with a colon, so indexes 8 and 2 give "9:30".
	 */
	String[] shiarr=new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24"};
	String[] fenarr=new String[]{"00","15","30","45"};
	private ImageView img_banxiang_back;
	private TextView txt_banji_tijiao;
	private TextView txt_time,txt_youxiao_time,txt_youxiao_time_dan,txt_youxiao_time_shuang,txt_begin_time,txt_jiezhi_time,txt_week,
	txt_shangke_time,txt_xiake_time,txt_youxiao_jiange,txt_youxiao_time_lianxu;
	private RelativeLayout relayout_begin_time,relayout_time,relayout_tongcheng,relayout_week,relayout_jiezhi_time,relayout_shangke_time,relayout_xiake_time;
	/**
	 * Kept in fields so button listeners and scrollListener can read the current items after the
	 * picker view is built; each new picker overwrites them.
	 */
	private WheelView wheelView,year,month,day,shi,fen;
	String KEY_KT_CLASSROOM;
	private EditText txt_name,txt_jiaoshi,txt_fenzhi;
	
	/**
	 * Filled by the submit branch of onClick just before get_shuju reads them; start and end hold
	 * "H:mm" text from the time picker.
	 */
	String start,end,islin,leixing,startweek,endweek,classroomId,riqi;
	String allData="";
	/**
	 * urls is the endpoint path chosen in onCreate and appended to mBaseApiUrl.
	 */
	String name,addreess,urls;

	private TextView txt_guanlian_kecheng;
	/**
	 * Recurrence type sent as leixing: "1" for the interval-week button, "2" for the
	 * consecutive-week button; onCreate and the interval button reset it to "1".
	 */
	String dan_shang="1";
	/**
	 * Set by MyBroadcastReciver when a course is selected.
	 */
	private String gl_name,gl_curriculumId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinzeng_keshi);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		img_banxiang_back=(ImageView) findViewById(R.id.img_banxiang_back);
		txt_banji_tijiao=(TextView) findViewById(R.id.txt_banji_tijiao);
		txt_time=(TextView) findViewById(R.id.txt_time);
		txt_youxiao_time=(TextView) findViewById(R.id.txt_youxiao_time);
		txt_youxiao_time_dan=(TextView) findViewById(R.id.txt_youxiao_time_dan);
		txt_youxiao_time_shuang=(TextView) findViewById(R.id.txt_youxiao_time_shuang);
		txt_name=(EditText) findViewById(R.id.txt_name);
		txt_jiaoshi=(EditText) findViewById(R.id.txt_jiaoshi);
		txt_begin_time=(TextView) findViewById(R.id.txt_begin_time);
		txt_jiezhi_time=(TextView) findViewById(R.id.txt_jiezhi_time);
		txt_week=(TextView) findViewById(R.id.txt_week);
		txt_shangke_time=(TextView) findViewById(R.id.txt_shangke_time);
		txt_xiake_time=(TextView) findViewById(R.id.txt_xiake_time);
		txt_youxiao_jiange=(TextView) findViewById(R.id.txt_youxiao_jiange);
		txt_youxiao_time_lianxu=(TextView) findViewById(R.id.txt_youxiao_time_lianxu);

		relayout_begin_time=(RelativeLayout) findViewById(R.id.relayout_begin_time);
		relayout_time=(RelativeLayout) findViewById(R.id.relayout_time);
		relayout_tongcheng=(RelativeLayout) findViewById(R.id.relayout_tongcheng);
		relayout_jiezhi_time=(RelativeLayout) findViewById(R.id.relayout_jiezhi_time);
		relayout_week=(RelativeLayout) findViewById(R.id.relayout_week);
		relayout_shangke_time=(RelativeLayout) findViewById(R.id.relayout_shangke_time);
		relayout_xiake_time=(RelativeLayout) findViewById(R.id.relayout_xiake_time);
		
		// Both date rows start with tools.getDay()'s text; the submit path appends a time to it
		// and parses the result with "yyyy-MM-dd HH:mm".
		txt_time.setText(tools.getDay());
		txt_begin_time.setText(tools.getDay());
		dan_shang="1";
		txt_youxiao_jiange.setBackgroundResource(R.drawable.loginbackground);
			txt_youxiao_time_lianxu.setBackgroundResource(R.drawable.loginbackground_gray);
		
		Intent intent=getIntent();
		classroomId=intent.getStringExtra("classroomId");
		islin=intent.getStringExtra("islin");
		KEY_KT_CLASSROOM=intent.getStringExtra("KEY_KT_CLASSROOM");
		txt_name.setText("课堂名称");
		// islin picks the layout and the endpoint: single mode hides the recurrence rows and shows
		// only the date row, while batch mode keeps the layout's default visibility.
		if(islin.equals("单个课时")){
			relayout_tongcheng.setVisibility(View.GONE);
			relayout_week.setVisibility(View.GONE);
			relayout_time.setVisibility(View.VISIBLE);
			relayout_begin_time.setVisibility(View.GONE);
			relayout_jiezhi_time.setVisibility(View.GONE);
			urls="/api/teacher/classroom/coursepladd";
		}else if(islin.equals("批量课时")){
			urls="/api/teacher/classroom/courseadd";
		}
		
		
		img_banxiang_back.setOnClickListener(this);
		txt_banji_tijiao.setOnClickListener(this);
		relayout_week.setOnClickListener(this);
		relayout_begin_time.setOnClickListener(this);
		relayout_jiezhi_time.setOnClickListener(this);
		relayout_shangke_time.setOnClickListener(this);
		relayout_xiake_time.setOnClickListener(this);
		txt_youxiao_jiange.setOnClickListener(this);
		txt_youxiao_time_lianxu.setOnClickListener(this);
		relayout_time.setOnClickListener(this);
		// The linked-course row opens GuanlianActivity; the selected course reaches this screen
		// through the broadcast receiver, not through onActivityResult.
		findViewById(R.id.layout_guanlian).setOnClickListener(this);
		txt_guanlian_kecheng=(TextView) findViewById(R.id.txt_guanlian_kecheng);
		
		// Registered here and unregistered in onDestroy, pairing the receiver with the activity's
		// lifetime.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fenvivex.hurong");
		myReceiver = new MyBroadcastReciver();
		registerReceiver(myReceiver, intentFilter);
		
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relayout_time:
			showPopwindow(getDataPick(txt_time));
			break;
		case R.id.img_banxiang_back:
			this.finish();
			break;
		case R.id.txt_banji_tijiao:
			System.out.println("新增课时======dddddddddddd======1");
			// Single mode joins the date text and start time, so a date followed by "9:30" becomes
			// "<date> 9:30", and parses both this and the current time with one pattern; a
			// ParseException is only logged, so submission continues either way.
			if(islin.equals("单个课时")){
				 riqi=txt_time.getText().toString();
				 start=txt_shangke_time.getText().toString();
				 end=txt_xiake_time.getText().toString();
				 allData=riqi+" "+start;
				System.out.println(allData+"zzzzzzzzzzzzzzzzzzzz");
				Log.i("debug","zzzzzzzzzzzzzzzzzzzz="+allData);
				  Date today = new Date();
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
					String date = f.format(today);
					Log.i("debug", "dateqqq="+date);
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
                    try
                    {
                        c1.setTime(f.parse(date));
                        c2.setTime(f.parse(allData));
                       
                    }
                    catch (ParseException e)
                    {
                    	Log.i("debug", "格式不正确");
                    	System.out.println("新增课时---------异常"+e.getMessage());
                    }
					
			}else if (islin.equals("批量课时")){
				// Batch mode captures the recurrence type and the start-date and end-week texts,
				// then runs the same parse on the start date plus start time.
				leixing=dan_shang;
				 startweek=txt_begin_time.getText().toString();
				 endweek=txt_jiezhi_time.getText().toString();
				 start=txt_shangke_time.getText().toString();
				 end=txt_xiake_time.getText().toString();
				 allData=startweek+" "+start;
				System.out.println(allData+"zzzzzzzzzzzzzzzzzzzz");
				Log.i("debug","zzzzzzzzzzzzzzzzzzzz="+allData);
				  Date today = new Date();
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
					String date = f.format(today);
					Log.i("debug", "dateqqq="+date);
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
                    try
                    {
                        c1.setTime(f.parse(date));
                        c2.setTime(f.parse(allData));
                      
                    }
                    catch (ParseException e)
                    {
                    	Log.i("debug", "格式不正确");
                    }
			}
			// Compares hours first, then minutes when the hours match: start "9:30" and end "9:15"
			// have equal hours and 15 <= 30, so they are rejected, and an end equal to the start
			// is rejected too. The parse expects a colon in both texts, as the time picker writes.
			if(Integer.parseInt(end.split(":")[0])<Integer.parseInt(start.split(":")[0])){
			 	showCustomToast( "下课时间不能小于上课时间");
			}else if(Integer.parseInt(end.split(":")[0])==Integer.parseInt(start.split(":")[0])
					&&Integer.parseInt(end.split(":")[1])<=Integer.parseInt(start.split(":")[1])){
				showCustomToast("下课时间不能小于上课时间");
			}	else{
				addreess=txt_jiaoshi.getText().toString();
				name=txt_name.getText().toString();
				// The address is checked before the name, so an empty address shows its message
				// even when the name is also empty.
				if (!addreess.equals("")) {
					if (!name.equals("")) {
						
							get_shuju();
						
							
					} else {
						this.showCustomToast("课时名称不能为空");
					}
				} else {
					this.showCustomToast("教室地址不能为空");
				}
				System.out.println("新增课时======dddddddddddd======2222");
			}
			break;
		case R.id.relayout_begin_time:
			showPopwindow(getDataPick(txt_begin_time));
			break;
		case R.id.relayout_shangke_time:
			showPopwindowt(getDataPickt(txt_shangke_time));
			break;
		case R.id.relayout_xiake_time:
			showPopwindowt(getDataPickt(txt_xiake_time));
			break;
		case R.id.relayout_jiezhi_time:
			// Week-count choices; the chosen label itself, such as "8周", is what endweek later
			// sends.
			String[] weeke=new String[]{"1周","2周","3周","4周","5周","6周","7周","8周","9周","10周","11周","12周","13周","14周","15周","16周","17周","18周","19周","20周"};
			showPopwindow(getDataPick(weeke, txt_jiezhi_time));
			break;
		case R.id.layout_guanlian:
			Intent intent_ketang=new Intent(XinzengkeshiActivity.this,GuanlianActivity.class);
			startActivity(intent_ketang);
			break;
		case R.id.relayout_week:
			String[] week=new String[]{"周一","周二","周三","周四","周五","周六","周日"};
			showPopwindow(getDataPick(week, txt_week));
			break;
		// The two recurrence buttons act as a toggle: each sets dan_shang and swaps the
		// highlighted and gray backgrounds.
		case R.id.txt_youxiao_jiange:
			System.out.println("-----------间隔周");
			dan_shang="1";
			txt_youxiao_jiange.setBackgroundResource(R.drawable.loginbackground);
				txt_youxiao_time_lianxu.setBackgroundResource(R.drawable.loginbackground_gray);
				System.out.println("2222===========-----------间隔周");
			break;
		case R.id.txt_youxiao_time_lianxu:
			System.out.println("-----------连续周");
			dan_shang="2";
				txt_youxiao_time_lianxu.setBackgroundResource(R.drawable.loginbackground);
				txt_youxiao_jiange.setBackgroundResource(R.drawable.loginbackground_gray);
				System.out.println("2222==============-----------间隔周");
			break;
		default:
			break;
		}
	}
		/**
		 * A field rather than a local, so if txt_week's text matches no weekday label the previous
		 * value, initially 1, is sent.
		 */
		int weeks=1;
	/**
	 * Posts the form synchronously on the calling thread, writing the parameters in a fixed order,
	 * then reads the whole reply as UTF-8 JSON.
	 */
	public void get_shuju(){
			OutputStreamWriter out = null;
			InputStream inputStream = null;
			try {
				
				String URL = mBaseApiUrl+urls;
				System.out.println("URL="+URL);
				URL url = new URL(URL);
				URLConnection urlConnection = url.openConnection();
				// With doOutput set, getOutputStream sends a request body, which turns an HTTP
				// request into a POST.
				urlConnection.setDoOutput(true);
				urlConnection
						.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				out = new OutputStreamWriter(
						urlConnection.getOutputStream());
				
				out.write("teacherId="+muid);
				// The verification value is the lowercased MD5 of the teacher id followed by a
				// fixed suffix, so it changes only when muid changes.
				out.write("&verification="+MD5.md5(muid+"VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
				out.write("&classroomId="+classroomId);
				System.out.println("teacherId="+muid);
				System.out.println("&classroomId="+classroomId);
				if(islin.equals("单个课时")){
					Log.i("debug", "islin="+islin);
					out.write("&riqi="+riqi);
					System.out.println("&riqi="+riqi);
				}else{

					// Maps the weekday label to 1 for Monday through 7 for Sunday.
					if(txt_week.getText().toString().equals("周一")){
						weeks=1;
					}else if(txt_week.getText().toString().equals("周二")){
						weeks=2;
					}else if(txt_week.getText().toString().equals("周三")){
						weeks=3;
					}else if(txt_week.getText().toString().equals("周四")){
						weeks=4;
					}else if(txt_week.getText().toString().equals("周五")){
						weeks=5;
					}else if(txt_week.getText().toString().equals("周六")){
						weeks=6;
					}else if(txt_week.getText().toString().equals("周日")){
						weeks=7;
					}
					
					Log.i("debug", "islin="+islin);
					out.write("&weeks="+weeks);
					out.write("&leixing="+leixing);
					out.write("&startweek="+startweek);
					out.write("&endweek="+endweek);
					System.out.println("&weeks="+weeks);
					System.out.println("&leixing="+leixing);
					System.out.println("&startweek="+startweek);
					System.out.println("&endweek="+endweek);
				}
				
				// start and end are sent as the picker wrote them, such as "9:30".
				out.write("&start="+start);
				out.write("&end="+end);
				// user input is encoded so that '&' or '=' cannot add form fields
				out.write("&address="+URLEncoder.encode(addreess, "UTF-8"));
				out.write("&name="+URLEncoder.encode(name, "UTF-8"));
				System.out.println("&start="+start.replace("：", ":"));
				System.out.println("&end="+end.replace("：", ":"));
				System.out.println("&addreess="+addreess);
				System.out.println("&name="+name);
						
				out.flush();
				// The body must be fully written and closed before getInputStream, which sends the
				// request and waits for the reply.
				out.close();

				inputStream = urlConnection.getInputStream();
				String retStr = IOUtils.toString(inputStream, "UTF-8");
				System.out.println("新增课时----------------------------"+retStr);
				Log.i("debug","新增课时="+retStr);
				JSONObject jsonObject = new JSONObject(retStr);

				// A code of 1 means success: the server message is shown and static flags on
				// MainActivity and KetangActivity are set. In both cases the screen then closes,
				// while any caught exception skips finish and leaves the form open.
				if (jsonObject.getInt("code") == 1) {
					
					this.showCustomToast(jsonObject.getString("msg"));
					
					MainActivity.iskeshi=true;
					KetangActivity.isAddKeshi=true;
					
				} else {
					this.showCustomToast(jsonObject.getString("msg"));
				}
				finish();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				System.out.println("新增课时-111111111111-异常-------------------"+e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("新增课时-222222222222222-异常-------------------"+e.getMessage());
				showCustomToast("提交失败，网络通讯故障！");
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("新增课时-33333333333-异常-------------------"+e.getMessage());
				showCustomToast("数据解析失败！");
			} finally {
				// closeQuietly skips null streams and swallows close errors, so this also runs
				// harmlessly after the explicit close or an early failure.
				IOUtils.closeQuietly(out);
				IOUtils.closeQuietly(inputStream);
			}
	}

	
	/**
	 * Shows the picker full-screen at the bottom of the root view and makes it focusable so it
	 * receives touches and the back key. Because dismiss clears menuWindow, the next picker always
	 * creates a new window.
	 */
	private void showPopwindow(View view) {

		menuWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;

			}

		});

	}

	/**
	 * Builds a single-wheel picker over the given labels; OK writes items[currentItem] to the
	 * target TextView. The listener reads the shared wheelView field, which is this picker's wheel
	 * while the popup is open.
	 */
	private View getDataPick(final String[] items,final TextView txt_xinzeng) {
		int num = items.length;
		View view= inflater.inflate(R.layout.datapick2, null);
		TextView textColor = ((TextView) view.findViewById(R.id.textColor));
		// 0xB0000000 is black with alpha 0xB0, about 69% opaque, which dims the area behind the
		// picker.
		ColorDrawable cd = new ColorDrawable(0xB0000000);
		textColor.setBackgroundDrawable(cd);
		wheelView = (WheelView) view.findViewById(R.id.wheel);
		// A minimum of 0 and a maximum of num - 1 make the wheel index equal to the array index.
		wheelView.setAdapter(new NumericWheelAdapter5(0, num - 1, items));
		wheelView.setCyclic(false);
		wheelView.addScrollingListener(scrollListener);
		// 设置当前item
		wheelView.setCurrentItem(num + 0);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str= items[wheelView.getCurrentItem()];
				txt_xinzeng.setText(str);
				menuWindow.dismiss();
			}
		});

		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;

	}
	
	/**
	 * Builds the hour and minute picker; OK writes the hour text, unpadded, then a colon and the
	 * minute from fenarr, so 9 and 30 give "9:30".
	 */
	private View getDataPickt(final TextView xianshi) {
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view = inflater.inflate(R.layout.datapickt, null);
		TextView textColor = ((TextView) view.findViewById(R.id.textColor));
		ColorDrawable cd = new ColorDrawable(0xB0000000);
		textColor.setBackgroundDrawable(cd);
		shi = (WheelView) view.findViewById(R.id.shi);
		shi.setAdapter(new NumericWheelAdapter5(0, shiarr.length - 1, shiarr));
		shi.setCyclic(false);
		shi.addScrollingListener(scrollListener);
		
		fen = (WheelView) view.findViewById(R.id.fen);
		fen.setAdapter(new NumericWheelAdapter5(0, fenarr.length - 1, fenarr));
		fen.setCyclic(false);
		fen.addScrollingListener(scrollListener);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String shistr=shiarr[shi.getCurrentItem()];
				String fenstr=fenarr[fen.getCurrentItem()];
				String str=shistr+":"+fenstr;
				xianshi.setText(str);
				menuWindow.dismiss();
			}
		});

		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}
	/**
	 * Same behavior as showPopwindow; both replace the shared menuWindow that the picker buttons
	 * dismiss.
	 */
	private void showPopwindowt(View view) {

		menuWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;

			}

		});

	}

	/**
	 * Builds a year, month and day picker opened on today's date. Wheel indexes are offsets: year
	 * index i is 2000 + i, and the month and day indexes are one less than their values. OK writes
	 * year-month-day without padding, so indexes 1, 2 and 4 give "2001-3-5".
	 */
	private View getDataPick(TextView textView) {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DAY_OF_MONTH);
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view = inflater.inflate(R.layout.datapick, null);
		TextView textColor = ((TextView) view.findViewById(R.id.textColor));
		ColorDrawable cd = new ColorDrawable(0xB0000000);
		textColor.setBackgroundDrawable(cd);
		year = (WheelView) view.findViewById(R.id.year);
		// Years run from 2000 to four years past the current one.
		year.setAdapter(new NumericWheelAdapter(2000, curYear + 4));
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel is sized for the current month before its current item is set, so the day
		// index falls inside the range.
		initDay(curYear, curMonth);
		day.setCyclic(false);

		year.setCurrentItem(curYear - 2000);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String datestr=((year.getCurrentItem()+2000)+"-"+(month.getCurrentItem() + 1)+"-"+(day.getCurrentItem()+1));
				textView.setText(datestr);
				menuWindow.dismiss();
			}
		});

		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;

	}
	/**
	 * Returns the day count for month numbers 1 to 12: 31 for the long months, 30 for the rest,
	 * and for February 29 when year % 4 == 0, otherwise 28. For example getDay(2001, 2) gives 28
	 * because 2001 % 4 is 1.
	 */
	private int getDay(int year, int month) {

		int day = 30;

		boolean flag = false;

		switch (year % 4) {

		case 0:

			flag = true;

			break;

		default:

			flag = false;

			break;

		}

		switch (month) {

		case 1:

		case 3:

		case 5:

		case 7:

		case 8:

		case 10:

		case 12:

			day = 31;

			break;

		case 2:

			if (flag)

				day = 29;

			else

				day = 28;

			break;

		default:

			day = 30;

			break;

		}

		return day;

	}

	private void initDay(int arg1, int arg2) {
		// Replaces the day wheel's adapter with 1..n shown as two digits, such as "05"; the text
		// written on OK is still built from the index, not from this label.
		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			// Every wheel that shares this listener triggers it, but only the year and month
			// wheels rebuild the days. A day index past the new count is clamped: day 31, index
			// 30, becomes index 29, day 30, after a switch to a 30-day month.
			if (wheel == year || wheel == month) { // 年月变了, 日的个数跟着变
				int n = getDay(year.getCurrentItem() + 2000, month.getCurrentItem() + 1);
				initDay(year.getCurrentItem() + 2000, month.getCurrentItem() + 1);
				if (day.getCurrentItem() >= n) {
					day.setCurrentItem(n - 1);
				}
			}
		}
	};

	OnWheelScrollListener scrollListener1 = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {

			int n = (wheelView.getCurrentItem() + 0);
		}
	};
	public static String[] sharedItems;
	/**
	 * Wheel adapter showing the entries of a string array.
	 */
	public class NumericWheelAdapter5 implements WheelAdapter {

		/** The default max value */
		public static final int DEFAULT_MAX_VALUE = 9;

		/** The default min value */
		private static final int DEFAULT_MIN_VALUE = 0;

		// Values
		private int minValue;
		private int maxValue;

		// format
		private String format;
		/**
		 * Labels shown on the wheel; getItem reads items[minValue + index], so the array needs at
		 * least maxValue + 1 entries.
		 */
		private String[] items;

		/**
		 * Default constructor
		 */
		public NumericWheelAdapter5() {
			this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, null);
		}

		/**
		 * Constructor
		 * 
		 * @param minValue
		 *            the wheel min value
		 * @param maxValue
		 *            the wheel max value
		 */
		public NumericWheelAdapter5(int minValue, int maxValue, String[] items) {
			this(minValue, maxValue, null, items);
		}

		/**
		 * Constructor
		 * 
		 * @param minValue
		 *            the wheel min value
		 * @param maxValue
		 *            the wheel max value
		 * @param format
		 *            the format string
		 */
		public NumericWheelAdapter5(int minValue, int maxValue, String format, String[] items) {
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.format = format;
			this.items = items;
		}

		/**
		 * Returns null for an index outside 0 to getItemsCount() - 1 instead of throwing.
		 */
		public String getItem(int index) {
			if (index >= 0 && index < getItemsCount()) {
				return items[minValue + index];
			}
			return null;
		}

		public int getItemsCount() {
			return maxValue - minValue + 1;
		}

		/**
		 * The width comes from the numeric bounds, not the label text: bounds 0 and 23 give 2, and
		 * a negative minimum adds one for the sign.
		 */
		public int getMaximumLength() {
			int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
			int maxLen = Integer.toString(max).length();
			if (minValue < 0) {
				maxLen++;
			}
			return maxLen;
		}
	}

	/**
	 * Listens for the "com.fenvivex.hurong" action; when the "mudi" extra is "selGLkc" it stores
	 * the selected course id and name and shows the name in the linked-course row.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context paramContext, Intent intent) {
			if (intent.getAction().equals("com.fenvivex.hurong")) {
				String mudi = intent.getStringExtra("mudi");
				// mudi names the kind of message; other values are only logged.
				if (mudi.equals("selGLkc")) {
					String type = intent.getStringExtra("type");
					String curriculumId = intent
							.getStringExtra("curriculumId");
					String name = intent.getStringExtra("name");
					gl_curriculumId = curriculumId;
					gl_name = name;
					txt_guanlian_kecheng.setText(gl_name);
				}

				Log.i("broadcast", "mudi" + mudi);
			}

		}

	}
}
