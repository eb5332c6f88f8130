/*
 * Shows one shared item per row in the item_list_fenxiang layout. Each row has a bracketed
 * category taken from the type code, the shareName, the addtime and a score. getView reads the map
 * at the row's position. It turns myscore into a score with "分" appended and uses 0 when the value
 * is the text "null". An empty list produces the list_item_kong placeholder.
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

public class ListviewChengyuanFenxiangAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewChengyuanFenxiangAdapter(Activity a,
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

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// The row layout is used only when the list has entries, and a recycled row is rewritten
		// field by field.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_list_fenxiang, null);
			}
			TextView txt_title = (TextView) vi.findViewById(R.id.txt_fenxiang_name);
			TextView txt_fenxiang_time = (TextView) vi.findViewById(R.id.txt_fenxiang_time);
			// This view shows the score, not a state, despite its id.
			TextView txt_hudong_zhuangtai = (TextView) vi.findViewById(R.id.txt_hudong_zhuangtai);
			TextView txt_fenxiang_zhuangtai = (TextView) vi.findViewById(R.id.txt_fenxiang_zhuangtai);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				// A missing type throws NullPointerException. Codes other than 1 to 4 clear the
				// label, and the order of the tests has no effect.
				String zhuangtai = song.get("type");
				if (zhuangtai.equals("1")) {
					txt_fenxiang_zhuangtai.setText("【笔记】");
				} else if (zhuangtai.equals("3")) {
					txt_fenxiang_zhuangtai.setText("【资讯】");
				} else if (zhuangtai.equals("2")) {
					txt_fenxiang_zhuangtai.setText("【资料】");
				} else if (zhuangtai.equals("4")) {
					txt_fenxiang_zhuangtai.setText("【题库】");
				} else {
					txt_fenxiang_zhuangtai.setText("");
				}
				txt_title.setText(song.get("shareName"));
				txt_fenxiang_time.setText(song.get("addtime"));
				String fenzhi = song.get("myscore");
				// The string "null" is shown as "0分", and any other value gets the unit appended,
				// so "12" shows as "12分". A missing myscore key throws NullPointerException on
				// equals.
				if (fenzhi.equals("null")) {
					txt_hudong_zhuangtai.setText("0分");
				}else{
					txt_hudong_zhuangtai.setText(fenzhi + "分");
				}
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
