package com.example.xiaoyuantea.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

/** Ways to the class (banji) screens from the start: teacher 1 logged in, the side menu's class panel. */
public abstract class ClassJobTest extends JobTest {

	/** The class panel of MainActivity after the start, its list filled with n classes. */
	protected MainActivity classPanel(int n) throws Exception {
		loggedIn("13800000001", "abc123", "1");
		MainActivity main = (MainActivity) startApp();
		click(main, R.id.radiobutton_banji);
		waitRows((ListView) main.findViewById(R.id.listview_banji), n);
		return main;
	}

	/** The home of the seed's class 1, opened from the class panel. */
	protected BanjiXiangqingActivity classHome(MainActivity main) throws Exception {
		clickRow((ListView) main.findViewById(R.id.listview_banji), 0);
		return next(main, BanjiXiangqingActivity.class);
	}

	protected BanjiXiangqingActivity classHome() throws Exception {
		return classHome(classPanel(1));
	}

	/** A sign-in of lesson courseId starting at start, and the levels the student app recorded: {studentId, level}... */
	protected void signIn(String courseId, String start, String[]... levels) {
		JSONObject q = new JSONObject();
		q.put("courseId", courseId);
		q.put("name", "签到" + courseId);
		q.put("score", "2");
		q.put("start", start);
		q.put("end", start.substring(0, 11) + "23:59:00");
		server.store.insert("signins", "qId", q);
		for (String[] l : levels) {
			JSONObject r = new JSONObject();
			r.put("qId", q.getString("qId"));
			r.put("courseId", courseId);
			r.put("studentId", l[0]);
			r.put("level", l[1]);
			server.store.insert("signrecords", null, r);
		}
	}

	protected static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	protected void waitRows(final ListView lv, final int n) throws Exception {
		waitFor(n + " rows", () -> rows(lv) == n);
	}

	protected static void clickRow(ListView lv, int i) {
		lv.performItemClick(row(lv, i), i + lv.getHeaderViewsCount(), i);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The first view of the class under root (a dialog's list, say). */
	protected static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T v = find(((ViewGroup) root).getChildAt(i), cls);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}
