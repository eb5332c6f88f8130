/*
 * Draws students for a lesson when the phone is shaken: an accelerometer listener, registered in
 * onResume and removed in onPause, calls yao once the acceleration magnitude exceeds SHAKE. yao
 * posts the courseId from the intent to the course/yao endpoint and replaces the contents of list,
 * which ShakeAdapter was built on, with the returned students. The loading flag stops further
 * shakes from sending requests until the current one answers.
 */
package com.fenvivex.kj.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.fenvivex.kj.adapter.ShakeAdapter;
import com.fenvivex.kj.adapter.ShakeGF;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇: 摇动手机 (加速度传感器) 时从课时的学员里随机抽取 (course/yao)
 */
public class ShakeActivity extends BaseActivity {

	/** 加速度超过它 (约 2g) 算摇了一次 */
	private static final double SHAKE = 19;
	private String courseId;
	private SensorManager sensorManager;
	/**
	 * True from the start of a request until its success or failure callback; shake readings are
	 * ignored meanwhile.
	 */
	private boolean loading;
	/**
	 * Shared with the adapter and refilled in place, so notifyDataSetChanged is enough to redraw.
	 */
	private List<ShakeGF.DataBean.ListsBean> list = new ArrayList<ShakeGF.DataBean.ListsBean>();
	private ShakeAdapter adapter;

	private final SensorEventListener shakeListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0], y = event.values[1], z = event.values[2];
			// The magnitude includes gravity, about 9.8 m/s² at rest, so a still phone stays under
			// the threshold; a reading of (12, 10, 12) gives about 19.7 and triggers a draw.
			if (!loading && Math.sqrt(x * x + y * y + z * z) > SHAKE) {
				yao();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		courseId = getIntent().getStringExtra("courseId");
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		adapter = new ShakeAdapter(this, list);
		((ListView) findViewById(R.id.listview_shake)).setAdapter(adapter);
		findViewById(R.id.img_shake_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Devices without an accelerometer get no listener, so shaking does nothing there.
		if (sensor != null) {
			sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so sensor events stop while the screen is not
		// in the foreground.
		sensorManager.unregisterListener(shakeListener);
		super.onPause();
	}

	private void yao() {
		// Set before sending so further sensor events arriving before the reply don't start
		// duplicate requests.
		loading = true;
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/teacher/course/yao", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Cleared before parsing so a rejected or unparseable reply still allows
						// the next shake.
						loading = false;
						try {
							JSONObject o = new JSONObject(info.result);
							if (o.getInt("code") != 1) {
								showCustomToast(o.getString("msg"));
								return;
							}
							JSONArray lists = o.getJSONObject("data").getJSONArray("lists");
							// The previous draw is replaced, not appended to; the clear happens
							// only after data.lists was read, so a reply missing it keeps the old
							// list.
							list.clear();
							for (int i = 0; i < lists.length(); i++) {
								JSONObject s = lists.getJSONObject(i);
								ShakeGF.DataBean.ListsBean b = new ShakeGF.DataBean.ListsBean();
								b.setStudentPic(s.getString("studentPic"));
								b.setStudentName(s.getString("studentName"));
								b.setMajor(s.getString("major"));
								b.setGender(s.getString("gender"));
								list.add(b);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loading = false;
						showCustomToast("网络通讯故障！");
					}
				});
	}
}
