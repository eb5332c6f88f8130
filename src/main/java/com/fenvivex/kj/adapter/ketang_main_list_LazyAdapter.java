/*
 * Shows the teacher's classrooms from a list of string maps: name, room, start-to-end time, invite
 * code, member count, a pending badge and a picture. If the position test fails or the data is
 * empty, the row falls back to a placeholder layout instead.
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

import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ketang_main_list_LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public ketang_main_list_LazyAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader takes the application context, so it is shared by all rows of this adapter.
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi;
		// An empty data list, or a position past the size, takes the placeholder branch; a
		// recycled convertView is returned there unchanged.
		if (position <= data.size() && data.size() != 0) {
			vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_ketang, null);

			TextView classname = (TextView) vi
					.findViewById(R.id.classname);
			TextView didian = (TextView) vi
					.findViewById(R.id.didian);
			TextView kaishi = (TextView) vi
					.findViewById(R.id.kaishi);
			TextView yaoqingcode = (TextView) vi
					.findViewById(R.id.yaoqingcode);
			TextView daishen = (TextView) vi
					.findViewById(R.id.daishen);
			
			TextView membernumber = (TextView) vi
					.findViewById(R.id.membernumber);
			
			ImageView classpic = (ImageView) vi.findViewById(R.id.classpic);

			HashMap<String, String> song = new HashMap<String, String>();

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);

				// Setting all values in listview
				classname.setText(song.get("classroomname"));
				// The badge is shown only when classesId is "0". With dsnumber "3" it reads "3";
				// with classesId "12" it is hidden.
				if(song.get("classesId").equals("0")){
					daishen.setVisibility(View.VISIBLE);
					if(song.get("dsnumber").equals("0")){
						daishen.setText("0");
					}else{
						daishen.setText(song.get("dsnumber"));
					}
				}else{
					daishen.setVisibility(View.GONE);
				}
				
				
				String adress = song.get("address");
				// The address may arrive as the text "null", which shows just the "教室：" label
				// without an address after it.
				if(adress.equals("null")){
					didian.setText("教室：");
				}else{
					didian.setText("教室："+adress);
				}
				// For example, start "08:00" and end "09:40" give "时间: 08:00至09:40".
				kaishi.setText("时间: " + song.get("classroomstart")
						+ "至" + song.get("classroomend"));
				yaoqingcode.setText(song.get("yaoqingcode"));
				// A number of "25" shows as "班级成员(25)".
				membernumber.setText("班级成员(" + song.get("number") + ")");
				// The picture path is passed through tools.chkimgurl_img before loading.
				imageLoader.DisplayImage(tools.chkimgurl_img(song.get("classroompic")),
						classpic);
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			// empty placeholder row
			vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		}
		return vi;
	}
}
