/*
 * Shows one student's submitted lesson homework and lets the teacher grade it. onCreate reads the
 * ids and student details from the intent and shows the starting status. getDetail then fetches
 * zydetail on a background thread; on the UI thread it copies tjtime, level, score and comment
 * into fields and replaces the question list. Tapping a question opens a choice or short-answer
 * screen with those fields. Coming back calls onRestart, which fetches again. pingfen posts the
 * comment and score to zyshenhe; on code 1 it marks the homework reviewed locally through
 * showLevel.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewZuoyeTimuAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个学员提交的课时作业 (zydetail): 每道题进入 KeshiZuoyeXuanzeActivity / KeshiZuoyeJiandaActivity 评论, 最后评分 (zyshenhe)
 */
public class KeshiZuoyeDatingXiangqingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Fields copied from each question object in data.lists. getString throws on any missing key,
	 * which turns the whole fetch into result 1.
	 */
	private static final String[] KEYS = { "aId", "title", "answer", "type", "miaosu", "filepic",
			"myanswerId", "mymiaosu", "myfilepic", "mycomment" };
	private TextView txt_zhuangtai, txt_tjtime, txt_pingyu;
	private EditText edit_pingyu, edit_fenshu;
	private View linear_pingfen;
	private ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String, String>>();
	private ListviewZuoyeTimuAdapter adapter;
	/**
	 * tjtime, score and comment start as empty strings. This way showLevel and the item-click
	 * extras have text before the first fetch returns.
	 */
	private String courseId, zyId, rId, title, level, tjtime = "", score = "", comment = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keshi_zuoye_dating_xiangqing);
		txt_zhuangtai = (TextView) findViewById(R.id.txt_zhuangtai);
		txt_tjtime = (TextView) findViewById(R.id.txt_tjtime);
		txt_pingyu = (TextView) findViewById(R.id.txt_pingyu);
		edit_pingyu = (EditText) findViewById(R.id.edit_pingyu);
		edit_fenshu = (EditText) findViewById(R.id.edit_fenshu);
		linear_pingfen = findViewById(R.id.linear_pingfen);
		findViewById(R.id.img_dating_back).setOnClickListener(this);
		findViewById(R.id.txt_tijiao).setOnClickListener(this);

		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		zyId = intent.getStringExtra("KEY_ZUOYE_ZYID");
		rId = intent.getStringExtra("KEY_RID");
		level = intent.getStringExtra("KEY_LEVEL");
		title = intent.getStringExtra("txt_name");
		((TextView) findViewById(R.id.txt_name)).setText(title);
		((TextView) findViewById(R.id.txt_chengyuan_name)).setText(intent.getStringExtra("KEY_PING_NAME"));
		((TextView) findViewById(R.id.txt_chengyuan_zhuanye)).setText(intent.getStringExtra("KEY_TYPE") + "("
				+ intent.getStringExtra("KEY_XUEHAO") + ")");
		new ImageLoaderST(this).DisplayImage(tools.chkimgurl(intent.getStringExtra("KEY_PIMNG_ADDTIME")),
				(ImageView) findViewById(R.id.img_tougxiang));
		((ImageView) findViewById(R.id.img_sex)).setImageResource("2".equals(intent.getStringExtra("KEY_SCORE"))
				? R.drawable.nv1 : R.drawable.nan1);
		// Runs with the level from the intent before any fetch, so at this point comment and score
		// are still empty.
		showLevel();

		ListView listview_timu = (ListView) findViewById(R.id.listview_timu);
		adapter = new ListviewZuoyeTimuAdapter(this, zuoye, true);
		listview_timu.setAdapter(adapter);
		listview_timu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A type of "1" opens KeshiZuoyeXuanzeActivity and any other type opens
				// KeshiZuoyeJiandaActivity. The position goes in "order" as a string, together
				// with the whole question list.
				Intent intent = new Intent(KeshiZuoyeDatingXiangqingActivity.this,
						"1".equals(zuoye.get(position).get("type")) ? KeshiZuoyeXuanzeActivity.class
								: KeshiZuoyeJiandaActivity.class);
				intent.putExtra("order", "" + position);
				intent.putExtra("courseId", courseId);
				intent.putExtra("COURSE_ZUOYE_TITLE", title);
				intent.putExtra("COURSE_ZUOYE_CT", tjtime);
				intent.putExtra("COURSE_ZUOYE_ZYID", zyId);
				intent.putExtra("COURSE_ZUOYE_LEVEL", level);
				// These extras carry whatever the last fetch or grading stored; tjtime is sent
				// both as CT and as COMMTIME.
				intent.putExtra("COURSE_ZUOYE_LOTTERY", score);
				intent.putExtra("COURSE_ZUOYE_ENDTIME", "");
				intent.putExtra("COURSE_ZUOYE_COMMCONT", comment);
				intent.putExtra("COURSE_ZUOYE_COMMTIME", tjtime);
				intent.putExtra("zuoye", zuoye);
				startActivity(intent);
			}
		});
		getDetail();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches again each time the screen returns to the front, such as after a question screen
		// finishes, so new comments show up.
		getDetail(); // 回来时显示新的评论
	}

	/** 状态: -1 与 4 未提交, 1 已提交 (可评分), 2 已审阅 */
	private void showLevel() {
		// "1" shows submitted with the grading panel visible. "2" shows reviewed with the comment
		// line. Any other value, null included, shows not submitted with both hidden.
		if ("1".equals(level)) {
			txt_zhuangtai.setText("已提交");
		} else if ("2".equals(level)) {
			txt_zhuangtai.setText("已审阅");
		} else {
			txt_zhuangtai.setText("未提交");
		}
		linear_pingfen.setVisibility("1".equals(level) ? View.VISIBLE : View.GONE);
		txt_pingyu.setVisibility("2".equals(level) ? View.VISIBLE : View.GONE);
		// For example, comment "好" and score "90" give "评语：好    90分". The text is set even while
		// the view is hidden.
		txt_pingyu.setText("评语：" + comment + "    " + score + "分");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_dating_back:
			finish();
			break;
		case R.id.txt_tijiao:
			hidkeyboard();
			pingfen();
			break;
		default:
			break;
		}
	}

	private void getDetail() {
		// The task keeps list and data as its own fields: doInBackground fills them off the UI
		// thread and onPostExecute applies them. Result 0 means parsed, 1 means an exception, and
		// 2 means a code other than 1, which shows nothing.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			JSONObject data;

			@Override
			protected Integer doInBackground(Void... params) {
				OutputStreamWriter out = null;
				InputStream inputStream = null;
				try {
					URL url = new URL(mBaseApiUrl + "/api/teacher/course/zydetail");
					URLConnection urlConnection = url.openConnection();
					urlConnection.setDoOutput(true);
					// The form body is written by hand with the same field names the HttpUtils
					// requests use.
					urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					out = new OutputStreamWriter(urlConnection.getOutputStream());
					out.write("teacherId=" + muid);
					out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
					out.write("&courseId=" + courseId);
					out.write("&zyId=" + zyId);
					out.write("&rId=" + rId);
					out.flush();
					// Flushing and closing the writer finishes the request body before
					// getInputStream reads the response.
					out.close();
					inputStream = urlConnection.getInputStream();
					JSONObject jsonObject = new JSONObject(IOUtils.toString(inputStream, "UTF-8"));
					if (jsonObject.getInt("code") != 1) {
						return 2;
					}
					data = jsonObject.getJSONObject("data");
					JSONArray lists = data.getJSONArray("lists");
					for (int i = 0; i < lists.length(); i++) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						for (String key : KEYS) {
							hashMap.put(key, lists.getJSONObject(i).getString(key));
						}
						list.add(hashMap);
					}
					return 0;
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				} finally {
					IOUtils.closeQuietly(out);
					IOUtils.closeQuietly(inputStream);
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				if (result == 0) {
					// optString returns "" for absent keys, so missing fields become empty text
					// instead of throwing.
					tjtime = data.optString("tjtime");
					level = data.optString("level");
					score = data.optString("score");
					comment = data.optString("comment");
					txt_tjtime.setText("提交时间：" + tjtime);
					showLevel();
					// Refilled in place because the adapter was built over this list object.
					zuoye.clear();
					zuoye.addAll(list);
					adapter.notifyDataSetChanged();
				} else if (result == 1) {
					showCustomToast("网络通讯故障！");
				}
			}
		});
	}

	/** 评语和分数 */
	private void pingfen() {
		// Both inputs are trimmed. The comment is checked before the score, and the score is sent
		// as typed.
		final String pingyu = edit_pingyu.getText().toString().trim();
		final String fenshu = edit_fenshu.getText().toString().trim();
		if (TextUtils.isEmpty(pingyu)) {
			showCustomToast("评论不能为空");
			return;
		}
		if (TextUtils.isEmpty(fenshu)) {
			showCustomToast("请输入分数");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("rId", rId);
		params.addBodyParameter("comment", pingyu);
		params.addBodyParameter("score", fenshu);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/teacher/course/zyshenhe", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToast("网络通讯故障！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							showCustomToast(obj.optString("msg"));
							if (obj.optInt("code") == 1) {
								// On success the level is set to "2" locally, so showLevel hides
								// the grading panel and shows the new comment and score without
								// fetching again.
								level = "2";
								comment = pingyu;
								score = fenshu;
								showLevel();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据解析失败！");
						}
					}
				});
	}
}
