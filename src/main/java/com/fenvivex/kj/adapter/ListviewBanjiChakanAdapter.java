/*
 * Binds attendance records into numbered list rows with course name, student name and a status
 * label chosen from the level code. Rows never carry click handlers.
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

public class ListviewBanjiChakanAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	
	public ListviewBanjiChakanAdapter(Activity a,ArrayList<HashMap<String, String>> d) {

		activity = a;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the row map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when given, and inflates the placeholder layout only for a position past
	 * the end or an empty list.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (position > data.size() || data.size() == 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {

			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_banjichakan, null);
			
			TextView txt_xuhao = (TextView) vi.findViewById(R.id.txt_xuhao);
			TextView txt_keshi = (TextView) vi.findViewById(R.id.txt_keshi);
			TextView txt_xuesheng = (TextView) vi.findViewById(R.id.txt_xuesheng);
			TextView txt_zhuangtai = (TextView) vi.findViewById(R.id.txt_zhuangtai);
			
			HashMap<String, String> song = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {

				song = data.get(position);
				// Addition runs before concatenation, so position 0 shows "1".
				txt_xuhao.setText(position+1+"");
				txt_keshi.setText(song.get("courseName"));
				txt_xuesheng.setText(song.get("studentname"));
				String zhuagntai=song.get("level");
				// Levels "1" to "5" map to absent, leave, late, present and left early. Any other
				// value, including an unknown code, clears the text. A null level throws.
				if(zhuagntai.equals("1")){
					txt_zhuangtai.setText("缺勤");
				}else if(zhuagntai.equals("2")){
					txt_zhuangtai.setText("请假");
				}else if(zhuagntai.equals("3")){
					txt_zhuangtai.setText("迟到");
				}else if(zhuagntai.equals("4")){
					txt_zhuangtai.setText("在勤");
				}else if(zhuagntai.equals("5")){
					txt_zhuangtai.setText("早退");
				}else{
					txt_zhuangtai.setText("");
				}
				
			}
		}
		return vi;
	}

}
