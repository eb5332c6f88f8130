/*
 * First step of password recovery: the user enters a phone number. After an empty check and a
 * format check, the number is passed to ZhaoMiMaTwoActivity as the "mobile" extra.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

public class ZhaoMiMaActivity extends BaseActivity implements OnClickListener {
	private ImageView img_zhao_back;
	private Button btn_zhao;
	private EditText et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zhaomima);
		// Registers with ActivityCollector2, the same collector the third step calls finishAll on
		// after a successful reset.
		ActivityCollector2.addActivity(this);
		btn_zhao=(Button) this.findViewById(R.id.btn_zhao_queren);
		img_zhao_back=(ImageView) this.findViewById(R.id.img_zhao_back);
		btn_zhao.setOnClickListener(this);
		et_phone=(EditText) this.findViewById(R.id.et_phone);
	
		img_zhao_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_zhao_back:
			finish();
			break;
		case R.id.btn_zhao_queren:
			// The empty check trims the text, but the format check and the extra use the raw text.
			// Input with surrounding spaces passes this check and is then judged as typed.
			if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
				showCustomToast("手机号码不能为空");
			}else if(!tools.isMobileNO(et_phone.getText().toString())){
				
				showCustomToast("手机号码格式不正确");
			}
			else {
				Intent intent=new Intent(ZhaoMiMaActivity.this,ZhaoMiMaTwoActivity.class);
				// The raw number is passed on under "mobile", the key the third step also reads.
				intent.putExtra("mobile",et_phone.getText().toString());
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
