/*
 * Turns a list of maps into rows that each show a classroom name, a time and a 平时分 score. getView
 * reuses a given item_listview_chengyuan_xiang row or inflates one, then sets the three texts from
 * the map at the position. An empty list yields the recycled view or a list_item_kong row, and
 * getItem and getItemId return the position.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewBanjiChengyuanXiangqingAdapter  extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	public ListviewBanjiChengyuanXiangqingAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
		// Size 0 skips binding entirely and takes the outer else branch.
		if(position <= data.size() && data.size() != 0){
            // A reused convertView must come from item_listview_chengyuan_xiang for the lookups
            // below to find their ids.
            if(convertView==null){
                vi = inflater.inflate(R.layout.item_listview_chengyuan_xiang, null);
            }
            TextView txt_name = (TextView)vi.findViewById(R.id.txt_name); // 课堂名称
            CircularImage image=(CircularImage) vi.findViewById(R.id.img_tougxiang);//头像图片
            TextView  txt_time = (TextView)vi.findViewById(R.id.txt_time); // 时间
            TextView  txt_pingshifen = (TextView)vi.findViewById(R.id.txt_pingshifen); // 分数
            HashMap<String, String> song = new HashMap<String, String>();
            if(position <= data.size() && data.size() != 0){          	
            	song = data.get(position);
            
            	txt_name.setText(song.get("classroomname"));
            	txt_time.setText(song.get("ct"));
            	// String concatenation turns a missing "score" into the text "平时分: null" rather
            	// than throwing.
            	txt_pingshifen.setText("平时分: "+song.get("score"));
            	String status=song.get("status");
            }else{
            	vi = inflater.inflate(R.layout.list_item_kong, null);
            }
        }else {
        	vi = convertView;
        	if(convertView==null){
            	vi = inflater.inflate(R.layout.list_item_kong, null);
        	}
        }
        return vi;
	}
}
