package com.example.xiaoyuantea.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvivex.xiaoyuan_tea.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Base of the homework and interaction job tests: a lesson's tabs, its start/edit/delete dialog, the question bank. */
public abstract class ZuoyeJobTest extends LessonJobTest {

	/** Shows a tab of the lesson (R.id.radiobutton_kecheng_*) and waits for its list to hold n rows. */
	protected ListView tab(KeShiXiangActivity a, int radio, int list, final int n) throws Exception {
		click(a, radio);
		final ListView lv = (ListView) a.findViewById(list);
		waitFor(n + " rows", () -> rows(lv) == n);
		return lv;
	}

	protected static void clickRow(ListView lv, int i) {
		tapRow(lv, i);
		ShadowLooper.idleMainLooper();
	}

	/** Clicks a view (iv_start, iv_edit, iv_delete) of the start/edit/delete dialog of a row. */
	protected static void dialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The question bank opened by the given screen, with its n rows loaded. */
	protected AddTiKuActivity bank(Activity from, final int n) throws Exception {
		AddTiKuActivity t = next(from, AddTiKuActivity.class);
		final ListView lv = (ListView) t.findViewById(R.id.zrclistview);
		waitFor(n + " questions", () -> rows(lv) == n);
		return t;
	}

	/** Ticks question i of the bank and waits for the list to show it ticked. */
	protected void tick(AddTiKuActivity t, final int i) throws Exception {
		final ListView lv = (ListView) t.findViewById(R.id.zrclistview);
		row(lv, i).findViewById(R.id.img1).performClick();
		waitFor("question " + i + " ticked", () -> rows(lv) > i
				&& shadowOf(((ImageView) row(lv, i).findViewById(R.id.img1)).getDrawable()).getCreatedFromResId() == R.drawable.icon_press);
	}
}
