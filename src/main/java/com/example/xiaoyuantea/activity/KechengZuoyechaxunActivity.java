/*
 * Shows one homework question taken from the "data_xuan" intent extra. onCreate binds the option
 * rows, the text views and the image view, and then calls getIntentMethod to fill them. A type of
 * "1" is shown as a multiple-choice question with options A to D, plus E and F when the map has
 * those keys. Any other type is shown as a short-answer question: the option block is hidden and
 * the question picture is loaded from its filepic value.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.HashMap;

public class KechengZuoyechaxunActivity extends BaseActivity{
	private LinearLayout line,linear_zuoye_a,linear_zuoye_b,linear_zuoye_c
		,linear_zuoye_d,linear_zuoye_e,linear_zuoye_f;
	private TextView txt_zuoye_a,txt_zuoye_b,txt_zuoye_c,txt_zuoye_d,txt_zuoye_e,txt_zuoye_f,
			txt_A,txt_B,txt_C,txt_D,txt_E,txt_F,title,leixing;
	
	//定义占位视图
    private View placeholderViewE, placeholderViewF;
    private ImageView image;
	/**
	 * Loads the short-answer picture. It is created in onCreate before getIntentMethod runs,
	 * because that method uses it.
	 */
	private ImageLoader loader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView; Android rejects window
		// features requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hudong_zuoye_xuanze);
			
		linear_zuoye_a=(LinearLayout) findViewById(R.id.linear_zuoye_a);
		linear_zuoye_b=(LinearLayout) findViewById(R.id.linear_zuoye_b);
		linear_zuoye_c=(LinearLayout) findViewById(R.id.linear_zuoye_c);
		linear_zuoye_d=(LinearLayout) findViewById(R.id.linear_zuoye_d);
		linear_zuoye_e=(LinearLayout) findViewById(R.id.linear_zuoye_e);
		linear_zuoye_f=(LinearLayout) findViewById(R.id.linear_zuoye_f);
		
		line=(LinearLayout) findViewById(R.id.line);
		
		txt_zuoye_a=(TextView) findViewById(R.id.txt_zuoye_a);
		txt_zuoye_b=(TextView) findViewById(R.id.txt_zuoye_b);
		txt_zuoye_c=(TextView) findViewById(R.id.txt_zuoye_c);
		txt_zuoye_d=(TextView) findViewById(R.id.txt_zuoye_d);
		txt_zuoye_e=(TextView) findViewById(R.id.txt_zuoye_e);
		txt_zuoye_f=(TextView) findViewById(R.id.txt_zuoye_f);
		
		txt_A=(TextView) findViewById(R.id.txt_A);
		txt_B=(TextView) findViewById(R.id.txt_B);
		txt_C=(TextView) findViewById(R.id.txt_C);
		txt_D=(TextView) findViewById(R.id.txt_D);
		txt_E=(TextView) findViewById(R.id.txt_E);
		txt_F=(TextView) findViewById(R.id.txt_F);
		
		title=(TextView) findViewById(R.id.title);
		leixing=(TextView) findViewById(R.id.leixing);
		
		image=(ImageView) findViewById(R.id.image);
		loader = new ImageLoader(KechengZuoyechaxunActivity.this);
		
		// Called last, so every view field it writes to is already bound.
		getIntentMethod();
	}
	
	/**
	 * The extra is a serialized String-to-String map. The keys read are type, title, A to F, and
	 * filepic.
	 */
	private void getIntentMethod() {
		@SuppressWarnings("unchecked")
		HashMap<String, String> data = (HashMap<String, String>) getIntent().getSerializableExtra("data_xuan");
		
		//记录选择题---1
		if (data.get("type").equals("1")) {
			leixing.setText("选择");
			title.setText(data.get("title"));
			txt_A.setText(data.get("A"));
			txt_B.setText(data.get("B"));
			txt_C.setText(data.get("C"));
			txt_D.setText(data.get("D"));
			// Rows E and F are made visible only when their keys are present. Otherwise they keep
			// the visibility set in the layout.
			if(data.containsKey("E")){
				linear_zuoye_e.setVisibility(View.VISIBLE);
				txt_E.setText(data.get("E"));
			}
			if (data.containsKey("F")) {
				linear_zuoye_f.setVisibility(View.VISIBLE);
				txt_F.setText(data.get("F"));
			}
		} else {// 简答题---2
			// The container named line is hidden because a short-answer question has no option
			// rows to show.
			line.setVisibility(View.GONE);
			leixing.setText("简答");
			title.setText(data.get("title"));
			loader.DisplayImage(tools.chkimgurl(data.get("filepic")), image);
			
		}
	}

	/**
	 * Public and takes a View, so the layout can bind it as a click handler. It only closes the
	 * screen.
	 */
	public void btn_back(View v) {
		finish();
	}
	
}
