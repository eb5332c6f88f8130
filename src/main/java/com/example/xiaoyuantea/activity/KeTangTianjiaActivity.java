/*
 * Form for creating a classroom, built so other screens can extend it. params() collects every
 * field and url names the endpoint; both are protected, so an edit screen can add an id or change
 * the path while reusing tijiao. The cover arrives through onTupian and the linked course through
 * a broadcast, each stored in a field that params() reads at submit time. The start date is
 * prefilled from tools.getDay(). When the reply code is 1, the screen sets MainActivity's
 * classroom flag and closes.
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
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.TupianActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.utils.SimpleListDialog;
import com.fenvivex.kj.utils.SimpleListDialogAdapter;
import com.fenvivex.xiaoyuan_tea.R;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建课堂: 名称, 图片, 起止日期, 地点, 学分, 关联课程 (GuanlianActivity), 平时分规则; 邀请码由服务器生成
 */
public class KeTangTianjiaActivity extends TupianActivity implements OnClickListener {
	/** 平时分规则, 与 edit_rules 一一对应 */
	public static final String[] RULES = { "chiScore", "queScore", "zuoScore", "zuotj", "hscore", "nhudong", "sscore", "qianScore" };
	protected EditText edit_name, edit_begin_time, edit_jiezhi_time, edit_address, edit_xuefen;
	/**
	 * Parallel to RULES: edit_rules[i] is sent under RULES[i], so both arrays must keep the same
	 * length and order.
	 */
	protected EditText[] edit_rules;
	protected TextView txt_guanlian_kecheng;
	protected ImageView img_touxiang;
	/**
	 * Both stay empty strings until the image or course callback sets them, and are sent empty
	 * otherwise.
	 */
	protected String classroompic = "", curriculumId = "";
	/**
	 * Endpoint path that tijiao appends to mBaseApiUrl; a subclass can overwrite it before
	 * submitting.
	 */
	protected String url = "/api/teacher/classroom/add";
	private MyBroadcastReciver myReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketang_tianjia);
		img_touxiang = (ImageView) findViewById(R.id.img_touxiang);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_begin_time = (EditText) findViewById(R.id.edit_begin_time);
		edit_jiezhi_time = (EditText) findViewById(R.id.edit_jiezhi_time);
		edit_address = (EditText) findViewById(R.id.edit_address);
		edit_xuefen = (EditText) findViewById(R.id.edit_xuefen);
		txt_guanlian_kecheng = (TextView) findViewById(R.id.txt_guanlian_kecheng);
		// Order matches RULES: for example, edit_chi is sent as chiScore and edit_qiandao as
		// qianScore.
		int[] ids = { R.id.edit_chi, R.id.edit_que, R.id.edit_zuoye, R.id.edit_zuoye_kou, R.id.edit_hudong, R.id.edit_hudong_kou,
				R.id.edit_fenxiang, R.id.edit_qiandao };
		edit_rules = new EditText[ids.length];
		for (int i = 0; i < ids.length; i++) {
			edit_rules[i] = (EditText) findViewById(ids[i]);
		}
		edit_begin_time.setText(tools.getDay());
		findViewById(R.id.img_xinzeng_back).setOnClickListener(this);
		findViewById(R.id.txt_kecheng_shengcheng).setOnClickListener(this);
		img_touxiang.setOnClickListener(this);
		txt_guanlian_kecheng.setOnClickListener(this);

		myReceiver = new MyBroadcastReciver();
		// Registered in onCreate and unregistered in onDestroy, so a course chosen on another
		// screen reaches this form.
		registerReceiver(myReceiver, new IntentFilter("com.fenvivex.hurong"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_xinzeng_back:
			finish();
			break;
		case R.id.txt_kecheng_shengcheng:
			// The name is trimmed before the check, so a name of only spaces counts as empty;
			// every other field may be blank.
			if (TextUtils.isEmpty(edit_name.getText().toString().trim())) {
				showCustomToastTrueFalse("课堂名称不能为空", false);
			} else {
				tijiao();
			}
			break;
		case R.id.img_touxiang:
			SimpleListDialog mDialog = new SimpleListDialog(this);
			mDialog.setTitle("图像来源");
			mDialog.setTitleLineVisibility(View.GONE);
			mDialog.setAdapter(new SimpleListDialogAdapter(this, getResources().getStringArray(R.array.seltype_items)));
			mDialog.setOnSimpleListItemClickListener(this);
			mDialog.show();
			break;
		case R.id.txt_guanlian_kecheng:
			startActivity(new Intent(this, GuanlianActivity.class));
			break;
		default:
			break;
		}
	}

	/** 新建时的参数; 编辑页再加 classroomId */
	protected RequestParams params() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("classroomname", edit_name.getText().toString().trim());
		params.addBodyParameter("classroompic", classroompic);
		params.addBodyParameter("classroomstart", edit_begin_time.getText().toString().trim());
		params.addBodyParameter("classroomend", edit_jiezhi_time.getText().toString().trim());
		params.addBodyParameter("address", edit_address.getText().toString().trim());
		params.addBodyParameter("xuefen", edit_xuefen.getText().toString().trim());
		params.addBodyParameter("curriculumId", curriculumId);
		// Walks RULES by index; a blank rule box is sent as an empty string rather than left out.
		for (int i = 0; i < RULES.length; i++) {
			params.addBodyParameter(RULES[i], edit_rules[i].getText().toString().trim());
		}
		return params;
	}

	private void tijiao() {
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + url, params(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.result);
					// The server message is shown on success and on failure; only code 1 closes
					// the form.
					showCustomToast(jsonObject.getString("msg"));
					if (jsonObject.getInt("code") == 1) {
						// Static flag shared with MainActivity, set before finish() so it is
						// already true when this screen closes.
						MainActivity.isketang = true;
						finish();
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
		classroompic = url;
	}

	/**
	 * 关联课程 (GuanlianActivity 发来)
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only on the selGLkc payload; other broadcasts on the shared action are ignored.
			if ("selGLkc".equals(intent.getStringExtra("mudi"))) {
				// params() submits the id; the name is only displayed.
				curriculumId = intent.getStringExtra("curriculumId");
				txt_guanlian_kecheng.setText(intent.getStringExtra("name"));
			}
		}
	}
}
