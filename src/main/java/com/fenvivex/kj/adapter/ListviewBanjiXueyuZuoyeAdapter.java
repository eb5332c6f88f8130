/*
 * Renders each map in a list as an assignment row in the item_listview_zuoye layout. The row shows
 * the title, the ct time, the lottery value and a status label. The label's text and background
 * depend on the status code. An empty list produces the list_item_kong placeholder instead of
 * rows.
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

public class ListviewBanjiXueyuZuoyeAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewBanjiXueyuZuoyeAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		this.activity = a;
		this.data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Row count is the current size of the shared list.
	 */
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the index, not the map, so the caller resolves the row in its own list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// The row layout is used only when the list has entries, and a recycled row is rewritten
		// in place.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_listview_zuoye, null);
			}
			TextView txt_fenxiang_name = (TextView) vi.findViewById(R.id.txt_fenxiang_name);
			TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);
			TextView txt_hudong_zhuangtai = (TextView) vi.findViewById(R.id.txt_hudong_zhuangtai);
			TextView txt_hudong_fenzhi = (TextView) vi.findViewById(R.id.txt_hudong_fenzhi);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				// toString on the value throws NullPointerException if status is missing from the
				// map.
				String zhuangtai = song.get("status").toString();
				// Codes -1, 1, 2 and 4 each set their own text and background. Any other code
				// clears the label.
				if(zhuangtai.equals("-1")){
					txt_hudong_zhuangtai.setText("未提交");
					txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_lan);
				}else if(zhuangtai.equals("1")){
					txt_hudong_zhuangtai.setText("已完成");
					txt_hudong_zhuangtai.setBackgroundResource(R.drawable.loginbackground);
				}else if(zhuangtai.equals("2")){
					txt_hudong_zhuangtai.setText("已审阅");
					txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_red);
				}else if(zhuangtai.equals("4")){
					txt_hudong_zhuangtai.setText("未完成");
					txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_hui);
				}else{
					txt_hudong_zhuangtai.setText("");
					// A resource id of 0 removes any background left over from a recycled row.
					txt_hudong_zhuangtai.setBackgroundResource(0);
				}
				txt_fenxiang_name.setText(song.get("title"));
				txt_time.setText(song.get("ct"));
				// lottery is shown as it is, with no unit appended.
				txt_hudong_fenzhi.setText(song
						.get("lottery"));
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			// For an empty list, the placeholder is inflated only when no view is recycled.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		}
		return vi;
	}
}
