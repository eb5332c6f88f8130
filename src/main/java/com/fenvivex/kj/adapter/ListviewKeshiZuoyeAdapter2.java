/*
 * Shows one row per assignment: the title, the "tijiao"/"shenpi" counts, the deadline in brackets
 * and a status label taken from "isstart". The values "0", "1" and "2" map to 未开始, 已开始 and 已结束,
 * and any other value clears the label. Views are looked up on every call, and no click handling
 * is attached.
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

public class ListviewKeshiZuoyeAdapter2 extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	private LayoutInflater inflater = null;
	public ListviewKeshiZuoyeAdapter2(Activity activity, ArrayList<HashMap<String, String>> d) {
		this.activity = activity;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the boxed position rather than the row map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// An empty list or a position greater than the size returns the recycled view unchanged,
		// or a fresh empty placeholder.
		if (position > data.size() || data.size() == 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
			return vi;
		}
		// Recycled views are reused without checking which layout they came from.
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_chengyuanlistview_zuoye, null);
		TextView txt_fenxiang_name = (TextView) vi.findViewById(R.id.txt_fenxiang_name);
		TextView txt_time=(TextView) vi.findViewById(R.id.txt_time);
        TextView txt_hudong_zhuangtai=(TextView) vi.findViewById(R.id.txt_hudong_zhuangtai);
        TextView txt_hudong_status=(TextView) vi.findViewById(R.id.txt_hudong_status);
		HashMap<String, String> song = new HashMap<String, String>();
		if (position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}else{
			song = data.get(position);
			txt_fenxiang_name.setText(song.get("title"));
			// The counts are joined by string concatenation, so "5" and "3" show "5/3", and a
			// missing key shows the text "null".
			txt_hudong_zhuangtai.setText(song.get("tijiao")+"/"+song.get("shenpi"));
			// An endtime of x shows as "截止日期:(x)".
			txt_time.setText("截止日期:"+"("+song.get("endtime")+")");
			// A missing "isstart" key throws a NullPointerException, so every row needs it.
			if (song.get("isstart").equals("0")) {
				txt_hudong_status.setText("未开始");
				
			}else if (song.get("isstart").equals("1")) {
				txt_hudong_status.setText("已开始");
				
			}else if (song.get("isstart").equals("2")) {
				txt_hudong_status.setText("已结束");
				
			}else{
				txt_hudong_status.setText("");
			}
			
		}
		return vi;
	}
}
