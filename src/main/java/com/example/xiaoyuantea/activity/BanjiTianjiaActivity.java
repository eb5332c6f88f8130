/*
 * Form for creating a class: the user types a name, may pick a cover image and a college, and then
 * submits. The image result arrives through onTupian, which stores its URL in fengmianurl. The
 * college arrives as a broadcast whose mudi extra is collegeName, and the inner receiver stores it
 * in collegeName. tianjiaBanji posts both values with the name; when the reply code is 1 it sets
 * MainActivity's class flag and closes the screen. The receiver is registered in onCreate and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.example.xiaoyuantea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.TupianActivity;
import com.fenvivex.kj.config.BaseUrl;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.utils.SimpleListDialog;
import com.fenvivex.kj.utils.SimpleListDialogAdapter;
import com.fenvivex.xiaoyuan_tea.R;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增班级: 班级名称, 班级头像, 学院
 */
public class BanjiTianjiaActivity extends TupianActivity implements OnClickListener {
	private TextView txt_kecheng_shengcheng, txt_xueyuan_name;
	private EditText edit_banji_name;
	private ImageView img_xinzeng_back, img_touxiang;
	private RelativeLayout relayout_geren_name;
	/**
	 * URL of the uploaded cover; it is empty until onTupian runs and is sent empty if no image was
	 * chosen.
	 */
	public String fengmianurl = "";
	/**
	 * Stays empty until the college broadcast arrives, so a class can be submitted without a
	 * college.
	 */
	public String collegeName = "";
	private SimpleListDialog mDialog;
	private MyBroadcastReciver myBroadcastReciver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_tianjia);
		img_xinzeng_back = (ImageView) findViewById(R.id.img_xinzeng_back);
		img_touxiang = (ImageView) findViewById(R.id.img_touxiang);
		txt_kecheng_shengcheng = (TextView) findViewById(R.id.txt_kecheng_shengcheng);
		txt_xueyuan_name = (TextView) findViewById(R.id.txt_xueyuan_name);
		edit_banji_name = (EditText) findViewById(R.id.edit_banji_name);
		relayout_geren_name = (RelativeLayout) findViewById(R.id.relayout_geren_name);

		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("com.fenvivex.hurong");
		myBroadcastReciver = new MyBroadcastReciver();
		// Registered for the whole life of the screen, not only while it is visible, so a college
		// chosen while CollegeListActivity is on top still reaches this form.
		registerReceiver(myBroadcastReciver, intentFilter1);

		img_touxiang.setOnClickListener(this);
		img_xinzeng_back.setOnClickListener(this);
		txt_kecheng_shengcheng.setOnClickListener(this);
		relayout_geren_name.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_xinzeng_back:
			finish();
			break;
		case R.id.txt_kecheng_shengcheng: // 创建
			// Only an empty name blocks the request; the cover and the college are optional.
			if (TextUtils.isEmpty(edit_banji_name.getText())) {
				showCustomToastTrueFalse("班级名称不能为空", false);
			} else {
				tianjiaBanji();
			}
			break;
		case R.id.img_touxiang: // 头像
			String[] codes = getResources().getStringArray(R.array.seltype_items);
			mDialog = new SimpleListDialog(this);
			mDialog.setTitle("图像来源");
			mDialog.setTitleLineVisibility(View.GONE);
			mDialog.setAdapter(new SimpleListDialogAdapter(this, codes));
			// The activity itself receives the chosen list item, through a listener method it
			// inherits.
			mDialog.setOnSimpleListItemClickListener(this);
			mDialog.show();
			break;
		case R.id.relayout_geren_name: // 学院
			startActivity(new Intent(this, CollegeListActivity.class));
			break;
		default:
			break;
		}
	}

	private void tianjiaBanji() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("classname", edit_banji_name.getText().toString());
		params.addBodyParameter("classpic", fengmianurl);
		params.addBodyParameter("xueyuan", collegeName);
		// The body carries the teacher id and check value plus the three form values, posted to
		// BaseUrl.BANJI_ADD appended to the API base.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + BaseUrl.BANJI_ADD, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToastTrueFalse("网络通讯故障！", false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							JSONObject jsonObject = new JSONObject(response.result);
							if (1 == jsonObject.getInt("code")) {
								// Static flag shared with MainActivity, set before finish() so it
								// is already true when this screen closes.
								MainActivity.isbanji = true; // 班级列表刷新
								showCustomToast("创建成功");
								finish();
							} else {
								// On any other code the server's msg is shown and the form stays
								// open for another try.
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToastTrueFalse("服务器返回数据异常！", false);
						}
					}
				});
	}

	@Override
	protected void onTupian(Bitmap head, String url) {
		img_touxiang.setImageBitmap(head);
		// Only the URL is submitted; the bitmap serves as the preview.
		fengmianurl = url;
	}

	/** 选择学院 接收 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Several screens share this broadcast action, so the mudi extra identifies the
			// payload and other broadcasts are ignored.
			if ("collegeName".equals(intent.getStringExtra("mudi"))) {
				collegeName = intent.getStringExtra("collegeName");
				txt_xueyuan_name.setText(collegeName);
			}
		}
	}
}
