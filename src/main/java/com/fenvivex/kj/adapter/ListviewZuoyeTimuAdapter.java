/*
 * Renders each question map as a numbered row: getView chooses the text by question type and by
 * the daan flag fixed at construction, and loads the first listed picture through ImageLoaderST.
 * The static xuanxiang helper turns the option JSON into lines and can also be called from other
 * classes.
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

import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 作业的题目列表: 序号、题目、题型、选项 (answer) 或描述; daan 为 true 时再显示学员的答案和老师的评论
 */
public class ListviewZuoyeTimuAdapter extends BaseAdapter {
	/**
	 * The adapter reads the caller's list directly, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;
	private ImageLoaderST imageLoader;
	private boolean daan;

	public ListviewZuoyeTimuAdapter(Activity a, ArrayList<HashMap<String, String>> d, boolean daan) {
		data = d;
		this.daan = daan;
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoaderST(a);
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
		View vi = convertView;
		if (vi == null) {
			// Rows are inflated once and reused, and every view in the row is set on each call so
			// a recycled row keeps nothing from another question.
			vi = inflater.inflate(R.layout.item_zuoye_timu, null);
		}
		HashMap<String, String> song = data.get(position);
		((TextView) vi.findViewById(R.id.txt_timu)).setText((position + 1) + ". " + song.get("title"));
		// Type "1" is a choice question; anything else, including null, is treated as short
		// answer.
		boolean xuanze = "1".equals(song.get("type"));
		((TextView) vi.findViewById(R.id.txt_timulaiyuan)).setText(xuanze ? "选择题" : "简答题");
		String neirong = xuanze ? xuanxiang(song.get("answer")) : song.get("miaosu");
		// With daan the options or description are replaced by the student's answer: myanswerId
		// for choice questions, mymiaosu otherwise.
		if (daan) {
			neirong = "答案：" + (xuanze ? song.get("myanswerId") : song.get("mymiaosu"));
		}
		((TextView) vi.findViewById(R.id.txt_xuanxiang)).setText(neirong);
		TextView txt_pinglun = (TextView) vi.findViewById(R.id.txt_pinglun);
		txt_pinglun.setVisibility(daan ? View.VISIBLE : View.GONE);
		// An empty mycomment shows 未评论; the text is set even while the view is hidden.
		txt_pinglun.setText("".equals(song.get("mycomment")) ? "未评论" : "评论：" + song.get("mycomment"));
		ImageView tit_img1 = (ImageView) vi.findViewById(R.id.tit_img1);
		String filepic = song.get("filepic");
		// Only the first comma-separated picture is shown, and only when filepic is longer than
		// five characters; shorter or null values hide the image.
		if (filepic != null && filepic.length() > 5) {
			tit_img1.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(tools.chkimgurl(filepic.split(",")[0]), tit_img1);
		} else {
			tit_img1.setVisibility(View.GONE);
		}
		return vi;
	}

	/** 选项 JSON {"A":"..",...} 排成 "A. ..", 一行一个 */
	public static String xuanxiang(String answer) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONObject js = new JSONObject(answer);
			// Keys are checked from A to G in order, so options outside that range are dropped; if
			// the JSON cannot be parsed the result is an empty string.
			for (char c = 'A'; c <= 'G'; c++) {
				if (js.has("" + c)) {
					sb.append(sb.length() > 0 ? "\n" : "").append(c).append(". ").append(js.getString("" + c));
				}
			}
		} catch (Exception e) {
		}
		return sb.toString();
	}
}
