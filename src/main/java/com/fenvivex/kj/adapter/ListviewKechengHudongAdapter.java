/*
 * Renders interaction items in item_list_hudong rows, with the row's content chosen by the mode
 * string passed to the constructor. In mode 课时 a row shows title, end date, submitted and reviewed
 * counts, and a start state taken from isstart. In mode 学员 it shows title, a date from ct, the
 * score and a status label whose background colour follows status. Any other mode writes nothing,
 * so the row keeps what was inflated or what the recycled view last showed. The caller's list is
 * held by reference.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengHudongAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	/**
	 * Mode string compared on each getView; a null value makes the equals calls there throw.
	 */
	String c;

	public ListviewKechengHudongAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, String b) {
		activity = a;
		c = b;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (position > data.size()) {// 防止数组越界
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {// 数据为空
			if (data.size() == 0) {
				if (convertView == null)
					vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				if (convertView == null)
					vi = inflater.inflate(R.layout.item_list_hudong, null);

				TextView txt_zuoye = (TextView) vi.findViewById(R.id.txt_zuoye);
				TextView txt_hudong_zhuangtai = (TextView) vi
						.findViewById(R.id.txt_hudong_zhuangtai);
				TextView txt_hudong_time = (TextView) vi
						.findViewById(R.id.txt_hudong_time);

				TextView txt_hudong_status = (TextView) vi
						.findViewById(R.id.txt_hudong_status);

				HashMap<String, String> song = new HashMap<String, String>();

				// 防止数据越界
				if (position > data.size()) {// 防越界
					vi = inflater.inflate(R.layout.list_item_kong, null);
				} else {
					// 设置值
					song = data.get(position);
					// The mode is fixed per adapter, so every row of one list is shown the same
					// way.
					if (c.equals("课时")) {

						// The map must hold "isstart", or get returns null and equals throws.
						// Values other than 0, 1 and 2 clear the status text.
						if (song.get("isstart").equals("0")) {
							txt_hudong_status.setText("未开始");
						} else if (song.get("isstart").equals("1")) {
							txt_hudong_status.setText("已开始");
						} else if (song.get("isstart").equals("2")) {
							txt_hudong_status.setText("已结束");
						} else {
							txt_hudong_status.setText("");
						}

						txt_zuoye.setText(song.get("title"));
						// Wraps endtime in the label, e.g. a value X gives 截止日期:(X); a missing key
						// prints null.
						txt_hudong_time.setText("截止日期:("
								+ song.get("endtime") + ")");
						// Shows tijiao over shenpi, e.g. 5 and 3 give 5/3.
						txt_hudong_zhuangtai.setText(song
								.get("tijiao") + "/" + song.get("shenpi"));
						// In this mode the count field always gets the same background.
						txt_hudong_zhuangtai
								.setBackgroundResource(R.drawable.loginbackground);
					} else if(c.equals("学员")){
						
						txt_zuoye.setText(song.get("title"));
						// This mode takes the date from ct instead of endtime.
						txt_hudong_time.setText("截止日期:("
								+ song.get("ct") + ")");
						// A score of 85 shows as 85分; a missing score shows as null分.
						txt_hudong_status.setText(song
								.get("myscore")+"分");
						// status must be present, since toString is called on the looked-up value.
						String zhuangtai = song
								.get("status").toString();
						// Logs each row's status under the tag lzy.
						Log.i("lzy", "状态："+zhuangtai);
						// Only -1, 1, 2 and 4 are mapped; any other value clears the text and
						// background.
						if (zhuangtai.equals("-1")) {
							txt_hudong_zhuangtai.setText("未提交");
							txt_hudong_zhuangtai
									.setBackgroundResource(R.drawable.background_lan);
						} else if (zhuangtai.equals("1")) {
							txt_hudong_zhuangtai.setText("已完成");
							txt_hudong_zhuangtai
									.setBackgroundResource(R.drawable.loginbackground);
						} else if (zhuangtai.equals("2")) {
							txt_hudong_zhuangtai.setText("已审阅");
							txt_hudong_zhuangtai
									.setBackgroundResource(R.drawable.background_red);
						} else if (zhuangtai.equals("4")) {
							txt_hudong_zhuangtai.setText("未完成");
							txt_hudong_zhuangtai
									.setBackgroundResource(R.drawable.background_hui);
						} else {
							txt_hudong_zhuangtai.setText("");
							txt_hudong_zhuangtai.setBackgroundResource(0);
						}
					
					}
				}
			}
		}
		return vi;
	}
}
