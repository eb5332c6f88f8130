/*
 * Shows a bottom-anchored popup that holds a CityPicker, and copies the chosen province and city
 * into the activity's text view when the user confirms. onCreate builds the popup once through
 * selectionCityPOP, and the button only dims the window and shows it. Picker callbacks store the
 * selection in static fields and post message 1 to the static handler, which rewrites the two
 * labels inside the popup. Confirm formats those fields into city_all, cancel clears it, and every
 * dismissal restores full window opacity. onDestroy drops pending message-1 posts and clears the
 * static label references.
 */
package com.example.city;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.example.city.CityPicker.testCity;
import com.fenvivex.xiaoyuan_tea.R;

public class MainClickActivity extends Activity {

	/**
	 * Last confirmed selection text, static so it outlives the activity instance; reset to "" on
	 * cancel.
	 */
	public static String city_all = "";
	private TextView textView;
	private CityPicker cityPicker;
	/**
	 * Static selection state written by the picker callback and read by both the handler and the
	 * confirm button; stays null until the picker reports a choice.
	 */
	private static String mSheng;
	private static String mShi;
	private static String mquxian;
	private static String mShengcode;
	private static String mShicode;

	private PopupWindow mCityPop;
	private View cityPopView;
	/**
	 * Static so the static handler can reach them; onDestroy nulls them.
	 */
	private static TextView sheng_Text,shi_Text;
	private TextView Select_Cancel,Select_Ok;

	private Button my_button_click;
	private View mDatePopView;
	private PopupWindow mDatePop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_click);
		my_button_click = (Button) findViewById(R.id.my_button_click);
		textView = (TextView) findViewById(R.id.my_text_city);

		// Built once here so the picker listener and labels exist before the first click; the
		// button only shows this popup.
		selectionCityPOP(R.layout.select_city_pop_main_layout);//城市

		// 弹出pop
		my_button_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dims the whole window to 30% opacity; the dismiss listener set up in
				// selectionCityPOP brings it back to 1.
				backgroundAlpha(0.3f);
				showSelectionCityPOP(my_button_click);
			}
		});


	}


	/**
	 * 弹出select_city_pop_layout窗口
	 */
	private void showSelectionCityPOP(View v) {
		// Keeps a second tap from showing an already visible popup again.
		if (!mCityPop.isShowing()) {
			mCityPop.showAtLocation(v, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
		}
	}

	/**
	 * 城市选择pop
	 * 
	 * @param layoutResID
	 */
	private void selectionCityPOP(int layoutResID) {
		cityPopView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResID,
				null);
		mCityPop = new PopupWindow(cityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mCityPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullscreen_share_bg));
		mCityPop.setOutsideTouchable(true);
		mCityPop.setAnimationStyle(R.style.mypopwindow_anim_style);

		cityPicker = (CityPicker) cityPopView.findViewById(R.id.citypicker);
		sheng_Text = (TextView) cityPopView.findViewById(R.id.get_sheng);
		shi_Text = (TextView) cityPopView.findViewById(R.id.get_shi);
		Select_Ok = (TextView) cityPopView.findViewById(R.id.Select_City_Ok);
		Select_Cancel = (TextView) cityPopView.findViewById(R.id.Select_City_Cancel);

		// Concatenating with "" always yields a String, so a null from the picker shows as the
		// text "null".
		sheng_Text.setText(""+cityPicker.getCity_string());  //显示省
		shi_Text.setText("");
		cityPicker.setCity(new testCity() {
			@Override
			public void cityAll(String sheng, String shi ,String shengcode,String shicode) {
				mSheng = sheng;
				mShi = shi;				
				mShengcode = shengcode;
				mShicode = shicode;
				// The callback does not touch the labels itself; the handler writes them when it
				// processes message 1.
				handler.sendEmptyMessage(1);
			}
		});

		Select_Ok.setOnClickListener(new OnClickListener() {  //确定
			@Override
			public void onClick(View v) {
				city_all = (mSheng + "  " + mShi + "  " + mShengcode + "  " + mShicode);
				// All four being null means the picker never fired its callback, so the text built
				// above, "null  null  null  null", is replaced by a fixed default string.
				if (mSheng == null && mShi == null && mShengcode == null && mShicode == null) {  //没有操作，即为加载最开始的北京信息，
					city_all ="北京市  北京市市区  11000  110000";
				}
				textView.setText(city_all + "");
				mCityPop.dismiss(); // 关闭pop
			}
		});

		Select_Cancel.setOnClickListener(new OnClickListener() {
			@Override		// 取消事件
			public void onClick(View v) {
				city_all = "";
				mCityPop.dismiss();
			}
		});

		// 设置好参数之后再show
		mCityPop.setOnDismissListener(new OnDismissListener() { // 监听弹出窗口背景透明度
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		mCityPop.update();
		mCityPop.setTouchable(true);
		mCityPop.setFocusable(true);
	}


	/**
	 * 设置PopupWindow弹出窗体的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		// Clears only when the static label still belongs to this activity's popup, so a newer
		// instance that rebuilt the popup keeps its own references.
		if (cityPopView != null && sheng_Text == cityPopView.findViewById(R.id.get_sheng)) {
			handler.removeMessages(1);
			sheng_Text = null;
			shi_Text = null;
		}
		super.onDestroy();
	}

	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1 is handled; anything else is ignored.
			switch (msg.what) {
			case 1:
				sheng_Text.setText(mSheng + "");
				shi_Text.setText(mShi + "");
				break;

			default:
				break;
			}
		}
	};

}
