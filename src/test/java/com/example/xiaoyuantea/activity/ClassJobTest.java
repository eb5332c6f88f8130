package com.example.xiaoyuantea.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

/** Ways to the class (banji) screens from the start: teacher 1 logged in, the side menu's class panel. */
public abstract class ClassJobTest extends ClassroomJobTest {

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
		pick((ListView) main.findViewById(R.id.listview_banji), 0);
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

	protected void waitRows(final ListView lv, final int n) throws Exception {
		waitFor(n + " rows", () -> rows(lv) == n);
	}
}
