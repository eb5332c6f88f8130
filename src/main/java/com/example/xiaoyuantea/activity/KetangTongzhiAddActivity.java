/*
 * Composes a notice and posts it to classroom/noticeAdd. type comes from the intent; when it is
 * absent, type is "3" if a class id was given and "1" otherwise. The image button opens a source
 * dialog, and each upload result arrives in onTupian as a bitmap plus a URL. Recipients come back
 * through a "seljieshouren" broadcast. fabu joins recipient ids and image URLs with commas, and on
 * code 1 sets the matching static refresh flag and closes.
 */
package com.example.xiaoyuantea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.adapter.ListviewKtJieshourenAdapter;
import com.fenvivex.kj.base.TupianActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.utils.SimpleListDialog;
import com.fenvivex.kj.utils.SimpleListDialogAdapter;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布通知: 课堂通知 (type 1), 课时通知 (type 2), 班级公告 (KEY_KT_CLASSID, type 3)
 * 标题, 内容, 最多三张图片, 回执选项, 接收人 (不选为全部成员)
 */
public class KetangTongzhiAddActivity extends TupianActivity implements OnClickListener {
	private ImageView img_back, img_tianjia;
	/**
	 * Three preview slots. Each new image goes into slot files.size(), so slot i shows the i-th
	 * uploaded image.
	 */
	private ImageView[] img_files;
	private TextView txt_fabu, txt_jieshouren;
	private EditText edit_title, edit_content, edit_huizhi;
	private ListviewKtJieshourenAdapter jieshourenAdapter;
	private ArrayList<HashMap<String, String>> xuan_data = new ArrayList<HashMap<String, String>>();
	/**
	 * Uploaded image URLs in upload order. The image button refuses once there are three.
	 */
	private ArrayList<String> files = new ArrayList<String>();
	private String type, classroomId, courseId, classId;
	private MyBroadcastReciver myReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketang_tongzhi_add);
		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		img_tianjia = (ImageView) findViewById(R.id.img_tianjia);
		img_files = new ImageView[] { (ImageView) findViewById(R.id.img_file1), (ImageView) findViewById(R.id.img_file2),
				(ImageView) findViewById(R.id.img_file3) };
		txt_fabu = (TextView) findViewById(R.id.txt_fabu);
		txt_jieshouren = (TextView) findViewById(R.id.txt_jieshouren);
		edit_title = (EditText) findViewById(R.id.edit_title);
		edit_content = (EditText) findViewById(R.id.edit_content);
		edit_huizhi = (EditText) findViewById(R.id.edit_huizhi);
		ListView listview_jieshouren = (ListView) findViewById(R.id.listview_jieshouren);

		Intent intent = getIntent();
		classroomId = intent.getStringExtra("KEY_KS_CLASSROOMID");
		courseId = intent.getStringExtra("courseId");
		classId = intent.getStringExtra("KEY_KT_CLASSID");
		type = intent.getStringExtra("type");
		// An explicit type extra always wins. Only a missing one is derived from classId.
		if (type == null) {
			type = classId != null ? "3" : "1"; // 班级公告不传 type
		}
		String ketime = intent.getStringExtra("ketime");
		// The hint joins keshiName, riqi and ketime, and leaves out ketime when it is absent.
		edit_title.setHint(intent.getStringExtra("keshiName") + intent.getStringExtra("riqi") + (ketime == null ? "" : ketime));

		jieshourenAdapter = new ListviewKtJieshourenAdapter(this, xuan_data);
		listview_jieshouren.setAdapter(jieshourenAdapter);
		img_back.setOnClickListener(this);
		img_tianjia.setOnClickListener(this);
		txt_fabu.setOnClickListener(this);
		txt_jieshouren.setOnClickListener(this);

		myReceiver = new MyBroadcastReciver();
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
		case R.id.img_gonggao_back:
			finish();
			break;
		case R.id.img_tianjia:
			// The limit is checked before the dialog opens, so a fourth image cannot be chosen.
			if (files.size() >= 3) {
				showCustomToast("最多添加三张图片");
				break;
			}
			SimpleListDialog mDialog = new SimpleListDialog(this);
			mDialog.setTitle("图像来源");
			mDialog.setTitleLineVisibility(View.GONE);
			mDialog.setAdapter(new SimpleListDialogAdapter(this, getResources().getStringArray(R.array.seltype_items)));
			mDialog.setOnSimpleListItemClickListener(this);
			mDialog.show();
			break;
		case R.id.txt_jieshouren:
			Intent intent = new Intent(this, KetangTongzhiAddJieshourenActivity.class);
			intent.putExtra("KEY_KS_CLASSROOMID", classroomId);
			intent.putExtra("KEY_KT_CLASSID", classId);
			intent.putExtra("type", type);
			startActivity(intent);
			break;
		case R.id.txt_fabu:
			// Only the title is required. Content, receipt options and recipients may be left
			// empty.
			if (edit_title.getText().toString().trim().length() == 0) {
				showCustomToast("请输入通知标题");
			} else {
				fabu();
			}
			break;
		default:
			break;
		}
	}

	private void fabu() {
		String studentIds = "";
		for (HashMap<String, String> m : xuan_data) {
			// For example, ids 3 and 7 give "3,7". With no recipient chosen, the string stays
			// empty.
			studentIds += (studentIds.length() > 0 ? "," : "") + m.get("studentId");
		}
		String files_str = "";
		for (String f : files) {
			files_str += (files_str.length() > 0 ? "," : "") + f;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("type", type);
		params.addBodyParameter("classroomId", classroomId);
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("classId", classId);
		params.addBodyParameter("noticetitle", edit_title.getText().toString().trim());
		params.addBodyParameter("noticetmiaosu", edit_content.getText().toString());
		params.addBodyParameter("file", files_str);
		// Full-width commas become ASCII commas and all spaces are removed; for example "收到，不能 来"
		// becomes "收到,不能来".
		params.addBodyParameter("receipt", edit_huizhi.getText().toString().replace("，", ",").replace(" ", ""));
		params.addBodyParameter("studentIds", studentIds);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/teacher/classroom/noticeAdd", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToastTrueFalse("网络通讯故障！", false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							JSONObject jsonObject = new JSONObject(response.result);
							showCustomToast(jsonObject.getString("msg"));
							if (jsonObject.getInt("code") == 1) {
								// Type "3" flags the class notice screens, and any other type
								// flags KetangActivity. Either way the screen finishes only on
								// code 1.
								if ("3".equals(type)) {
									BanjiGonggaoActivity.gonggao = true;
									BanjiXiangqingActivity.isaddbanjigonggao = true;
								} else {
									KetangActivity.isaddtongzhi = true;
								}
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据解析失败！");
						}
					}
				});
	}

	@Override
	protected void onTupian(Bitmap head, String url) {
		// A URL of "0" marks a failed upload. Nothing is stored, and no slot is used.
		if ("0".equals(url)) {
			showCustomToast("图片上传失败");
		} else {
			// The slot index is read before files.add, so the bitmap and its URL stay at the same
			// index.
			img_files[files.size()].setImageBitmap(head);
			img_files[files.size()].setVisibility(View.VISIBLE);
			files.add(url);
		}
	}

	/**
	 * 接收人选择 (KetangTongzhiAddJieshourenActivity 发来)
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("seljieshouren".equals(intent.getStringExtra("mudi"))) {
				// The new selection replaces the old one rather than being merged with it.
				xuan_data.clear();
				xuan_data.addAll((ArrayList<HashMap<String, String>>) intent.getBundleExtra("Bundle").getSerializable("xuan_data"));
				// For example, four chosen students show "接收人: 4人".
				txt_jieshouren.setText(xuan_data.isEmpty() ? "接收人: 全部成员" : "接收人: " + xuan_data.size() + "人");
				jieshourenAdapter.notifyDataSetChanged();
			}
		}
	}
}
