/*
 * Binds a list of student records, each a map of string fields, to rows showing name, major with
 * student number, avatar, gender icon and a status label. getItem and getItemId both return the
 * row position, not the record. getView answers an out-of-range position or empty list with a
 * placeholder row; otherwise it reuses or inflates the student row and fills it from the map at
 * that position.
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

import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengXueyuanAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Held by reference, not copied, so the caller's later edits to this list are what getCount
	 * and getView read.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoaderST imageLoader;
	/**
	 * Holds the major of the row bound most recently and is rewritten on every getView call.
	 */
	private String zhuanye;

	public ListviewKechengXueyuanAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
		// Past the list size or on an empty list, a placeholder is returned: the placeholder
		// layout is inflated only when no recycled view is given, and a given one comes back
		// unchanged.
		if(position > data.size() || data.size() == 0){
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_list_xueyuan, null);
		TextView txt_chengyuan_name = (TextView) vi.findViewById(R.id.txt_chengyuan_name);
		TextView txt_zhuangtai = (TextView) vi.findViewById(R.id.txt_zhuangtai);
		ImageView img_sex = (ImageView) vi.findViewById(R.id.img_sex);
		CircularImage img_tougxiang = (CircularImage) vi.findViewById(R.id.img_tougxiang);
		TextView txt_chengyuan_zhuanye = (TextView) vi.findViewById(R.id.txt_chengyuan_zhuanye);
		HashMap<String, String> item = new HashMap<String, String>();
		if(position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
			item = data.get(position);
			txt_chengyuan_name.setText(item.get("studentName"));
			zhuanye = item.get("major");
		// A major equal to the four-letter text "null" is left out. Major "Maths" with xuehao
		// "1001" shows "Maths(1001)", while "null" shows just "(1001)".
		if(zhuanye.equals("null")){
			txt_chengyuan_zhuanye.setText("("+item.get("xuehao")+")");
		}else{
			txt_chengyuan_zhuanye.setText(zhuanye+"("+item.get("xuehao")+")");
		}
			// A new loader is made for every bound row and replaces the one held in the field, and
			// the picture URL first passes through tools.chkimgurl.
			imageLoader = new ImageLoaderST(activity);
			imageLoader.DisplayImage(tools.chkimgurl(item.get("studentPic").toString()), img_tougxiang);
			// gender and status must be non-null, since equals is called on each below.
			String gender = item.get("gender");
			String zhuangtai = item.get("status");
			// Only "1" and "2" set an icon; other values clear the image.
			if(gender.equals("1")){
				img_sex.setImageResource(R.drawable.nan1);
			}else if (gender.equals("2")) {
				img_sex.setImageResource(R.drawable.nv1);
			}else{
				img_sex.setImageDrawable(null);
			}
			// Codes "0" to "4" each set a label; any other code clears the text.
			if(zhuangtai.equals("0")){
				txt_zhuangtai.setText("未签到");
			}else if (zhuangtai.equals("1")){
				txt_zhuangtai.setText("缺勤");
			}else if (zhuangtai.equals("2")){
				txt_zhuangtai.setText("请假");
			}else if (zhuangtai.equals("3")){
				txt_zhuangtai.setText("迟到");
			}else if (zhuangtai.equals("4")){
				txt_zhuangtai.setText("在勤");
			}else{
				txt_zhuangtai.setText("");
			}
		return vi;
	}
}
