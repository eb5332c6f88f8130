/*
 * Form for creating a course, written as a base that the edit screen extends. canshu builds the
 * shared body and tijiao picks the endpoint. fasong posts the request and calls chenggong only
 * when the reply code is 1. A subclass changes the path or adds fields by overriding tijiao, and
 * changes what happens on success by overriding chenggong, while the network and error handling
 * stay here. The cover arrives through onTupian, which stores its URL in fengmianurl for the next
 * submit.
 */
package com.example.xiaoyuantea.activity;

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
import com.fenvivex.kj.config.BaseUrl;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.utils.SimpleListDialog;
import com.fenvivex.kj.utils.SimpleListDialogAdapter;
import com.fenvivex.xiaoyuan_tea.R;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增课程: 名称, 简介, 封面 (拍照或相册, 裁剪后上传)
 */
public class KechengXinzengActivity extends TupianActivity implements OnClickListener {
	protected EditText edit_kecheng_name, edit_kecheng_jianjie;
	protected ImageView img_xinzeng_back, img_touxiang;
	protected TextView txt_kecheng_title, txt_kecheng_shengcheng;
	/**
	 * Empty until a cover is chosen; the edit subclass fills it with the old cover URL if it is
	 * still empty at submit time.
	 */
	public String fengmianurl = "";
	private SimpleListDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_xinzeng);
		img_xinzeng_back = (ImageView) findViewById(R.id.img_xinzeng_back);
		img_touxiang = (ImageView) findViewById(R.id.img_touxiang);
		txt_kecheng_title = (TextView) findViewById(R.id.txt_kecheng_title);
		txt_kecheng_shengcheng = (TextView) findViewById(R.id.txt_kecheng_shengcheng);
		edit_kecheng_name = (EditText) findViewById(R.id.edit_kecheng_name);
		edit_kecheng_jianjie = (EditText) findViewById(R.id.edit_kecheng_jianjie);
		img_xinzeng_back.setOnClickListener(this);
		img_touxiang.setOnClickListener(this);
		txt_kecheng_shengcheng.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_xinzeng_back:
			finish();
			break;
		case R.id.txt_kecheng_shengcheng:
			// Only an empty name is rejected; the description and the cover may be blank.
			if (TextUtils.isEmpty(edit_kecheng_name.getText())) {
				showCustomToastTrueFalse("课程名称不能为空", false);
			} else {
				tijiao();
			}
			break;
		case R.id.img_touxiang: // 封面
			String[] codes = getResources().getStringArray(R.array.seltype_items);
			mDialog = new SimpleListDialog(this);
			mDialog.setTitle("图像来源");
			mDialog.setTitleLineVisibility(View.GONE);
			mDialog.setAdapter(new SimpleListDialogAdapter(this, codes));
			// The activity is passed as the list listener, so the chosen item goes to a listener
			// method it inherits.
			mDialog.setOnSimpleListItemClickListener(this);
			mDialog.show();
			break;
		}
	}

	/** 课程的名称, 简介, 封面 */
	protected RequestParams canshu() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		// Lowercase MD5 hex of the user id plus a fixed salt, the same check value the other forms
		// send.
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("name", edit_kecheng_name.getText().toString());
		params.addBodyParameter("desc", edit_kecheng_jianjie.getText().toString());
		params.addBodyParameter("pic", fengmianurl);
		return params;
	}

	protected void tijiao() {
		fasong(BaseUrl.KECHENG_ADD, canshu());
	}

	/** 发送表单, 成功后 chenggong() */
	protected void fasong(String path, RequestParams params) {
		// A network failure and an unparsable reply both end in a toast and leave the form open;
		// only code 1 reaches chenggong.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + path, params,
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
								chenggong();
							} else {
								// Any other code shows the server's msg and keeps the form as
								// typed, so the user can retry.
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToastTrueFalse("服务器返回数据异常！", false);
						}
					}
				});
	}

	/** 保存成功: 主页面的课程列表回来时刷新 */
	protected void chenggong() {
		// Static flag shared with MainActivity, set before finish() so it is already true when
		// this screen closes.
		MainActivity.iskecheng = true;
		showCustomToast("添加成功");
		finish();
	}

	@Override
	protected void onTupian(Bitmap head, String url) {
		img_touxiang.setImageBitmap(head);
		fengmianurl = url;
	}

}
