/*
 * Shows the attendance statistics table, one row per student. Each row holds a 1-based serial
 * number, the student name and the counts for present, absent, leave, late and early leave, copied
 * from the row map. Views are looked up on every call, and the adapter only reads the list it was
 * given.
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

/**
 * 考勤成员
 */
public class ListviewKetangTongjiAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	private LayoutInflater inflater = null;
	public ListviewKetangTongjiAdapter(Activity activity, ArrayList<HashMap<String, String>> d) {
		this.activity = activity;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position rather than the row map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// An empty list or a position greater than the size returns the recycled view, or a new
		// empty placeholder.
		if (position > data.size() || data.size() == 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
			return vi;
		}
		// A recycled view is reused whatever layout it was inflated from.
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_list_ketangtongji, null);
		TextView txt_xuhao = (TextView) vi.findViewById(R.id.txt_xuhao);
		TextView txt_keshi = (TextView) vi.findViewById(R.id.txt_keshi);
		TextView txt_zaiqin = (TextView) vi.findViewById(R.id.txt_zaiqin);
		TextView txt_queqin = (TextView) vi.findViewById(R.id.txt_queqin);
		TextView txt_qingjia = (TextView) vi.findViewById(R.id.txt_qingjia);
		TextView txt_chidao = (TextView) vi.findViewById(R.id.txt_chidao);
		TextView txt_zaotui = (TextView) vi.findViewById(R.id.txt_zaotui);
		HashMap<String, String> song = new HashMap<String, String>();
		if (position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}else{
			song = data.get(position);
			// The serial number is the position plus one, so the first row shows "1", and it
			// follows the list order rather than any field in the map.
			txt_xuhao.setText(""+(position+1));
			// The counts are shown exactly as stored, as text; no totals or percentages are worked
			// out here.
			txt_keshi.setText(song.get("studentname"));
			txt_zaiqin.setText(song.get("zaiqin"));
			txt_queqin.setText(song.get("queqin"));
			txt_qingjia.setText(song.get("qingjia"));
			txt_chidao.setText(song.get("chidao"));
			txt_zaotui.setText(song.get("zaotui"));
			
		}
		return vi;
	}
	
}
