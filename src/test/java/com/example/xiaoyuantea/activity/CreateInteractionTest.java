/*
 * Opens lesson 1, goes from its interaction tab into the interaction editor, ticks two questions
 * in the bank and publishes the interaction. It then checks three things: the question ticked last
 * fills the editor, the server row is found by subjectId 3, and the lesson's interaction list has
 * grown to two rows once the editor has closed and backTo has restarted the lesson screen.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J39: creating an interaction on one question of the bank. */
public class CreateInteractionTest extends ZuoyeJobTest {

	@Test
	public void theQuestionPickedLastIsPublishedAndListed() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		// The list is kept in a final local so that the last wait can poll its row count after the
		// editor is gone.
		final ListView hudong = tab(a, R.id.radiobutton_kecheng_hudong, R.id.listview_kecheng_hudong, 1);
		click(a, R.id.linear_keshihudong);
		KeshihudongActivity h = next(a, KeshihudongActivity.class);
		assertEquals("1", text(h, R.id.edit_fenzhi));
		click(h, R.id.txt_xuanti);
		AddTiKuActivity t = bank(h, 3);
		tick(t, 0);
		tick(t, 2);
		click(t, R.id.btn_queren);
		assertEquals("下列结构中属于线性表的是", text(h, R.id.txt_timu));
		ListView xuanxiang = (ListView) h.findViewById(R.id.listview_xuanxiang);
		// The options list holds 6 rows, and the fifth one, index 4, carries the asserted option
		// text.
		assertEquals(6, rows(xuanxiang));
		assertEquals("栈", ((TextView) row(xuanxiang, 4).findViewById(R.id.txt_A)).getText().toString());
		type(h, R.id.edit_qixian, "3");
		click(h, R.id.txt_fabu);
		// The store is read only after the editor reports finishing; a find before the write would
		// return null and getString would throw.
		waitFor("the interaction published", h::isFinishing);
		JSONObject i = server.store.find("interactions", "subjectId", "3");
		assertEquals("1", i.getString("courseId"));
		assertEquals("3", i.getString("qixian"));
		// backTo calls onRestart through Instrumentation, and the new interaction must then appear
		// as row 1 with the not-started status.
		backTo(a);
		waitFor("the interaction tab", () -> rows(hudong) == 2);
		assertEquals("未开始", ((TextView) row(hudong, 1).findViewById(R.id.txt_hudong_status)).getText().toString());
	}
}
