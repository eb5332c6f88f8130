/*
 * Opens a bottom-anchored province picker that fills a grid from the server and reports the chosen
 * region to a listener. The constructor shows the inner popupWindow, binds ProvinceGvAdapter to
 * the shared list, then calls loadData. loadData fetches /api/teacher/cityall asynchronously and
 * refills that same list when the reply arrives. A grid tap passes the tapped Province's region id
 * and name to setPro and closes the picker. On selection and on dismissal the code resets the
 * drop-down arrow on SchoolListActivity.tv_pro to the up drawable, so that static view must exist
 * while this popup is in use.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.xiaoyuantea.activity.SchoolListActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.adapter.Province;
import com.fenvivex.kj.adapter.ProvinceGvAdapter;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProvincePopup extends PopupWindow implements AdapterView.OnItemClickListener {
	private Context mContext;
	private View popView;
	private PopupWindow popupWindow;
	private GridView gridview_province;
	/**
	 * This list is shared by the adapter and the network callback. The adapter is built on it
	 * before any data arrives, so the grid starts empty and is refreshed in place.
	 */
	private List<Province> list = new ArrayList<Province>();
	private ProvinceGvAdapter adapter;

	public MyProvincePopup(Context mContext, View view) {
		popView = LayoutInflater.from(mContext).inflate(R.layout.pop_province, null);
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];

		popView.getLocationOnScreen(location);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.setAnimationStyle(R.style.PopupAnimation_Search);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		gridview_province = (GridView) popView.findViewById(R.id.gridview_province);

		adapter = new ProvinceGvAdapter(mContext, list);

		gridview_province.setAdapter(adapter);
		gridview_province.setOnItemClickListener(this);
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position, used as an index into list, which is the collection handed
		// to the adapter.
		listener.setPro(list.get(arg2).getRegion_id(), list.get(arg2).getRegion_name());
		popupWindow.dismiss();
		SchoolListActivity.tv_pro.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
	}

	private SearchPopListener listener;

	public interface SearchPopListener {
		void setPro(String id, String name);
	}

	public void setSearchPopListener(SearchPopListener listener) {
		this.listener = listener;
	}

	private void loadData() {
		// Builds the URL from the base API address saved in preferences, followed by the endpoint
		// path.
		String url = PreferenceUtils.getPrefString(popView.getContext(), PreferenceConstants.BASE_API_URL, "") + "/api/teacher/cityall";
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(popView.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject obj = new JSONObject(arg0.result);
					int code = obj.optInt("code");
					// Only a reply whose code is 1 touches the list; any other code leaves the
					// grid unchanged and the picker open.
					if (code == 1) {
						list.clear();
						JSONArray jarr = obj.optJSONArray("data");
						for (int i = 0; i < jarr.length(); i++) {
							JSONObject data = jarr.getJSONObject(i);
							String region_id = data.getString("region_id");
							String region_name = data.getString("region_name");
							Province pro = new Province(region_id, region_name);
							list.add(pro);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// isShowing() resolves to the enclosing MyProvincePopup, not to popupWindow; when
				// it reports not showing, the arrow is reset.
				boolean b = isShowing();
				if (!b) {
					SchoolListActivity.tv_pro.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
				}
			}
		});
	}

}
