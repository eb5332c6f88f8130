/*
 * Checks a class notice posted from the class home. The test server must store it with its class
 * and picked recipients, and it must show in the notice list and in the home's count. Its receipt
 * screen must list who gave each answer. The second test seeds more notices and members than fit
 * on one page, so both lists must load further pages as they are scrolled.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J17: a notice posted to some of the class's students, in the class's lists, read with who answered what. */
public class ClassNoticesTest extends ClassJobTest {

	@Test
	public void noticePostedToAPickedStudentIsListedAndReadWithItsReceipts() throws Exception {
		BanjiXiangqingActivity h = classHome();
		assertEquals("班级公告(0)", text(h, R.id.banji_gonggao_text));
		click(h, R.id.txt_banji_gonggao);
		BanjiGonggaoActivity g = next(h, BanjiGonggaoActivity.class);
		ListView list = (ListView) g.findViewById(R.id.listview_banji_gonggao);
		click(g, R.id.img_gonggao_add);
		KetangTongzhiAddActivity add = next(g, KetangTongzhiAddActivity.class);
		click(add, R.id.txt_jieshouren);
		KetangTongzhiAddJieshourenActivity who = next(add, KetangTongzhiAddJieshourenActivity.class);
		ListView students = (ListView) who.findViewById(R.id.listview_banji_gonggao);
		waitRows(students, 2);
		// Row 1 is the second class member; its student id, 2, is what the stored recipients field
		// is expected to hold.
		pick(students, 1);
		click(who, R.id.tv_queding);
		assertEquals("接收人: 1人", text(add, R.id.txt_jieshouren));
		type(add, R.id.edit_title, "班会通知");
		// Receipt options are typed separated by commas; the first, 参加, is expected as the first
		// option row on the notice's screen.
		type(add, R.id.edit_huizhi, "参加,请假");
		click(add, R.id.txt_fabu);
		waitFor("the notice to be posted", () -> add.isFinishing());
		JSONObject n = server.store.find("notices", "noticetitle", "班会通知");
		assertEquals("1", n.getString("classId"));
		assertEquals("2", n.getString("recipients"));

		back(g);
		waitRows(list, 1);
		assertEquals("班会通知", text(row(list, 0), R.id.txt_gonggao_title));
		back(h);
		assertEquals("班级公告(1)", text(h, R.id.banji_gonggao_text));

		// A receipt from student 2 choosing the first option is put in the store before the notice
		// is opened, so that option's list is expected to show exactly that one student.
		JSONObject rc = new JSONObject();
		rc.put("noticeId", n.getString("noticeId"));
		rc.put("receipt", "参加");
		rc.put("studentId", "2");
		rc.put("addtime", "2026-09-10 10:00:00");
		server.store.insert("receipts", null, rc);
		pick(list, 0);
		GongXiangActivity x = next(g, GongXiangActivity.class);
		// Child 0 of the first option row holds the option's text, and child 2 opens the list of
		// everyone who chose it.
		ViewGroup option = (ViewGroup) ((ViewGroup) x.findViewById(R.id.huizhi_student_Linear)).getChildAt(0);
		assertEquals("参加", ((TextView) option.getChildAt(0)).getText().toString());
		option.getChildAt(2).performClick(); // 全部
		HuzhixiangChengyuanActivity all = next(x, HuzhixiangChengyuanActivity.class);
		ListView answered = (ListView) all.findViewById(R.id.listview_banji_chengyuan);
		waitRows(answered, 1);
		assertEquals("李四", text(row(answered, 0), R.id.txt_chengyuan_name));
	}

	@Test
	public void moreNoticesAndRecipientsThanAPageAreAllListedOnceScrolledTo() throws Exception {
		// Ten more class members plus the seed's two give 12 recipients, and the 11 notices are
		// more than one page.
		students("class", "2", 10);
		for (int i = 1; i <= 11; i++) {
			JSONObject n = new JSONObject();
			n.put("classId", "1");
			n.put("noticetitle", "通知" + i);
			n.put("noticetmiaosu", "");
			n.put("addtime", "2026-11-01 08:00:00");
			n.put("file", "");
			n.put("receipt", "");
			server.store.insert("notices", "noticeId", n);
		}
		BanjiXiangqingActivity h = classHome();
		click(h, R.id.txt_banji_gonggao);
		BanjiGonggaoActivity g = next(h, BanjiGonggaoActivity.class);
		ListView list = (ListView) g.findViewById(R.id.listview_banji_gonggao);
		scrollForMore(list, 11);
		// All the notices share one add time; the first one inserted is expected last, at row 10.
		assertEquals("通知1", text(row(list, 10), R.id.txt_gonggao_title));
		click(g, R.id.img_gonggao_add);
		KetangTongzhiAddActivity add = next(g, KetangTongzhiAddActivity.class);
		click(add, R.id.txt_jieshouren);
		KetangTongzhiAddJieshourenActivity who = next(add, KetangTongzhiAddJieshourenActivity.class);
		scrollForMore((ListView) who.findViewById(R.id.listview_banji_gonggao), 12);
	}
}
