package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J17: the class's notices, one read with its receipts, and a new one posted to the class's students. */
public class ClassNoticesTest extends ClassJobTest {

	@Test
	public void noticesOnTheHomeAndTheirListOpenTheNotice() throws Exception {
		JSONObject n = new JSONObject();
		n.put("noticeId", "7");
		n.put("type", "3");
		n.put("classId", "1");
		n.put("noticetitle", "班会通知");
		n.put("noticetmiaosu", "周五下午班会");
		n.put("addtime", "2026-09-10 09:00:00");
		n.put("file", "");
		n.put("receipt", "参加,请假");
		server.store.table("notices").add(n);
		BanjiXiangqingActivity h = classHome();
		assertEquals("班级公告(1)", text(h, R.id.banji_gonggao_text));
		click(h, R.id.txt_banji_gonggao);
		BanjiGonggaoActivity g = next(h, BanjiGonggaoActivity.class);
		ListView list = (ListView) g.findViewById(R.id.listview_banji_gonggao);
		waitRows(list, 1);
		assertEquals("班会通知", text(row(list, 0), R.id.txt_gonggao_title));
		clickRow(list, 0);
		Intent i = org.robolectric.Shadows.shadowOf(g).getNextStartedActivity();
		assertEquals("7", i.getStringExtra("noticeId"));
	}
}
