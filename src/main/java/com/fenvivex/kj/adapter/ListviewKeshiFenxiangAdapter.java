/*
 * Binds a list of shared posts to rows showing title, add time, a type tag and a review-status
 * badge. getItem and getItemId return the position rather than the record. getView returns a
 * placeholder for an out-of-range position or an empty list; otherwise it reuses or inflates the
 * share row and fills all four texts from the map at that position.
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

public class ListviewKeshiFenxiangAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKeshiFenxiangAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Past the list size or on an empty list, the placeholder layout is inflated only when no
		// recycled view is given, and a given one comes back unchanged.
		if(position > data.size() || data.size() == 0){
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_list_fenxiang, null);
		TextView txt_title = (TextView) vi.findViewById(R.id.txt_fenxiang_name);
		TextView txt_fenxiang_time = (TextView) vi.findViewById(R.id.txt_fenxiang_time);
		TextView txt_hudong_zhuangtai = (TextView) vi.findViewById(R.id.txt_hudong_zhuangtai);
		TextView txt_fenxiang_zhuangtai = (TextView) vi.findViewById(R.id.txt_fenxiang_zhuangtai);
		HashMap<String, String> item = new HashMap<String, String>();
		if(position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
			item = data.get(position);
			txt_title.setText(item.get("shareName"));
			// addtime is shown as given, with no parsing or formatting.
			txt_fenxiang_time.setText(item.get("addtime"));
			// Each record needs non-null type and status values, since equals is called on both.
			String zhuangtai = item.get("type");
			// Type codes "1" to "4" each choose a tag; the checks exclude one another, so their
			// order is free. Other codes clear the tag.
			if (zhuangtai.equals("1")){
				txt_fenxiang_zhuangtai.setText("【笔记】");
			}else if (zhuangtai.equals("3")) {
				txt_fenxiang_zhuangtai.setText("【新闻实时】");
			}else if (zhuangtai.equals("2")) {
				txt_fenxiang_zhuangtai.setText("【学术研究】");
			}else if (zhuangtai.equals("4")) {
				txt_fenxiang_zhuangtai.setText("【作业】");
			}else{
				txt_fenxiang_zhuangtai.setText("");
			}
			String zhuangtai_zt = item.get("status");
			// Status "1" gives the background_blue badge and "2" the background_hui badge; other
			// values clear both text and background.
			if(zhuangtai_zt.equals("1")){
				txt_hudong_zhuangtai.setText("待审核");
				txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_blue);
			}else if (zhuangtai_zt.equals("2")) {
				txt_hudong_zhuangtai.setText("已审核");
				txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_hui);
			}else{
				txt_hudong_zhuangtai.setText("");
				// Resetting the background matters on a recycled row, which may still carry the
				// badge of the record it showed before.
				txt_hudong_zhuangtai.setBackgroundResource(0);
			}
		return vi;
	}
}
