/*
 * Fills a list with one row per homework map, showing its "title", "ct" and "myscore" values and a
 * status label whose text and background follow the "level" value. getView reuses a recycled row
 * from the list view when one is passed and inflates item_listview_zuoye only otherwise. It then
 * looks up the four text views and fills them from data at that position. An empty list or a
 * position past its end gets the list_item_kong placeholder.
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

public class ListviewXueyuanZuoyeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewXueyuanZuoyeAdapter(Activity a,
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
		// Returns the position boxed as an Integer, not the row map.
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
				vi = inflater.inflate(R.layout.item_listview_zuoye, null);
			TextView txt_fenxiang_name = (TextView) vi
					.findViewById(R.id.txt_fenxiang_name);
			TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);
			TextView txt_hudong_zhuangtai = (TextView) vi
					.findViewById(R.id.txt_hudong_zhuangtai);
			TextView txt_hudong_fenzhi = (TextView)vi.findViewById(R.id.txt_hudong_fenzhi);

			HashMap<String, String> song = new HashMap<String, String>();

			if ((position > data.size() || data.size() == 0)) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				song = data.get(position);
				// "level" must be present or toString throws. -1 means not submitted, 1 completed,
				// 2 reviewed and 4 unfinished, each with its own background. Any other value
				// clears the label's text and background.
				String zhuangtai = song.get("level").toString();
				// The comparison is on exact strings, so a level such as " 1" or "01" takes the
				// clearing branch.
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
				}
				else if(zhuangtai.equals("4")){
					txt_hudong_zhuangtai.setText("未完成");
					txt_hudong_zhuangtai
							.setBackgroundResource(R.drawable.background_hui);
				}
				else{
					// Both text and background must be reset, because a recycled row would
					// otherwise keep the previous row's label.
					txt_hudong_zhuangtai.setText("");
					txt_hudong_zhuangtai.setBackgroundResource(0);
				}

				txt_fenxiang_name.setText(song.get("title"));
				txt_time.setText(song.get("ct"));
				// The score text is shown as given, with no unit added; a missing score leaves the
				// field empty.
				txt_hudong_fenzhi.setText(song.get("myscore"));

			}
		}
		return vi;
	}
}
