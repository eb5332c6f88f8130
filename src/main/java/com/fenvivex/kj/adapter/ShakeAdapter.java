/*
 * Lists students from a ShakeGF bean list, showing each student's avatar, name, major and a gender
 * icon. Rows follow the view-holder pattern: views are inflated and looked up once per new row,
 * and recycled rows take their holder from the tag.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.List;

public class ShakeAdapter extends BaseAdapter {
	private ImageLoaderST imageLoader;
	private LayoutInflater inflater;
	private List<ShakeGF.DataBean.ListsBean> list;
	private Context mContext;

	/**
	 * Stores the caller's list reference and builds the inflater once for all rows.
	 */
	public ShakeAdapter(Context mContext, List<ShakeGF.DataBean.ListsBean> list) {
		this.list = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_shake, null);
			viewHolder.circularimage1 = (CircularImage) convertView
					.findViewById(R.id.circularimage1);
			viewHolder.tv_name1 = (TextView) convertView
					.findViewById(R.id.tv_name1);
			viewHolder.iv_sex1 = (ImageView) convertView
					.findViewById(R.id.iv_sex1);
			viewHolder.tv_class1 = (TextView) convertView
					.findViewById(R.id.tv_class1);
			viewHolder.tv_state1 = (TextView) convertView
					.findViewById(R.id.tv_state1);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new loader is created on each bind, and only the latest one is kept in the field.
		imageLoader = new ImageLoaderST(mContext);
		imageLoader.DisplayImage(list.get(position).getStudentPic(),
				viewHolder.circularimage1);
		viewHolder.tv_name1.setText(list.get(position).getStudentName());
		viewHolder.tv_class1.setText(list.get(position).getMajor());
		// Gender "1" selects the nan1 icon; any other value, such as "2" or "", selects nv1. A
		// null gender would throw here.
		if (list.get(position).getGender().equals("1")) {
			viewHolder.iv_sex1.setImageDrawable
			(mContext.getResources().getDrawable(R.drawable.nan1));
		} else {
			viewHolder.iv_sex1.setImageDrawable
			(mContext.getResources().getDrawable(R.drawable.nv1));
		}
		

		return convertView;
	}

	private class ViewHolder {
		private CircularImage circularimage1;
		private TextView tv_name1;
		private ImageView iv_sex1;
		private TextView tv_class1;
		private TextView tv_state1;
	}
}
