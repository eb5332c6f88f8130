/*
 * Shows one row per class session. The row holds the course name, a time range, a date, the
 * weekday and the address, all cut out of the "courseStart" and "courseEnd" strings. The first ten
 * characters of courseStart form the date, which is parsed as yyyy-MM-dd and formatted back to a
 * weekday name. The rest of each string gives the start and end times. The "status" value colours
 * the icons, line and badge for 1 (pending), 2 (in progress) and 3 (closed).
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

import com.fenvivex.xiaoyuan_tea.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 课时表适配器
 */
public class ListviewKetangKeshibiaoAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	private LayoutInflater inflater = null;
	public ListviewKetangKeshibiaoAdapter(Activity activity, ArrayList<HashMap<String, String>> d) {
		this.activity = activity;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Unlike the sibling adapters, this one returns the row map itself, so a click listener
		// can read the row's fields.
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// An empty list or a position greater than the size returns the recycled view, or a fresh
		// empty placeholder.
		if (position > data.size() || data.size() == 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
			return vi;
		}
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_list_ketang_keshibiao, null);
		TextView txt_ketang_name = (TextView) vi.findViewById(R.id.txt_ketang_name);//课程名称
		TextView tv_shijian=(TextView) vi.findViewById(R.id.tv_shijian);//课程时间 12:56--15:56
        TextView tv_riqi = (TextView) vi.findViewById(R.id.tv_riqi);//课程日期 yyyy-MM-dd
		TextView tv_week = (TextView) vi.findViewById(R.id.tv_week);//星期 周五
		TextView tv_dizhi = (TextView) vi.findViewById(R.id.tv_dizhi);//课程地址  
		TextView txt_zhuangtai = (TextView) vi.findViewById(R.id.txt_zhuangtai);//状态
		ImageView img_time = (ImageView) vi.findViewById(R.id.img_time);
		ImageView img_dizhi = (ImageView) vi.findViewById(R.id.img_dizhi);
		ImageView img_riqi = (ImageView) vi.findViewById(R.id.img_riqi);
		View view_keshibiao = vi.findViewById(R.id.view_keshibiao);
		HashMap<String, String> song = new HashMap<String, String>();
		if (position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}else{
			song = data.get(position);
			song.get("courseStart").substring(5, 10);
			txt_ketang_name.setText(song.get("courseName"));
			
			// courseStart and courseEnd must each have at least ten characters or substring
			// throws. For a value shaped "yyyy-MM-dd HH:mm", startRiqi is the first ten characters
			// and start is everything after them, including the separator.
			String start= song.get("courseStart").substring(10,song.get("courseStart").length());
			String startRiqi= song.get("courseStart").substring(0,10);
			
			String end = song.get("courseEnd").substring(10,song.get("courseEnd").length());
			// The pattern "E" gives the short weekday name in the device's default locale, so the
			// text depends on the phone's language.
			SimpleDateFormat sdf = new SimpleDateFormat("E");
			  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
			  Date date;
			try {
				date = format.parse(startRiqi);
				String tim =sdf.format(date);//课程日期对应的星期
				  tv_week.setText(tim);//设置周
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//课时时间
			tv_shijian.setText(""+start+"--"+end);
			
			//课时地址
			tv_dizhi.setText(song.get("address"));
			//课时日期
			tv_riqi.setText(startRiqi);
			
			
			//状态1待开课，2开课中，3已关闭
			if ("1".equals(song.get("status"))) {
				img_dizhi.setImageResource(R.drawable.didian_hui);
				
				img_time.setImageResource(R.drawable.shijian_hui);
				img_riqi.setImageResource(R.drawable.shijian_hui);
				view_keshibiao.setBackgroundResource(R.color.xian_lvse);//线
				txt_zhuangtai.setBackgroundResource(R.drawable.green_background);
				txt_zhuangtai.setText("待开课");
			} else if ("2".equals(song.get("status"))) {
				img_dizhi.setImageResource(R.drawable.didian_lan);
				
				img_time.setImageResource(R.drawable.shijian_lan);
				img_riqi.setImageResource(R.drawable.shijian_lan);
				view_keshibiao.setBackgroundResource(R.color.xian_lanse);//线
				txt_zhuangtai.setBackgroundResource(R.drawable.loginbackground);
				txt_zhuangtai.setText("开课中");
			} else if ("3".equals(song.get("status"))) {
				img_dizhi.setImageResource(R.drawable.didian_hui);
				
				img_time.setImageResource(R.drawable.shijian_hui);
				img_riqi.setImageResource(R.drawable.shijian_hui);
				view_keshibiao.setBackgroundResource(R.color.xian_huise);//线
				txt_zhuangtai.setBackgroundResource(R.drawable.hui_background);
				txt_zhuangtai.setText("已关闭");
			}
			
			
			
		}

		return vi;
	}
}
