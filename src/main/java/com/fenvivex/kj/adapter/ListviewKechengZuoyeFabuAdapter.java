/*
 * Binds a list of records to numbered rows, each showing its one-based position and the record's
 * table value. getItem and getItemId return the position, not the record. getView returns a
 * placeholder row for an out-of-range position or an empty list; otherwise it reuses or inflates
 * the row and writes the numbered title.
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

public class ListviewKechengZuoyeFabuAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengZuoyeFabuAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
		// The placeholder layout is inflated only without a recycled view, and a given one is
		// returned as it is.
		if(position > data.size() || data.size() == 0){
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_listview_zuoye_fabu, null);
		TextView txt_title = (TextView) vi.findViewById(R.id.txt_kecheng_zuoye_fabu);
		TextView txt_kecheng_zuoye_xuhao = (TextView) vi.findViewById(R.id.txt_kecheng_zuoye_xuhao);
		HashMap<String, String> item = new HashMap<String, String>();
		if(position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
			item = data.get(position);
			// Numbering follows the list position, not a record field: position 0 with table
			// "Essay" shows "1 .Essay", with a space before the dot.
			txt_title.setText((position+1)+" ."+item.get("table"));
			System.out.println("发布作业-=--=-=-=-=-=-栢勡更国"+position);
		return vi;
	}
}
