package com.example.xiaoyuantea.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Ways into the classroom screens, shared by their tests. */
public abstract class ClassroomJobTest extends JobTest {

	/** MainActivity with its classroom panel open and loaded, for teacher 1. */
	protected MainActivity ketangPanel() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		MainActivity m = (MainActivity) startApp();
		// the side menu's handler for radiobutton_ketang
		m.onClick(m.findViewById(R.id.radiobutton_ketang));
		final ListView lv = (ListView) m.findViewById(R.id.listview_ketang);
		waitFor("the classrooms", () -> rows(lv) > 0);
		return m;
	}

	/** The home of the panel's first classroom (classroom 1). */
	protected KetangActivity classroom() throws Exception {
		MainActivity m = ketangPanel();
		pick((ListView) m.findViewById(R.id.listview_ketang), 0);
		return next(m, KetangActivity.class);
	}

	/** A notice of classroom 1 as posted earlier, with its receipt options. */
	protected JSONObject notice(String title, String receipt) {
		JSONObject n = new JSONObject();
		n.put("type", "1");
		n.put("teacherId", "1");
		n.put("classroomId", "1");
		n.put("noticetitle", title);
		n.put("noticetmiaosu", "");
		n.put("addtime", "2026-11-01 08:00:00");
		n.put("file", "");
		n.put("receipt", receipt);
		n.put("recipients", "1,2");
		return server.store.insert("notices", "noticeId", n);
	}

	/** A sign-in of lesson 1 (what the teacher starts) with the levels its students got (what the student app records). */
	protected void signIn(String name, String... studentLevels) {
		JSONObject q = new JSONObject();
		q.put("courseId", "1");
		q.put("name", name);
		q.put("score", "2");
		q.put("start", "2026-12-15 08:00:00");
		q.put("end", "2026-12-15 08:10:00");
		server.store.insert("signins", "qId", q);
		for (int i = 0; i < studentLevels.length; i += 2) {
			JSONObject rec = new JSONObject();
			rec.put("qId", q.getString("qId"));
			rec.put("courseId", "1");
			rec.put("studentId", studentLevels[i]);
			rec.put("level", studentLevels[i + 1]);
			server.store.insert("signrecords", null, rec);
		}
	}

	protected static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Taps row i (headers not counted). */
	protected static void pick(ListView lv, int i) {
		lv.performItemClick(row(lv, i), i + lv.getHeaderViewsCount(), i);
		ShadowLooper.idleMainLooper();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Back on a screen after the one it started has finished. */
	protected static void back(Activity a) {
		new Instrumentation().callActivityOnRestart(a);
		ShadowLooper.idleMainLooper();
	}

	/** The list of a member's record tab, once the screen has laid out the pager's pages. */
	protected static ListView tab(Activity a, int listId) {
		ShadowLooper.idleMainLooper();
		return (ListView) a.findViewById(R.id.viewpager_activity).findViewById(listId);
	}

	/** The first list inside a view. */
	protected static ListView listIn(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = listIn(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/** Picks a picture from the gallery in the source dialog, crops it and lets the screen upload it. */
	protected static void pickPicture(Activity a) {
		cropPicture(a, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	/** Picks a picture from the gallery in the source dialog; the crop answers with this result. */
	protected static void cropPicture(Activity a, int resultCode, Intent result) {
		listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(crop, resultCode, result);
	}

	/** n more students in group 1 of a kind (class or classroom) at a state (1 asked to join, 2 member), as the student app adds them. */
	protected List<String> students(String kind, String state, int n) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			JSONObject s = (JSONObject) server.store.find("students", "studentId", "1").clone();
			ids.add(server.store.insert("students", "studentId", s).getString("studentId"));
			JSONObject m = new JSONObject();
			m.put("kind", kind);
			m.put("groupId", "1");
			m.put("studentId", s.getString("studentId"));
			m.put("state", state);
			m.put("jointime", "2026-09-04 08:00:00");
			m.put("score", "0");
			server.store.insert("members", null, m);
		}
		return ids;
	}
}
