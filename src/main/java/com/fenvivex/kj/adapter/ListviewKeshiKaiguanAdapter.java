/*
 * Shows one row per course with a reminder switch: the course name, the "riqi" text and a toggle
 * image chosen from the row's "type" value ("1" shows anniu, any other value anniu1). Tapping the
 * toggle sends the flipped type as a POST to /api/teacher/course/tixing under the stored base URL,
 * signed with the stored teacher id. The row map in the shared data list changes only when the
 * JSON reply carries code 1, and the image changes only if the view still shows that map. Because
 * the state lives in the map, a row that scrolls away and comes back is bound with its updated
 * type.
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
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课时提醒
 */
public class ListviewKeshiKaiguanAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	private LayoutInflater inflater = null;
	/**
	 * Every bind and every click overwrites these fields for the whole adapter, so they hold only
	 * the latest row's values; the click handler reads its own row map instead.
	 */
	private String type,courseid;
	/**
	 * The list is kept by reference, so the caller's changes to d appear after
	 * notifyDataSetChanged.
	 */
	public ListviewKeshiKaiguanAdapter(Activity activity, ArrayList<HashMap<String, String>> d) {
		this.activity = activity;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the boxed position, not the row map, so callers of getItem must index data
	 * themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Taken for an empty list or a position greater than the size; a recycled view is returned
		// unchanged and only a fresh one gets the empty placeholder layout.
		if (position > data.size() || data.size() == 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
			return vi;
		}
		// A recycled view is reused as it is, and its views are looked up again on every call
		// because this adapter keeps no holder.
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_listview_keshikaiguan, null);

		final ImageView cb_toggle =(ImageView) vi.findViewById(R.id.cb_toggle);
		TextView txt_keshi_tixing=(TextView) vi.findViewById(R.id.txt_keshi_tixing);
		TextView tv_kecheng = (TextView) vi.findViewById(R.id.tv_kecheng);
		HashMap<String, String> song = new HashMap<String, String>();
		if (position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}else{
			song = data.get(position);

			tv_kecheng.setText(song.get("courseName"));
			txt_keshi_tixing.setText(song.get("riqi"));
			
			 type=song.get("type");
			 courseid=song.get("courseId");
			// A row with no "type" key throws a NullPointerException here, so every map needs
			// "type".
			if (type.equals("1")) {
				cb_toggle.setImageResource(R.drawable.anniu);
			}else{
				cb_toggle.setImageResource(R.drawable.anniu1);
			}
			// 点击时使用本行的课程和开关状态
			final HashMap<String, String> item = song;
			// The tag links the recycled view to the row it now shows; the response callback
			// compares against it before touching the image.
			cb_toggle.setTag(item);
			cb_toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					 // With no stored base URL the empty default leaves only the path.
					 String url = PreferenceUtils.getPrefString(activity, PreferenceConstants.BASE_API_URL, "") + "/api/teacher/course/tixing";
					RequestParams params = new RequestParams(); //请求参数
					String muid = PreferenceUtils.getPrefString(activity,PreferenceConstants.UID, "");
					courseid = item.get("courseId");
					type = item.get("type");
					params.addBodyParameter("teacherId",muid);
					// The verification value is the MD5 of the teacher id followed by a fixed
					// suffix, lowercased.
					params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
					params.addBodyParameter("courseId",courseid);
					// Flips the state: "1" becomes "2" (turn off), and any other value becomes "1"
					// (turn on). A row showing anniu therefore sends type 2.
					if (type.equals("1")) {
						type="2";
						
					}else{
						type="1";
					}
					// Kept in a final local because the shared type field can be overwritten by
					// later binds or clicks before the response arrives.
					final String newType = type;
					params.addBodyParameter("type",type);
					HttpUtils http = new HttpUtils();
					http.send(HttpRequest.HttpMethod.POST,
							url,
							params,
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									System.out.println("课时开关------------------点击事件===="+responseInfo.result);

									try {
										JSONObject jsonObject = new JSONObject(responseInfo.result);
										// optInt yields 0 when "code" is missing, so only an
										// explicit 1 counts; any other code leaves the row
										// unchanged and shows no message.
										if (jsonObject.optInt("code")==1) {
											item.put("type", newType);
											// Reference comparison: if the view has been rebound
											// to another row, the image is left alone, but the map
											// still records the new type for the next bind.
											boolean sameRow = cb_toggle.getTag() == item;
											if (newType.equals("2") ) {
												if (sameRow) cb_toggle.setImageResource(R.drawable.anniu1);
												Toast.makeText(activity, "课时提醒已关闭", 0).show();
												
											}else {
												Toast.makeText(activity, "课时提醒已开始", 0).show();
												if (sameRow) cb_toggle.setImageResource(R.drawable.anniu);
											}
										}
									} catch (JSONException e) {
										// Unparseable JSON only logs and shows a failure toast;
										// the map and the image keep the old state.
										System.out.println("开关------------------提醒====异常"+e.getMessage());
										e.printStackTrace();
										Toast.makeText(activity, "操作失败，请稍后重试", 0).show();
									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									// A network failure changes nothing, so the switch keeps
									// showing its previous state.
									Toast.makeText(activity, "操作失败，请检查网络", 0).show();
								}
							});
				}
			});
			
			
		}

		return vi;
	}
}
