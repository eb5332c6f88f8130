/*
 * Sends teacher feedback. Tapping submit with a non-empty text box calls get_shuju, and the back
 * icon closes the screen. get_shuju posts teacherId, a verification hash and the text to the
 * suggest endpoint, then reads the integer "code" from the JSON reply. Code 1 shows a success
 * toast and any other code shows a failure toast; both close the screen. An exception keeps the
 * screen open and shows a network-error toast.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YijianfankuiActivity extends BaseActivity {
	ImageView img_set_back;
	private TextView txt_tijiao;
	private EditText et_feedback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.yijianfankui_main);
		img_set_back=(ImageView) this.findViewById(R.id.img_set_back);
		txt_tijiao=(TextView) this.findViewById(R.id.txt_tijiao);
		et_feedback=(EditText) this.findViewById(R.id.edit_feedback_xinxi);
		img_set_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_tijiao.setOnClickListener(new OnClickListener() {
			private String muid;
			private String mBaseApiUrl;
			@Override
			public void onClick(View v) {
				// The check uses the untrimmed text, so input made only of spaces is still
				// submitted.
				if(et_feedback.getText().toString().equals("")){
					showCustomToastTrueFalse("请填写信息,谢谢!", false);
				}else{
					get_shuju();
				}
				
			}
		});
		
	}
	public void get_shuju() {
		String URL = mBaseApiUrl + "/api/teacher/suggest";
		System.out.println("ccccccccc..................." + URL);
		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("teacherId", muid));
		// verification is the lowercase MD5 of the teacher id joined to a fixed string. The
		// password-reset request builds its hash the same way from the mobile number.
		String str = MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase();
		params.add(new Parameter("verification", str));
		params.add(new Parameter("content", et_feedback.getText().toString()));
		SyncHttp syncHttp = new SyncHttp();
		try {
			// The returned string is parsed as JSON. A body that is not JSON, or a reply with no
			// "code" key, lands in the catch below.
			String str1 = syncHttp.httpPost(URL, params);
			System.out.println("信息反馈-=-=-=-=-=-=-=-=-" + str1);
			JSONObject json = new JSONObject(str1);
			int retCode = json.getInt("code");
			if (1 == retCode) {
				showCustomToastTrueFalse("提交成功,谢谢您的反馈!", true);
				YijianfankuiActivity.this.finish();
			} else {
				showCustomToastTrueFalse("提交失败!", false);
				YijianfankuiActivity.this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("反馈异常----------------------"+e.getMessage());
			showCustomToastTrueFalse("提交失败，网络通讯故障！", false);
		}
	}

}
