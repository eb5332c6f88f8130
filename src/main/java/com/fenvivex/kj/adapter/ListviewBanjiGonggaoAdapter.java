/*
 * Turns a list of class-notice maps into rows showing each notice's title and add time. getView
 * reuses a given item_list_banjigonggao row or inflates one, then sets the "noticetitle" and
 * "addtime" values. An empty list returns the recycled view or a list_item_kong row. getItem and
 * getItemId both return the position.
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

public class ListviewBanjiGonggaoAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	public ListviewBanjiGonggaoAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {
		View vi = convertView;
		// Size 0 falls to the outer else branch, so no map is read.
		if(position <= data.size() && data.size() != 0){
            if(convertView==null){
                vi = inflater.inflate(R.layout.item_list_banjigonggao, null);
            }           
            TextView txt_title = (TextView)vi.findViewById(R.id.txt_gonggao_title);
            TextView txt_time = (TextView)vi.findViewById(R.id.txt_gonggao_time);
            HashMap<String, String> song = new HashMap<String, String>();
            if(position <= data.size() && data.size() != 0){          	
            	song = data.get(position);
            	txt_title.setText(song.get("noticetitle"));
            	txt_time.setText(song.get("addtime"));
            }else{
            	vi = inflater.inflate(R.layout.list_item_kong, null);
            }
        }else {
        	// With no data a recycled row is returned unchanged, and list_item_kong is inflated
        	// only when convertView is null.
        	vi = convertView;
        	if(convertView==null){
            	vi = inflater.inflate(R.layout.list_item_kong, null);
        	}
        }
        return vi;
	}
}
