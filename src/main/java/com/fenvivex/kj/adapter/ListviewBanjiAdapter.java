/*
 * Binds class records into list rows showing name, head teacher, creation date, invite code, a
 * pending-count badge, member count and a picture. Every value comes from the row's string map
 * except the head teacher, which is read from stored preferences. Picture URLs go through
 * tools.chkimgurl before loading.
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

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewBanjiAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private String username;

	public ListviewBanjiAdapter(Activity a,ArrayList<HashMap<String, String>> d) {

		imageLoader = new ImageLoader(a);
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

	/**
	 * Reuses convertView when the list passes one, and inflates the placeholder layout only for a
	 * position past the end or an empty list.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (position > data.size() || data.size() == 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {

			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_banji, null);
			
			TextView classname = (TextView) vi.findViewById(R.id.classname);
			TextView headmaster = (TextView) vi.findViewById(R.id.headmaster);
			TextView ct = (TextView) vi.findViewById(R.id.ct);
			TextView yaoqingcode = (TextView) vi.findViewById(R.id.yaoqingcode);
			TextView membernumber = (TextView) vi.findViewById(R.id.membernumber);
			TextView daishen=(TextView)vi.findViewById(R.id.daishen);
			ImageView classpic = (ImageView) vi.findViewById(R.id.classpic);
			
			HashMap<String, String> song = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {

				song = data.get(position);
				classname.setText(song.get("classname"));
				// The head teacher is always the stored username, with "用户名" as the default,
				// whatever the row holds.
				headmaster.setText("班主任: "+PreferenceUtils.getPrefString(activity, PreferenceConstants.USERNAME, "用户名"));
				// Keeps the first ten characters of ct, so shorter values throw
				// StringIndexOutOfBoundsException.
				ct.setText("创建时间: "+song.get("ct").substring(0, 10));
				yaoqingcode.setText(song.get("yaoqingcode"));
				// A pending count of "0" or the literal "null" hides the badge. Any other value is
				// shown as text.
				if((song.get("daishennumber").equals("0"))||(song.get("daishennumber").equals("null"))){
					daishen.setVisibility(View.GONE);
				}else{
					daishen.setVisibility(View.VISIBLE);
					daishen.setText(song.get("daishennumber"));
				}
				// The literal string "null" displays as zero members, for example "班级成员(0)".
				if (song.get("membernumber").equals("null")) {
					membernumber.setText("班级成员(0)");
				}else{
					membernumber.setText("班级成员("+song.get("membernumber")+")");
				}
				// A missing or empty picture falls back to a fixed drawable instead of calling the
				// loader.
				if (song.get("classpic") == null||song.get("classpic").equals("")) {
					classpic.setImageResource(R.drawable.ffffffff);
				}else{
					imageLoader.DisplayImage(tools.chkimgurl(song.get("classpic")), classpic);
				}
				
			}
		}
		return vi;
	}

}
