/*
 * Lists six fixed exercise titles and lets the teacher pick a new exercise name from a wheel
 * popup. onCreate builds one map per title and hands the list to an adapter, and tapping any row
 * opens KechengZuoyechaxunActivity. Tapping the course row fills the static array a, records its
 * length in num and shows a full-window popup built by getDataPick. The popup's confirm button
 * copies the entry at the wheel's current position into txt_wo_kecheng. a and num must be set
 * before getDataPick runs, because the wheel's range is built from num.
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.testdate.widget.NumericWheelAdapter3;
import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.adapter.ListviewKechengZuoyeAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择课程作业习题页
 *
 */
public class XuanzeZuoyeActivity extends BaseActivity implements OnClickListener {
	public static  String xuanze="";
	private ImageView img_zuoye_back;
	RelativeLayout relayout_kecheng;
	/**生成弹出框用的布局*/
	private LayoutInflater inflater = null;
	// 存储数据
	public ArrayList<HashMap<String, String>> data_zuoye;
	private TextView txt_wo_kecheng;
	private ListView listview_zuoye;
	public String[] table = { "题目名称1", "题目名称2", "题目名称3", "题目名称4", "题目名称5",
			"题目名称6" };
	private WheelView wheelView;
	private PopupWindow menuWindow;
	private TextView textColor;
	/**
	 * Holds the wheel's options, where wheel position i shows a[i]. The array is static, so the
	 * last one assigned in onClick is seen by every instance.
	 */
	public static String[] a;
	/**
	 * Holds the number of wheel options. getDataPick reads it to size the adapter, so it must be
	 * assigned first.
	 */
	int num=0;
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_kecheng_zuoyeti);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listview_zuoye = (ListView) findViewById(R.id.listview_kecheng_zuoye);
		relayout_kecheng = (RelativeLayout) findViewById(R.id.relayout_kecheng);
		img_zuoye_back = (ImageView) findViewById(R.id.img_zuoye_back);
		txt_wo_kecheng = (TextView) findViewById(R.id.txt_wo_kecheng);
		img_zuoye_back.setOnClickListener(this);
		relayout_kecheng.setOnClickListener(this);
		// 存放所有数据的存储
		data_zuoye = new ArrayList<HashMap<String, String>>();
		// Each title gets its own map with the single key "table", so the six titles give six
		// rows.
		for (int i = 0; i < table.length; i++) {
			HashMap<String, String> hs = new HashMap<String, String>();
			hs.put("table", table[i]);
			data_zuoye.add(hs);
		}
		/** 选择课程的作业题目 */
		ListviewKechengZuoyeAdapter adapter = new ListviewKechengZuoyeAdapter(
				this,data_zuoye);

		listview_zuoye.setAdapter(adapter);
		// The tapped position is not used, so every row opens the same screen with no extras.
		listview_zuoye.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(XuanzeZuoyeActivity.this,
						KechengZuoyechaxunActivity.class);
				startActivity(intent);
			}

		});

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_zuoye_back:
			finish();
			break;
		case R.id.relayout_kecheng:
			NumericWheelAdapter3.xuanze=1;
			a = new String[]{"新增作业题1", "新增作业题2", "新增作业题3", "新增作业题4", "新增作业题5"};
			// With five entries num is 5, so the wheel built next spans 0 to 4.
			num=a.length;
			showPopwindow(getDataPick());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击选取数据弹出框
	 */
	private void showPopwindow(View popView) {
		// The popup fills the window and is focusable, so it takes input ahead of the activity
		// while shown.
		menuWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// The reference is cleared on every dismissal, whether it comes from confirm or
				// cancel.
				menuWindow = null;
			}
		});
	}

	/**
	 * 选取数据
	 */
	@SuppressLint("InflateParams")
	private View getDataPick() {
		// A new view is inflated on each call, so the wheel and its button listeners are rebuilt
		// every time the popup opens.
		View popView = inflater.inflate(R.layout.datapick2, null);
		textColor = (TextView) popView.findViewById(R.id.textColor);
		// 设置背景色
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		textColor.setBackgroundDrawable(cd);
		wheelView = (WheelView) popView.findViewById(R.id.wheel);
		
		// The range 0 to num-1 lines wheel positions up with the indexes of a. With num 5,
		// positions run from 0 to 4.
		wheelView.setAdapter(new NumericWheelAdapter3(0, num-1));
		wheelView.setCyclic(false);
		wheelView.addScrollingListener(scrollListener);
		wheelView.setCurrentItem(num+0);// 初始化时显示的数据
		
		Button bt = (Button) popView.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel position is used directly as the index into a.
				String str = a[wheelView.getCurrentItem()];
				txt_wo_kecheng.setText(str);
				// Dismissing triggers the listener set in showPopwindow, which nulls menuWindow.
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) popView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return popView;
	}
	// Wheel scrolled listener
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int n_year = 0 + wheelView.getCurrentItem();

			}
		};
}
