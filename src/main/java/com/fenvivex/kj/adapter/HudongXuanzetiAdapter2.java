/*
 * Binds multiple-choice options to rows: each map's "xuanxiang" value is cut into a one-letter
 * label for txt_zuoye_a and a text for txt_A starting at index 2. Rows come from hudong_xuanzi,
 * reused when the list passes one in, and an empty list gets the list_item_kong placeholder when
 * there is nothing to reuse.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HudongXuanzetiAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> data;
	int id = 0;

	private LayoutInflater inflater = null;

	public HudongXuanzetiAdapter2(Context context, ArrayList<HashMap<String, String>> d) {
		this.context = context;
		data = d;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.hudong_xuanzi, null);

			TextView txt_zuoye_a = (TextView) vi
					.findViewById(R.id.txt_zuoye_a);
			LinearLayout layout = (LinearLayout) vi
					.findViewById(R.id.linear_zuoye_a);
			TextView txt_A = (TextView) vi
					.findViewById(R.id.txt_A);
			HashMap<String, String> song = new HashMap<String, String>();
			song = data.get(position);
			
			// option letter is the first character, option text starts at index 2
			String xuan = data.get(position).get("xuanxiang").substring(0, 1);
			// Worked case: "C.42" yields "C" and "42", the separator at index 1 being skipped. A
			// null value or one shorter than two characters makes these calls throw, so every
			// entry needs at least a letter and a separator.
			String xuan2 = data.get(position).get("xuanxiang").substring(2, data.get(position).get("xuanxiang").length());
			txt_A.setText(xuan2);
			txt_zuoye_a.setText(xuan);
			System.out.println("222222222222222222222222222222224546");

		} else {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		}
		return vi;
	}
}
