/*
 * Opens the first interaction of lesson 1, checks the second student answer, views the
 * interaction's question, and then comments on and scores that answer. The answer row is a View
 * captured before the question screen opens, so the later edit and clicks go to the same row of
 * the HudongKeshiActivity list. The result is read from the hdanswers record with rId 3, which
 * must hold the comment, score 1 and level 2, and the answers screen must have closed.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J41: the students' answers to an interaction, one graded, and the interaction's question. */
public class InteractionAnswersTest extends ZuoyeJobTest {

	@Test
	public void anAnswerIsCommentedAndScored() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		clickRow(tab(a, R.id.radiobutton_kecheng_hudong, R.id.listview_kecheng_hudong, 1), 0);
		HudongKeshiActivity k = next(a, HudongKeshiActivity.class);
		final ListView lv = (ListView) k.findViewById(R.id.listview_banji_gonggao);
		waitFor("the answers", () -> rows(lv) == 2);
		View r = row(lv, 1);
		assertEquals("李四", ((TextView) r.findViewById(R.id.name_text)).getText().toString());
		// The single-choice answer shows the letter and the option text joined by four spaces.
		assertEquals("B    O(n)", ((TextView) r.findViewById(R.id.danxuan_daan)).getText().toString());

		click(k, R.id.hudong_linearL);
		HudongXiangqing x = next(k, HudongXiangqing.class);
		assertEquals("1分", text(x, R.id.txt_fenzhi));
		// The question screen lists the interaction's 4 options.
		assertEquals(4, rows((ListView) x.findViewById(R.id.danxianxiang_list)));

		((EditText) r.findViewById(R.id.pinglun_edit)).setText("想一想顺序表的随机访问");
		r.findViewById(R.id.tijiaoT).performClick();
		// The row's submit view is clicked twice around the popup: the first click brings up the
		// popup, whose set view is clicked, and the second click sends the comment.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set).performClick();
		r.findViewById(R.id.tijiaoT).performClick();
		// Idling the main looper runs the posted work, so the store holds the answer's new fields
		// before it is read.
		ShadowLooper.idleMainLooper();
		JSONObject an = server.store.find("hdanswers", "rId", "3");
		assertEquals("想一想顺序表的随机访问", an.getString("mycomment"));
		assertEquals("1", an.getString("score"));
		assertEquals("2", an.getString("level"));
		assertTrue(k.isFinishing());
	}
}
