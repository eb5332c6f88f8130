/*
 * Lets a teacher set up a gesture-pattern check-in for a course and send it to the server.
 * onCreate reads the course id, session name and preset score from the Intent, wires the score and
 * period radio buttons, starts a location client and captures the drawn pattern from
 * MaterialLockView into shoushi. Clicks are routed through onClick, which updates fen, zhouqi or
 * time, or validates and calls postLogin. postLogin posts the course id, score, name, pattern and
 * period and closes the screen when the reply has code 1. The coordinates stored by the location
 * listener are not included in the request.
 */
package com.example.xiaoyuantea.activity;

import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationListener;
import com.byl.testdate.widget.NumericWheelAdapter4;
import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂签到活动
 */
public class KechengQianXinShoushiActivity extends BaseActivity implements View.OnClickListener{
	private LayoutInflater inflater = null;
	private MaterialLockView materialLockView;
	/**
	 * Last pattern string reported by the lock view; empty means no pattern is drawn, and the
	 * txt_kaishi case and btn_start then refuse to submit.
	 */
	String shoushi = "";
	private EditText edit_wo_kecheng;
	private ImageView img_qiandao_back;//返回按钮
	private RelativeLayout relative_fenzhi;//分值
	private TextView txt_kaishi;//开始按钮
	private TextView txt_chongzhi;//重置按钮
	/**
	 * Minute count picked in the wheel popup with "分钟" removed, e.g. "3分钟" becomes "3"; it starts
	 * as "1".
	 */
	String time = "1";
    String name = "";//名称
    public  String courseId;//传过来的课程id
    public  String keshiName;//传过来的名称
   
    //radio分值区域
    private RadioButton radio_fenzhi_one;
    private RadioButton radio_fenzhi_two;
    private RadioButton radio_fenzhi_three;
    private RadioButton radio_fenzhi_four;
    private RadioButton radio_fenzhi_five;
    
    //radio周期区域
    private RadioButton radio_zhouqi_one;
    private RadioButton radio_zhouqi_two;
    private RadioButton radio_zhouqi_three;
    private RadioButton radio_zhouqi_four;
    
    /**
     * Sent as the valid parameter; the default matches radio_zhouqi_one, which onCreate checks.
     */
    public String zhouqi="30秒";//周期

    
    private TextView textColor;
	private WheelView wheelView;
	private PopupWindow menuWindow;
	/**
	 * Option count for the wheel; it must be set from minuteOptions.length before getDataPick
	 * builds the adapter range 0 to num - 1.
	 */
	int num = 0;
	/**
	 * Static and rebuilt on each relative_fenzhi click; the wheel's current item is used as an
	 * index into this array.
	 */
	public static String[] minuteOptions;
	/**
	 * Score string "1" to "5" posted as score; it always matches the last score radio clicked or
	 * the preset from the Intent.
	 */
	public String fen="1";//分值
	
	//地理位置
	public double mLongitude;//经度
	public double mLatitude;//纬度
	private AMapLocationClient locationClient = null;
	// 声明AMapLocationClientOption对象
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	private RadioButton radio1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before the content view is set, so this
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_qiandao_xin_shoushi);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		materialLockView = (MaterialLockView) findViewById(R.id.pattern);
		edit_wo_kecheng = (EditText)findViewById(R.id.edit_wo_kecheng);
		img_qiandao_back = (ImageView)findViewById(R.id.img_qiandao_back);
		relative_fenzhi = (RelativeLayout)findViewById(R.id.relative_fenzhi);
		txt_kaishi = (TextView)findViewById(R.id.txt_kaishi);
		txt_chongzhi = (TextView)findViewById(R.id.txt_chongzhi);
		
		radio_zhouqi_one = (RadioButton)findViewById(R.id.radio_zhouqi_one);
		radio_zhouqi_two = (RadioButton)findViewById(R.id.radio_zhouqi_two);
		radio_zhouqi_three = (RadioButton)findViewById(R.id.radio_zhouqi_three);
		radio_zhouqi_four = (RadioButton)findViewById(R.id.radio_zhouqi_four);
		
		//分值区域
		radio_fenzhi_one = (RadioButton)findViewById(R.id.radio_fenzhi_one);
		radio_fenzhi_two = (RadioButton)findViewById(R.id.radio_fenzhi_two);
		radio_fenzhi_three = (RadioButton)findViewById(R.id.radio_fenzhi_three);
		radio_fenzhi_four = (RadioButton)findViewById(R.id.radio_fenzhi_four);
		radio_fenzhi_five = (RadioButton)findViewById(R.id.radio_fenzhi_five);
		
		radio_fenzhi_one.setOnClickListener(this);
		radio_fenzhi_two.setOnClickListener(this);
		radio_fenzhi_three.setOnClickListener(this);
		radio_fenzhi_four.setOnClickListener(this);
		radio_fenzhi_five.setOnClickListener(this);
		
		//周期区域
		radio_zhouqi_one.setOnClickListener(this);
		radio_zhouqi_two.setOnClickListener(this);
		radio_zhouqi_three.setOnClickListener(this);
		radio_zhouqi_four.setOnClickListener(this);
		
		//radio默认选择第一个
		radio_fenzhi_one.setChecked(true);
		radio_zhouqi_one.setChecked(true);
		
		//获取传递过来的值
		Intent intent = getIntent();
		courseId  = intent.getStringExtra("courseId");//传递过来的课程id
		keshiName = intent.getStringExtra("keshiName");//传递过来的名称
		
		edit_wo_kecheng.setText(keshiName+"点名");
		
		
		String hscore = intent.getStringExtra("sscore");//传递互动分值过来
		System.out.println("课时详情--------------互动---==========hscore==="+hscore);
		// Preset from the sscore extra: "1" to "5" checks the matching radio and sets fen, while
		// any other value keeps the first radio and fen "1" set just above.
		if (hscore.equals("1")) {
			radio_fenzhi_one.setChecked(true);//选择radiobutton
			fen = "1";
		}else if (hscore.equals("2")) {
			radio_fenzhi_two.setChecked(true);//选择radiobutton
			fen = "2";
		}else if (hscore.equals("3")) {
			radio_fenzhi_three.setChecked(true);//选择radiobutton
			fen = "3";
		}else if (hscore.equals("4")) {
			radio_fenzhi_four.setChecked(true);//选择radiobutton
			fen = "4";
		}else if (hscore.equals("5")) {
			radio_fenzhi_five.setChecked(true);//选择radiobutton
			fen = "5";
		}
		
		img_qiandao_back.setOnClickListener(this);//返回按钮
		relative_fenzhi.setOnClickListener(this);//分值
		txt_chongzhi.setOnClickListener(this);//重置按钮
		txt_kaishi.setOnClickListener(this);//开始按钮

	  	// Location runs continuously at the 2 second interval until the listener gets its first
	  	// fix with error code 0.
	  	initLocation();
	  	Log.i("fenvivex","BaseApplication开始获取");
	  	
	  	
	  	//截取到手势密码
		materialLockView
				.setOnPatternListener(new MaterialLockView.OnPatternListener() {
					@Override
					public void onPatternDetected(List<MaterialLockView.Cell> pattern,
							String SimplePattern) {
						// The detected pattern is stored as the check-in password as drawn; it is
						// only shown as Correct and is not compared with anything.
						shoushi = SimplePattern;
						materialLockView
								.setDisplayMode(MaterialLockView.DisplayMode.Correct);
						super.onPatternDetected(pattern, SimplePattern);
					}
				});

		// Stealth mode off keeps the drawn path visible so the teacher can see the pattern being
		// set.
		materialLockView.setInStealthMode(false);
	
	}
	


	/**
	 * Clears the stored string and the drawn pattern together so the view and shoushi stay in
	 * step; the txt_chongzhi case does the same two steps.
	 */
	public void btn_clear(View v) {
		shoushi = "";
		materialLockView.clearPattern();

	}



	@Override
	public void onClick(View arg0) {
		// The keyboard is hidden first on every click, whichever view was tapped.
		hidkeyboard();
		
		switch (arg0.getId()) {
		case R.id.radio_fenzhi_one://分值一分
			fen = "1";
			break;
		case R.id.radio_fenzhi_two://分值二分
			fen = "2";
			break;
		case R.id.radio_fenzhi_three://分值三分
			fen = "3";
			break;
		case R.id.radio_fenzhi_four://分值四分
			fen = "4";
			break;
		case R.id.radio_fenzhi_five://分值五分
			fen = "5";
			break;
		case R.id.img_qiandao_back://返回按钮
			finish();
			break;
		case R.id.radio_zhouqi_one://周期30秒
			// zhouqi() then overwrites this literal with the label of whichever period radio is
			// checked, so the value sent is that radio's text.
			zhouqi = "30秒";
			zhouqi();
			break;
		case R.id.radio_zhouqi_two://周期1分钟
			zhouqi = "1分钟";
			zhouqi();
			break;
		case R.id.radio_zhouqi_three://周期3分钟
			zhouqi = "3分钟";
			zhouqi();
			break;
		case R.id.radio_zhouqi_four://周期5分钟
			zhouqi = "5分钟";
			zhouqi();
			break;
        case R.id.relative_fenzhi://分值按钮--时间选择
        	// num is set right after the array because getDataPick reads it to size the wheel
        	// adapter.
        	minuteOptions = new String[] { "1分钟", "2分钟","3分钟","4分钟","5分钟"};
			num = minuteOptions.length;
			showPopwindow(getDataPick());
			break;
        case R.id.txt_chongzhi://重置
        	shoushi = "";
    		materialLockView.clearPattern();
			break;
       case R.id.txt_kaishi://开始
    	   // Checks run in order, pattern first, then name, so at most one toast appears; only
    	   // when both are non-empty is postLogin called, as in btn_start.
    	   if ("".equals(shoushi)) {
   			showCustomToastTrueFalse("手势密码不能为空", false);
   		}else if ("".equals(edit_wo_kecheng.getText().toString())) {
   			showCustomToastTrueFalse("课程名称不能为空", false);
   		}else {
   			postLogin();
   		}
			break;

		default:
			break;
		}
	}


	//周期
	public void zhouqi(){
		// The first checked radio in order one to four wins; if none is checked, zhouqi keeps its
		// previous value.
		if (radio_zhouqi_one.isChecked()) {
			zhouqi = radio_zhouqi_one.getText().toString();
			
		}else if (radio_zhouqi_two.isChecked()) {
			zhouqi = radio_zhouqi_two.getText().toString();
			
		}else if (radio_zhouqi_three.isChecked()) {
			zhouqi = radio_zhouqi_three.getText().toString();
			
		}else if (radio_zhouqi_four.isChecked()) {
			zhouqi = radio_zhouqi_four.getText().toString();
		}
	}
	
	// 弹窗显示
	private void showPopwindow(View view) {
		// The popup fills the screen and is focusable so it takes touches and Back; it is shown at
		// the bottom of the R.id.all view.
		menuWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the reference on dismiss means the Set and Cancel handlers only touch
				// menuWindow while it is showing.
				menuWindow = null;
			}
		});
	}

	// 时间
	private View getDataPick() {
		View view = inflater.inflate(R.layout.datapick2, null);
		textColor = (TextView) view.findViewById(R.id.textColor);
		// A translucent black backdrop dims the screen behind the picker.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		textColor.setBackgroundDrawable(cd);

		wheelView = (WheelView) view.findViewById(R.id.wheel);
		wheelView.setAdapter(new NumericWheelAdapter4(0, num - 1));
		wheelView.setCyclic(false);
		wheelView.addScrollingListener(scrollListener);
		wheelView.setCurrentItem(num);

		Button bt = (Button) view.findViewById(R.id.set);
		//设置
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String ii = minuteOptions[wheelView.getCurrentItem()];
				// The selected label loses its "分钟" suffix, e.g. item 2 gives "3分钟" and then time
				// "3", before the popup closes.
				time =  minuteOptions[wheelView
						.getCurrentItem()].replace("分钟", "");
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		//取消
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});

		// 选择器
		return view;
	}




	/**
	 * 滑动listener
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_days = 0 + wheelView.getCurrentItem();
		}
	};
	
	
	
	/**
	 * 初始化定位
	 */
	private void initLocation() {
		//初始化client
		locationClient = new AMapLocationClient(this.getApplicationContext());
		// Replaces the option built at field initialisation with the settings from
		// getDefaultOption.
		locationOption = getDefaultOption();
		locationClient.setLocationOption(locationOption);
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
		startLocation();
	}
	
	/**
	 * 默认的定位参数
	 */
	private AMapLocationClientOption getDefaultOption(){
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
		mOption.setGpsFirst(false);//不设置gps优先
		mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
		mOption.setInterval(2000);//定位间隔2秒
		mOption.setNeedAddress(true);//返回逆地理地址信息
		mOption.setOnceLocation(false);//持续定位
		mOption.setOnceLocationLatest(false);//不等待wifi刷新
		// This setter is static, so the protocol choice applies to the option class as a whole,
		// not only to mOption.
		AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTP);//网络请求的协议为HTTP
		return mOption;
	}
	
	/**
	 * 启动定位
	 */
	private void startLocation(){
		//设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	/**
	 * On the first result with error code 0, it stores longitude and latitude and stops updates; a
	 * non-zero code or a null result is only logged, and updates continue.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation loc) {
			if (null != loc) {
				//解析定位结果
				if(loc.getErrorCode() == 0){
					mLongitude  = loc.getLongitude();//获取经度
					mLatitude = loc.getLatitude();//获取纬度
					stopLocation();
					Log.i("BaseApplication地理位置","经度:"+mLongitude+",纬度:"+mLatitude);
				}else{
					//定位失败
					Log.i("BaseApplication定位失败","错误信息:"+loc.getErrorInfo()+"\n");
					Log.i("BaseApplication定位失败","错误描述:"+loc.getLocationDetail()+"\n");
				}
			} else {
				Log.i("BaseApplication定位失败","定位失败，loc is null");
			}
		}
	};
	
	/**
	 * 停止定位
	 */
	private void stopLocation(){
		// 停止定位
		locationClient.stopLocation();
		
	}

	@Override
	protected void onDestroy() {
		// Guards against a missing client and nulls the reference after stopping, so the client is
		// stopped at most once here.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient = null;
		}
		super.onDestroy();
	}

	
	public void btn_start(View v) {
		if ("".equals(shoushi)) {
			showCustomToastTrueFalse("手势密码不能为空", false);
		}else if ("".equals(edit_wo_kecheng.getText().toString())) {
			showCustomToastTrueFalse("课程名称不能为空", false);
		}else {
			postLogin();
		}
	}
	
	
	
	/**
	 * Sends the check-in as a form POST to mBaseApiUrl plus the ktAdd path, using the inherited
	 * muid as teacher id; on success it closes the activity, and on failure it only shows a toast.
	 */
	private void postLogin() {
	       
		/*
		 * courseId 课程ID
		 * score	分值
		 * name	名称
		 * shoushi	签到密码
		 * valid	周期
		 */
		
		String url = mBaseApiUrl + "/api/teacher/course/ktAdd";
		System.out.println("url"+url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);//用户id
		// The verification code is the lowercase MD5 of muid followed by a fixed suffix, so it is
		// the same for every request from the same teacher.
		params.addBodyParameter("verification", MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());//校验码
		params.addBodyParameter("courseId", courseId);//courseId	课程ID 
		params.addBodyParameter("score", fen);	//score	分值
		params.addBodyParameter("name", edit_wo_kecheng.getText().toString());	//name	名称
		params.addBodyParameter("shoushi", shoushi);	//shoushi	签到密码
		// valid carries the zhouqi period label, e.g. "30秒" by default.
		params.addBodyParameter("valid", zhouqi);	//valid 周期
		
		System.out.println("teacherId"+muid);
		System.out.println("courseId"+courseId);	//courseId	课程ID 
		System.out.println("score"+fen);	//score	分值
		System.out.println("name"+edit_wo_kecheng.getText().toString());	//name	名称
		System.out.println("shoushi"+shoushi);	//shoushi	签到密码
		System.out.println("valid"+time);	//valid 周期
		System.out.println("params"+params.toString());

		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// On a transport failure only a toast is shown and the screen stays open,
						// so the user can tap start again.
						showCustomToastTrueFalse("网络通讯故障！", false);
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> arg0) {
						Log.e("LoginActivity", arg0.result);
						System.out.println("appstart"+arg0.result);
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							// The reply must be JSON with an integer code; 1 shows success and
							// closes the screen, other codes show the server's msg, and unparsable
							// JSON or a missing key falls to the catch below.
							int retCode = jsonObject.getInt("code");
							if (1 == retCode) {
								showCustomToastTrueFalse("添加成功！", true);
								finish();
							} else {
								showCustomToastTrueFalse(jsonObject.getString("msg"), false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed reply gets the same toast as a network failure, and the
							// screen stays open.
							showCustomToastTrueFalse("网络通讯故障！", false);
						}
					}

				});
	}
	
}
