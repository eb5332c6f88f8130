/*
 * First registration step: checks the phone number and name the user typed, then opens
 * RegisterTwoActivity with both values. The activity registers itself with ActivityCollector1 and
 * does not finish when it moves to the next step, so the user can come back to it.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector1;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText login_user_edit;
	private EditText login_username_edit;
	private Button btn_zhuce;
	
	private ImageView img_register_back;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		ActivityCollector1.addActivity(this);
		
		btn_zhuce = (Button) findViewById(R.id.btn_login_zhuce);
		btn_zhuce.setOnClickListener(this);
		
		login_user_edit = (EditText) findViewById(R.id.login_user_edit);
		login_username_edit = (EditText) findViewById(R.id.login_username_edit);
		
		img_register_back = (ImageView) findViewById(R.id.img_register_back);
		img_register_back.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_register_back:
			finish();
			break;
		case R.id.btn_login_zhuce:
			// The checks run in order and show only the first failure: empty phone, empty name,
			// then phone format.
			if (TextUtils.isEmpty(login_user_edit.getText().toString().trim())) {
				showCustomToast("手机号码不能为空");
			} else if (TextUtils.isEmpty(login_username_edit.getText().toString().trim())) {
				showCustomToast("姓名不能为空");
            } else  if (!tools.isMobileNO(login_user_edit.getText().toString())) {
					showCustomToast("手机号码格式不正确");
					System.out.println();
				} else {
					Intent intent = new Intent();  
					Bundle bundle = new Bundle();  
					// Stored under the keys "phone" and "name", which RegisterTwoActivity reads
					// from the extras.
					bundle.putSerializable("phone", login_user_edit.getText().toString());
					bundle.putSerializable("name", login_username_edit.getText().toString());
					intent.putExtras(bundle); // 将用户信息存进去
	                intent.setClass(RegisterActivity.this,RegisterTwoActivity.class);  //从起始页到第二个页面  
	                startActivity(intent);
				}
			break;
		default:
			break;
		}
	}
}
