/*
 * Fills a list with one attendance row per map, showing its "name", a score with 分 appended, a
 * validity time range, and a status label chosen by "level". getView reuses a recycled row when
 * the list view passes one and inflates item_list_qiandao only otherwise, then fills the four text
 * views from data at that position.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewXueyuankaoqinAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewXueyuankaoqinAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position boxed as an Integer rather than the row map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if ((position > data.size() || data.size() == 0)) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_qiandao, null);
			TextView txt_title = (TextView) vi.findViewById(R.id.txt_qiandao);
			TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);
			TextView qian_and_youxiao = (TextView) vi
					.findViewById(R.id.qian_and_youxiao);
			TextView txt_qian_fenzhi = (TextView) vi
					.findViewById(R.id.txt_qian_fenzhi);

			HashMap<String, String> song = new HashMap<String, String>();

			if ((position > data.size() || data.size() == 0)) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				song = data.get(position);
				// Levels 1 to 5 label absent, on leave, late, present and left early. Other values
				// clear the label, and a missing level throws.
				String zhuangtai = song.get("level");
				if (zhuangtai.equals("1")) {
					qian_and_youxiao.setText("缺勤");
				} else if (zhuangtai.equals("2")) {
					qian_and_youxiao.setText("请假");
				} else if (zhuangtai.equals("3")) {
					qian_and_youxiao.setText("迟到");
				} else if (zhuangtai.equals("4")) {
					qian_and_youxiao.setText("在勤");
				}
				else if(zhuangtai.equals("5")){
					qian_and_youxiao.setText("早退");
				}
				else{
					// Clearing keeps a recycled row from showing the previous row's status.
					qian_and_youxiao.setText("");
				}

				txt_title.setText(song.get("name"));
				txt_qian_fenzhi.setText(song.get("score") + "分");
				// The start value is shown whole, but only characters 11 to 15 of end are shown;
				// for an end in "yyyy-MM-dd HH:mm:ss" form that is "HH:mm". A missing end throws
				// NullPointerException, and one shorter than 16 characters throws
				// StringIndexOutOfBoundsException.
				txt_time.setText("有效时间(" + song.get("start") + "--"
						+ song.get("end").substring(11, 16) + ")");

			}
		}
		return vi;
	}
}
