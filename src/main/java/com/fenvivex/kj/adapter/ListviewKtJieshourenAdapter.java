/*
 * Fills a list with one row per student map, showing the "studentName" value, the KT_ZHUANYE value
 * followed by the "xuehao" value in parentheses, and a picture shown through the single
 * ImageLoaderST made in the constructor. The list view calls getCount, then getView for each
 * visible position, passing a recycled row when it has one, so getView inflates
 * item_listview_jieshouren only when none is given.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaoyuantea.activity.KetangTongzhiAddJieshourenActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKtJieshourenAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoaderST imageLoader ;

	public ListviewKtJieshourenAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		imageLoader = new ImageLoaderST(a);
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Gives back the position boxed as an Integer rather than the row map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// The list_item_kong placeholder is chosen only for an empty list or a position past its
		// end.
		if ((position > data.size() || data.size() == 0)) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_listview_jieshouren, null);
			TextView text_name = (TextView) vi.findViewById(R.id.text_name);
			TextView text_zhuanye = (TextView) vi
					.findViewById(R.id.text_zhuanye);
			CircularImage img_touxiang = (CircularImage) vi
					.findViewById(R.id.img_tougxiang);
			ImageView cb_check = (ImageView) vi.findViewById(R.id.cb_check);

			HashMap<String, String> song = new HashMap<String, String>();

			if ((position > data.size() || data.size() == 0)) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				song = data.get(position);
				System.out.println("okkk");
				// The check image is hidden in every filled row.
				cb_check.setVisibility(View.GONE);
				text_name.setText(song.get("studentName"));
				// For example, "Math" with xuehao "1001" reads "Math(1001)"; a missing key shows
				// the text null.
				text_zhuanye.setText(song
						.get(KetangTongzhiAddJieshourenActivity.KT_ZHUANYE)
						+ "(" + song.get("xuehao") + ")");
				
				String userface = song.get("studentPic");
				imageLoader.DisplayImage(tools.chkimgurl(userface),
						img_touxiang);
			}
		}
		return vi;
	}
}
