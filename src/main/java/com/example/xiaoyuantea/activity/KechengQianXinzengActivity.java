/*
 * Lets a teacher create a check-in for a course. It reads the course id, lesson name and a
 * starting score from the launching Intent, pre-fills the form, and starts an AMap location client
 * that keeps polling until its first successful fix is stored in mLongitude and mLatitude. Radio
 * clicks keep the score, fenzhi and zhouqi fields in step with the checked buttons, and the two
 * time rows open a wheel popup that writes an "H:MM" string into a TextView. Tapping confirm
 * checks that the name and location are present, posts the fields to the server, and closes the
 * screen on any parsed reply.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationListener;
import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelAdapter;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KechengQianXinzengActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView img_qiandao_back;
	/** 开始时刻 */
	private RelativeLayout relayout_begin_time;
	/** 结束时刻 */
	private RelativeLayout relayout_end_time;
	/** 课堂名称 */
	private EditText edit_wo_kecheng;
	/** 积分等级 */
	private RadioButton radio_fenzhi_one, radio_fenzhi_two,
	radio_fenzhi_three, radio_fenzhi_four, radio_fenzhi_five;
	/** 经度 */
	public double mLongitude;
	/**
	 * Both coordinates start at 0.0 and are written only by locationListener after a fix with
	 * error code 0, so queren reads (0, 0) as "no fix yet".
	 */
	public double mLatitude;// 纬度
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	/** 可重复周期 */
	private RadioButton radio_zhouqi_one, radio_zhouqi_two,
			radio_zhouqi_three, radio_zhouqi_four;
	/** 确认 */
	private TextView txt_queren;
	/** 时间 */
	private TextView txt_time_begin;
	private TextView txt_time_end;
	private TextView textColor;
	String courseId;
	/**时分*/
	private WheelView shi;
	private WheelView fen;
    String keshiName;
	
	/**
	 * score, zhouqi and fenzhi are recomputed from the checked radios by xuanze and zhouqi, both
	 * in onCreate and after each click; name is read from the EditText only when confirm is
	 * tapped.
	 */
	public String score="1",start_time="",end_time="",zhouqi="",name,fenzhi;

	/**
	 * Holds the picker popup that is currently open; the Set and Cancel buttons dismiss it, and
	 * its dismiss listener sets it back to null.
	 */
	PopupWindow menuWindow;
	private LayoutInflater inflater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_qiandao_xinzeng);
		inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		Intent intent=getIntent();
		 courseId=intent.getStringExtra("courseId");
		 keshiName=intent.getStringExtra("keshiName");
			Log.i("demo_dev", "courseId=签" + courseId);
		
		initLocation();
		Log.i("demo_org", "BaseApplication开始获取");
		img_qiandao_back = (ImageView) findViewById(R.id.img_qiandao_back);
		
		relayout_begin_time = (RelativeLayout) findViewById(R.id.relayout_begin_time);
		relayout_end_time = (RelativeLayout) findViewById(R.id.relayout_end_time);
		radio_fenzhi_one = (RadioButton) findViewById(R.id.radio_fenzhi_one);
		radio_fenzhi_two = (RadioButton) findViewById(R.id.radio_fenzhi_two);
		radio_fenzhi_three = (RadioButton) findViewById(R.id.radio_fenzhi_three);
		radio_fenzhi_four = (RadioButton) findViewById(R.id.radio_fenzhi_four);
		radio_fenzhi_five = (RadioButton) findViewById(R.id.radio_fenzhi_five);
		
		radio_zhouqi_one = (RadioButton) findViewById(R.id.radio_zhouqi_one);
		radio_zhouqi_two = (RadioButton) findViewById(R.id.radio_zhouqi_two);
		radio_zhouqi_three = (RadioButton) findViewById(R.id.radio_zhouqi_three);
		radio_zhouqi_four = (RadioButton) findViewById(R.id.radio_zhouqi_four);

		txt_queren = (TextView) findViewById(R.id.txt_queren);
		txt_time_begin = (TextView) findViewById(R.id.txt_time_begin);
		txt_time_end = (TextView) findViewById(R.id.txt_time_end);
		edit_wo_kecheng = (EditText) findViewById(R.id.edit_wo_kecheng);
		radio_fenzhi_five.setChecked(true);
		radio_zhouqi_four.setChecked(true);
		// If the keshiName extra is absent, string concatenation puts the text "null" in front of
		// the suffix.
		edit_wo_kecheng.setText(keshiName+"签到");
		// Any value other than "1" to "5" leaves the default fifth score radio checked.
		String hscore=intent.getStringExtra("qianScore");
        System.out.println("课时详情--------------互动---=========="+"hscore==="+hscore);
		 if(hscore.equals("1")){
			 radio_fenzhi_one.setChecked(true);
		}
		else if(hscore.equals("2")){
			radio_fenzhi_two.setChecked(true);
		}
		else if(hscore.equals("3")){
			radio_fenzhi_three.setChecked(true);
		}
		else if(hscore.equals("4")){
			radio_fenzhi_four.setChecked(true);
		}
		else if(hscore.equals("5")){
			radio_fenzhi_five.setChecked(true);
		}
		// These calls must come after the setChecked calls so the fields match the initial UI
		// before any click; xuanze checks one to five and takes the first checked radio, so the
		// hscore choice wins even if the default fifth radio is still checked.
		xuanze();
		zhouqi();
		img_qiandao_back.setOnClickListener(this);
		relayout_begin_time.setOnClickListener(this);
		radio_fenzhi_one.setOnClickListener(this);
		radio_fenzhi_two.setOnClickListener(this);
		radio_fenzhi_three.setOnClickListener(this);
		radio_fenzhi_four.setOnClickListener(this);
		radio_fenzhi_five.setOnClickListener(this);
		radio_zhouqi_one.setOnClickListener(this);
		radio_zhouqi_two.setOnClickListener(this);
		radio_zhouqi_three.setOnClickListener(this);
		radio_zhouqi_four.setOnClickListener(this);
		relayout_end_time.setOnClickListener(this);
		txt_queren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relayout_begin_time:// 开始时间
			showPopwindowt(getDataPickt(txt_time_begin));
			break;
		case R.id.radio_fenzhi_one:
			// xuanze runs next and takes score from whichever radio is checked, so this literal
			// survives only when no score radio is checked.
			score = "1";
			xuanze();
			break;
		case R.id.radio_fenzhi_two:
			score = "2";
			xuanze();
			break;
		case R.id.radio_fenzhi_three:
			score = "3";
			xuanze();
			break;
		case R.id.radio_fenzhi_four:
			score = "4";
			xuanze();
			break;
		case R.id.radio_fenzhi_five:
			score = "5";
			xuanze();
			break;
		case R.id.img_qiandao_back:
			 finish(); 
			break;
		case R.id.radio_zhouqi_one:
			// zhouqi() then replaces this literal with the text of the first checked period radio,
			// which is the value later sent as "end".
			zhouqi = "5分钟";
			zhouqi();
			break;
		case R.id.radio_zhouqi_two:
			zhouqi = "10分钟";
			zhouqi();
			break;
		case R.id.radio_zhouqi_three:
			zhouqi = "15分钟";
			zhouqi();
			break;
		case R.id.radio_zhouqi_four:
			zhouqi = "20分钟";
			zhouqi();
			break;
		case R.id.txt_queren:
			queren();
			break;
		case R.id.relayout_end_time:// 结束时间
			showPopwindowt(getDataPickt(txt_time_end));
			break;
		}
	}
	/**
	 * Checks the score radios from one to five; the first checked one sets fenzhi to its label and
	 * score to its rank. If none is checked, both fields keep their old values.
	 */
	public void xuanze() {
		if (radio_fenzhi_one.isChecked() == true) {
			fenzhi=radio_fenzhi_one.getText().toString();
			score="1";
		} else if (radio_fenzhi_two.isChecked() == true) {
			fenzhi=radio_fenzhi_two.getText().toString();
			score="2";
		}
	
		else if (radio_fenzhi_three.isChecked() == true) {
			fenzhi=radio_fenzhi_three.getText().toString();
			score="3";
		}
		else if (radio_fenzhi_four.isChecked() == true) {
			fenzhi=radio_fenzhi_four.getText().toString();
			score="4";
		}
		else if (radio_fenzhi_five.isChecked() == true) {
			fenzhi=radio_fenzhi_five.getText().toString();
			score="5";
		}
	}
	/**
	 * Sets zhouqi to the label of the first checked period radio, checking one to four; if none is
	 * checked, zhouqi is left unchanged.
	 */
	public void zhouqi() {
		if (radio_zhouqi_one.isChecked() == true) {
			zhouqi=radio_zhouqi_one.getText().toString();
		} else if (radio_zhouqi_two.isChecked() == true) {
			zhouqi=radio_zhouqi_two.getText().toString();
		}
	
		else if (radio_zhouqi_three.isChecked() == true) {
			zhouqi=radio_zhouqi_three.getText().toString();
		}
		else if (radio_zhouqi_four.isChecked() == true) {
			zhouqi=radio_zhouqi_four.getText().toString();
		}
	}
	/**
	 * Hour labels: wheel index i shows the string for i + 1, so index 0 is "1" and index 23 is
	 * "24".
	 */
	String[] shiarr = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
			"22", "23", "24", };
	/**
	 * The minute wheel offers only these two entries, with index 0 = "30" and index 1 = "00".
	 */
	String[] fenarr = { "30", "00" };
	/**
	 * Builds the time-picker view whose Set button writes the chosen time into xianshi. The shi
	 * and fen fields are reassigned here, and the Set handler reads them through those fields, so
	 * it uses this popup's wheels only while no other picker has been built.
	 */
	private View getDataPickt(final TextView xianshi) {
		LayoutInflater inflaterr = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflaterr.inflate(R.layout.datapickt, null);
		TextView textColor = (TextView) view.findViewById(R.id.textColor);
		// ARGB colour with alpha 0xb0 over black, used as the translucent backdrop of the picker.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		textColor.setBackgroundDrawable(cd);
		shi = (WheelView) view.findViewById(R.id.shi);
		// The range 0 to length-1 makes each wheel index equal the array position, so
		// getCurrentItem() can index shiarr directly.
		shi.setAdapter(new NumericWheelAdapter5(0, shiarr.length - 1, shiarr));
		shi.setCyclic(false);
		shi.addScrollingListener(scrollListener);

		fen = (WheelView) view.findViewById(R.id.fen);
		fen.setAdapter(new NumericWheelAdapter5(0, fenarr.length - 1, fenarr));
		fen.setCyclic(false);
		fen.addScrollingListener(scrollListener);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: hour index 8 and minute index 0 give "9" + ":" + "30" = "9:30"; hours
				// are not zero-padded.
				String shistr = shiarr[shi.getCurrentItem()];
				String fenstr = fenarr[fen.getCurrentItem()];
				String timeStr = shistr + ":" + fenstr;
			
				xianshi.setText(timeStr);
				// Dismissing the popup runs the listener set in showPopwindowt, which clears
				// menuWindow.
				menuWindow.dismiss();

			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}
	/** Calendar day */
	private WheelView day;
	/** Calendar month */
	private WheelView month;
	/** Calendar year */
	private WheelView year;

	/**
	 * Both wheels register this listener, but its callbacks are empty, so scrolling changes
	 * nothing until Set is pressed.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
		}
	};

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
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}

		return day;

	}

	private void initDay(int arg1, int arg2) {

		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));

	}

	/**
	 * Shows the given view in a full-screen popup anchored at the bottom of the R.id.all view and
	 * stores it in menuWindow so the picker buttons can close it.
	 */
	private void showPopwindowt(View view) {

		menuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// Focusable lets the popup take key and touch input, so the picker buttons respond while
		// it is shown.
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);

		menuWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				menuWindow = null;

			}
		});
	}
	// （课堂）签到
		private void qiandao_queren() {
			// Sends the check-in request with the teacher id, a verification hash, the course id,
			// score, name, period and coordinates, then acts on the integer "code" in the reply.
			String url = mBaseApiUrl + "/api/teacher/course/qiandaoAdd";
			List<Parameter> params = new ArrayList<Parameter>();
			params.add(new Parameter("teacherId", muid));
			Log.e("demo_dev", "teacherId=签" + muid);
			// The verification value is the lowercase MD5 hex of the teacher id followed by a
			// fixed suffix.
			params.add(new Parameter("verification",
					MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase()));
			params.add(new Parameter("courseId", courseId));
			params.add(new Parameter("score", score));
			params.add(new Parameter("name", name));
			// The "end" parameter carries the selected period label, not the time from the
			// end-time picker.
			params.add(new Parameter("end", zhouqi));
			// Appending "" turns each double into its decimal string, for example 116.3 becomes
			// "116.3".
			params.add(new Parameter("qiandaoX", mLongitude + ""));
			params.add(new Parameter("qiandaoY", mLatitude + ""));
			
		    System.out.println("老师---------签到========qiandaoX"+mLongitude);
		    System.out.println("老师-------------签到=====qiandaoY"+mLatitude);
			
			SyncHttp syncHttp = new SyncHttp();
			try {
				String retStr = syncHttp.httpPost(url, params);
				Log.e("demo_dev", "retStr签到=" + retStr);

				// A reply that is not a JSON object, or that has no integer "code", throws here
				// and is handled by the catch block.
				JSONObject jObject = new JSONObject(retStr);
				int retCode = jObject.getInt("code");
				// Only code 1 counts as success; every other code shows the "already added"
				// message, and both paths close the screen.
				if (1 == retCode) 
				{
					showCustomToastTrueFalse("添加成功", true);
					 finish();
					 
				} else {
					showCustomToast("已经添加过了上课签到！");
					finish();
				}

			} catch (Exception e) {
				// Network and parse failures show a retry message and leave the screen open, so
				// the teacher can tap confirm again.
				e.printStackTrace();
				System.out.println(e.getMessage());
				showCustomToast("签到添加失败，请重试");

			}

		}
        
		/**
		 * Reads the form when confirm is tapped. An empty name is rejected first; after that, the
		 * request is sent only once a location fix has replaced the initial (0, 0) coordinates.
		 */
		public void queren() {
			name = edit_wo_kecheng.getText().toString();
			start_time=txt_time_begin.getText().toString();
			end_time=txt_time_end.getText().toString();
			if (!name.equals("")) {
				// A real fix at exactly longitude 0 and latitude 0 would also be treated as still
				// locating.
				if (mLongitude == 0 && mLatitude == 0) {
					showCustomToast("正在定位，请稍后再试");
				} else {
					qiandao_queren();
				}
			}
			 else {
				showCustomToast("请输入签到名称");
			}
		}
		/***
		 * 开始定位
		 */
		private void initLocation() {
			// 初始化client
			locationClient = new AMapLocationClient(this.getApplicationContext());
			// 设置定位参数
			locationOption = getDefaultOption();
			locationClient.setLocationOption(locationOption);
			// 设置定位监听
			locationClient.setLocationListener(locationListener);
			// Starts polling at once from onCreate, so a fix may already be available by the time
			// the teacher taps confirm.
			startLocation();
		}

		/**
		 * 默认的定位参数
		 */
		private AMapLocationClientOption getDefaultOption() {
			// Builds the client options: high-accuracy mode without GPS priority, a 30 s network
			// timeout, continuous updates every 2 s, and address lookup turned on.
			AMapLocationClientOption mOption = new AMapLocationClientOption();
			mOption.setLocationMode(AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
			mOption.setGpsFirst(false);// 设置是否gps优先
			mOption.setHttpTimeOut(30000);// 设置网络请求超时时间为30秒
			// Because single-shot mode is off, the client reports every 2 s until stopLocation is
			// called.
			mOption.setInterval(1000 * 2);// 设置定位间隔为2秒
			mOption.setNeedAddress(true);// 设置是否返回逆地理地址信息
			mOption.setOnceLocation(false);// 设置是否单次定位
			mOption.setOnceLocationLatest(false);// 设置是否等待wifi刷新
			// setLocationProtocol is a static method, so it sets the protocol for the whole class
			// rather than only for mOption.
			AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTP);// 设置定位协议
			return mOption;
		}

		/**
		 * 开始定位
		 */
		private void startLocation() {
			locationClient.setLocationOption(locationOption);
			// 启动定位
			locationClient.startLocation();
		}

	
		/**
		 * 停止定位
		 */
		private void stopLocation() {
			// 停止定位
			locationClient.stopLocation();
		}

		@Override
		protected void onDestroy() {
			// The null check and reset keep a second call from using a stopped client.
			if (null != locationClient) {
				locationClient.stopLocation();
				locationClient = null;
			}
			super.onDestroy();
		}

		/**
		 * 定位监听
		 */
		AMapLocationListener locationListener = new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation loc) {
				if (null != loc) {
					// 解析定位结果
					if (loc.getErrorCode() == 0) {
						// Only a result with error code 0 updates the coordinates; failures keep
						// the previous values.
						mLongitude = loc.getLongitude();
						mLatitude = loc.getLatitude();
						// Polling stops after the first success, so the coordinates sent are those
						// of the first good fix.
						stopLocation();
						Log.i("BaseApplication地理位置", "经度:" + mLongitude + ",纬度:"
								+ mLatitude);
					} else {
						// On an error the client keeps polling, so a later update can still supply
						// the fix.
						Log.i("BaseApplication定位失败", "错误信息:" + loc.getErrorInfo()
								+ "\n");
						Log.i("BaseApplication定位失败", "错误描述:"
								+ loc.getLocationDetail() + "\n");
					}
				} else {
					Log.i("BaseApplication定位失败", "定位失败，loc is null");
				}
			}
		};
		/**
		 * Wheel adapter whose labels come from a string array instead of formatted numbers;
		 * minValue and maxValue are bounds on array positions.
		 */
		public class NumericWheelAdapter5 implements WheelAdapter {
			/** The default min value */

			private static final int DEFAULT_MIN_VALUE = 0;

			/** The default max value */

			public static final int DEFAULT_MAX_VALUE = 9;

			// Values
			private int minValue;

			private int maxValue;

			// format
			private String format;

			private String[] items;

			public NumericWheelAdapter5() {
				this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, null);
			}

			public NumericWheelAdapter5(int minValue, int maxValue, String[] items) {
				this(minValue, maxValue, null, items);
			}

			public NumericWheelAdapter5(int minValue, int maxValue, String format,
					String[] items) {
				this.minValue = minValue;
				this.maxValue = maxValue;
				this.format = format;
				this.items = items;
			}

			/**
			 * Maps a wheel index to items[minValue + index] and returns null for an index outside
			 * 0 to count - 1.
			 */
			public String getItem(int index) {
				String ret = null;
				if (index >= 0 && index < this.getItemsCount()) {
					int value = minValue + index;
					ret = items[value];
				}
				return ret;
			}

			/**
			 * The number of rows is the inclusive span of the bounds, for example 0 to 23 gives
			 * 24.
			 */
			public int getItemsCount() {
				return (maxValue - minValue + 1);
			}

			/**
			 * Width is based on the digits of the larger absolute bound plus one for a minus sign,
			 * not on the item text; for the hour wheel, max 23 gives 2.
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

}
