/*
 * Shows the teacher's course list. Each row holds the course name, the head teacher, time and date
 * ranges, the address, a status badge and icons whose colours follow the row's "status". Status
 * "2" is blue with 开课中, "1" is a green line and badge with grey icons and 待开课, "3" is grey with
 * 已结束, and any other value is grey with 已关闭. The "level" value picks the elective ("1") or
 * required ("2") icon, in colour or grey depending on the status. A view holder stored in each
 * inflated view's tag avoids repeated view lookups.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKeshibiaoAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	private LayoutInflater inflater = null;
	/**
	 * Shared across calls, this field points only at the holder of the view currently being bound
	 * and must not be relied on elsewhere.
	 */
	viHolder holder;
	public ListviewKeshibiaoAdapter(Activity activity, ArrayList<HashMap<String, String>> d) {
		this.activity = activity;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the boxed position rather than the row map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// An empty list or a position greater than the size returns the recycled view, or a new
		// empty placeholder when there is none.
		if (position > data.size() || data.size() == 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
			return vi;
		}
		// The holder is built once per inflated view and attached as its tag; a recycled view gets
		// its holder back from the tag, so findViewById runs only on inflation.
		if (convertView == null){
			vi = inflater.inflate(R.layout.item_list_keshibiao, null);
			holder = new viHolder();
			// 课程名称
			holder.txt_keshi_name = (TextView) vi.findViewById(R.id.txt_keshi_name);
			holder.txt_zhuangtai = (TextView) vi.findViewById(R.id.txt_zhuangtai); // 状态
			holder.txt_keshi_teacher = (TextView) vi.findViewById(R.id.txt_keshi_teacher);// 班主任
			holder.txt_keshi_time = (TextView) vi.findViewById(R.id.txt_keshi_time);
			holder.txt_keshi_teacher = (TextView) vi.findViewById(R.id.txt_keshi_teacher);
			holder.txt_keshi_adress = (TextView) vi.findViewById(R.id.txt_keshi_adress); // 地址
			holder.txt_keshi_riqi = (TextView) vi.findViewById(R.id.txt_keshi_riqi); // 日期
			holder.img_bixiu = (ImageView) vi.findViewById(R.id.img_bixiu);// 必修，选修
			holder.img_teacher=(ImageView) vi.findViewById(R.id.img_teacher);//老师

			holder.img_time=(ImageView) vi.findViewById(R.id.img_time);
			holder.img_riqi=(ImageView) vi.findViewById(R.id.img_riqi);
			holder.img_dizhi=(ImageView) vi.findViewById(R.id.img_dizhi);
			holder.view_keshibiao = vi.findViewById(R.id.view_keshibiao);
			vi.setTag(holder);
		}else{
			holder =(viHolder) vi.getTag();
		}

		HashMap<String, String> song = new HashMap<String, String>();
		if (position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}else{
			song = data.get(position);
			holder.txt_keshi_name.setText(song.get("courseName"));
			holder.txt_keshi_teacher.setText(song.get("headmaster"));
			// Both ranges are joined with 至, so courseStart "08:00" and courseEnd "09:40" show
			// "08:00至09:40"; a missing key shows "null".
			holder.txt_keshi_time.setText(song.get("courseStart") + "至" + song.get("courseEnd"));
			holder.txt_keshi_riqi.setText(song.get("startdate") + "至" + song.get("enddate"));
			holder.txt_keshi_adress.setText(song.get("address"));
			// Both values must be present, because the equals calls below throw a
			// NullPointerException on a missing key.
			String zhuangtai = song.get("status");//状态
			String bixiu = song.get("level");//选修，必修
			// Every status branch sets all four small icons, the line colour and the badge, so a
			// recycled view never keeps styling from another row's status. The level icon is set
			// only for "1" and "2", so any other level keeps the image the view last showed.
			if (zhuangtai.equals("2")) {
				if (bixiu.equals("1")) {
					holder.img_bixiu.setImageResource(R.drawable.xuanxiu_lv);
				}else if(bixiu.equals("2")){
					holder.img_bixiu.setImageResource(R.drawable.bixiu_lan);
				}
				holder.img_dizhi.setImageResource(R.drawable.didian_lan);//地址
				holder.img_teacher.setImageResource(R.drawable.laoshi_lan);//老师
				holder.img_time.setImageResource(R.drawable.shijian_lan);//时间
				holder.img_riqi.setImageResource(R.drawable.shijian_lan);//日期

				holder.view_keshibiao.setBackgroundResource(R.color.xian_lanse);//线
				holder.txt_zhuangtai.setBackgroundResource(R.drawable.loginbackground);//状态
				holder.txt_zhuangtai.setText("开课中");
			}else if (zhuangtai.equals("3")) {
				if (bixiu.equals("1")) {
					holder.img_bixiu.setImageResource(R.drawable.xuan_hui);
				}else if(bixiu.equals("2")){
					holder.img_bixiu.setImageResource(R.drawable.bixiu_hui);
				}

				holder.img_dizhi.setImageResource(R.drawable.didian_hui);
				holder.img_teacher.setImageResource(R.drawable.laoshi_hui);
				holder.img_time.setImageResource(R.drawable.shijian_hui);
				holder.img_riqi.setImageResource(R.drawable.shijian_hui);
				holder.view_keshibiao.setBackgroundResource(R.color.xian_huise);//线
				holder.txt_zhuangtai.setBackgroundResource(R.drawable.background_hui);
				holder.txt_zhuangtai.setText("已结束");
			}else if (zhuangtai.equals("1")) {
				if (bixiu.equals("1")) {
					holder.img_bixiu.setImageResource(R.drawable.xuanxiu_lv);
				}else if(bixiu.equals("2")){
					holder.img_bixiu.setImageResource(R.drawable.bixiu_lan);
				}

				holder.img_dizhi.setImageResource(R.drawable.didian_hui);
				holder.img_teacher.setImageResource(R.drawable.laoshi_hui);
				holder.img_time.setImageResource(R.drawable.shijian_hui);
				holder.img_riqi.setImageResource(R.drawable.shijian_hui);
				holder.view_keshibiao.setBackgroundResource(R.color.xian_lvse);//线
				holder.txt_zhuangtai.setBackgroundResource(R.drawable.background_green);
				holder.txt_zhuangtai.setText("待开课");
			}else{
				if (bixiu.equals("1")) {
					holder.img_bixiu.setImageResource(R.drawable.xuan_hui);
				}else if(bixiu.equals("2")){
					holder.img_bixiu.setImageResource(R.drawable.bixiu_hui);
				}
				holder.img_dizhi.setImageResource(R.drawable.didian_hui);
				holder.img_teacher.setImageResource(R.drawable.laoshi_hui);
				holder.img_time.setImageResource(R.drawable.shijian_hui);
				holder.img_riqi.setImageResource(R.drawable.shijian_hui);
				holder.view_keshibiao.setBackgroundResource(R.color.xian_huise);//线
				holder.txt_zhuangtai.setBackgroundResource(R.drawable.background_hui);
				holder.txt_zhuangtai.setText("已关闭");
			}
			System.out.println("fffffffffffffffffff"+data.size());


		}

		return vi;
	}
	/**
	 * Holds one inflated row's views; each instance lives in its view's tag for as long as the
	 * view is recycled.
	 */
	public static class viHolder {
		TextView txt_keshi_name,txt_keshi_time,txt_keshi_teacher,txt_zhuangtai,txt_keshi_adress,txt_keshi_riqi;
		ImageView  img_teacher,img_bixiu,img_time,img_dizhi,img_riqi;
		View view_keshibiao;
	}
}
