/*
 * Covers a classroom's notices: posting one to a single picked student with a picture and receipt
 * options, and listing who chose each receipt option. Each test first seeds a stored notice with
 * notice(title, options), so the list opens with one row. The posting test resets the static
 * KetangActivity.isaddtongzhi before opening the classroom. The read-status test stores one
 * receipt from student 2 for the seeded notice's first option.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J24: a classroom's notices, posting one to picked students, and who answered what. */
public class NoticesTest extends ClassroomJobTest {

	@Test
	public void noticePostedToAPickedStudentWithAPictureAndReceiptOptionsShowsInTheList() throws Exception {
		notice("开学通知", "");
		// A static field keeps its value from earlier tests in the same JVM, so it is set back to
		// false before the classroom opens.
		KetangActivity.isaddtongzhi = false;
		KetangActivity k = classroom();
		click(k, R.id.txt_banji_gonggao);
		KetangTongzhiActivity list = next(k, KetangTongzhiActivity.class);
		final ListView notices = (ListView) list.findViewById(R.id.listview_banji_gonggao);
		waitFor("the notices", () -> rows(notices) == 1);
		click(list, R.id.img_gonggao_add);
		KetangTongzhiAddActivity add = next(list, KetangTongzhiAddActivity.class);
		click(add, R.id.txt_jieshouren);
		KetangTongzhiAddJieshourenActivity who = next(add, KetangTongzhiAddJieshourenActivity.class);
		final ListView members = (ListView) who.findViewById(R.id.listview_banji_gonggao);
		waitFor("the members", () -> rows(members) == 2);
		pick(members, 0);
		// The picked count in tv_renshu updates after the pick, so it is polled until it reads
		// "1".
		waitFor("one picked", () -> "1".equals(text(who, R.id.tv_renshu)));
		click(who, R.id.tv_queding);
		assertEquals("接收人: 1人", text(add, R.id.txt_jieshouren));
		assertEquals("张三", text(row((ListView) add.findViewById(R.id.listview_jieshouren), 0), R.id.text_name));

		type(add, R.id.edit_title, "期中考试");
		type(add, R.id.edit_content, "下周三考试");
		// The options are typed with a full-width comma and stored with an ASCII one, as the
		// receipt check below shows: "收到，参加" becomes "收到,参加".
		type(add, R.id.edit_huizhi, "收到，参加");
		click(add, R.id.img_tianjia);
		pickPicture(add);
		// After pickPicture the first thumbnail slot must be visible.
		assertEquals(View.VISIBLE, add.findViewById(R.id.img_file1).getVisibility());
		click(add, R.id.txt_fabu);
		waitFor("the notice to be posted", () -> add.isFinishing());

		JSONObject n = server.store.find("notices", "noticetitle", "期中考试");
		assertEquals("1", n.getString("type"));
		assertEquals("1", n.getString("classroomId"));
		// recipients is "1" for the single picked member.
		assertEquals("1", n.getString("recipients"));
		assertEquals("收到,参加", n.getString("receipt"));
		// Only the /files/ part of the uploaded picture's path is asserted.
		assertTrue(n.getString("file").contains("/files/"));
		back(list);
		// Going back to the list must reload it; the new notice becomes row 0 of 2, ahead of the
		// seeded one.
		waitFor("the new notice in the list", () -> rows(notices) == 2);
		assertEquals("期中考试", text(row(notices, 0), R.id.txt_gonggao_title));
	}

	@Test
	public void aNoticesReadStatusListsWhoChoseEachReceiptOption() throws Exception {
		JSONObject n = notice("期中考试", "参加,不参加");
		JSONObject rc = new JSONObject();
		rc.put("noticeId", n.getString("noticeId"));
		rc.put("receipt", "参加");
		rc.put("studentId", "2");
		rc.put("addtime", "2026-11-01 09:00:00");
		server.store.insert("receipts", null, rc);

		KetangActivity k = classroom();
		// The classroom's notice label shows the count of notices, 1 here.
		assertEquals("课堂通知(1)", text(k, R.id.gong_index));
		click(k, R.id.txt_banji_gonggao);
		KetangTongzhiActivity list = next(k, KetangTongzhiActivity.class);
		final ListView notices = (ListView) list.findViewById(R.id.listview_banji_gonggao);
		waitFor("the notices", () -> rows(notices) == 1);
		pick(notices, 0);
		KetangTongzhiXiangActivity x = next(list, KetangTongzhiXiangActivity.class);
		assertEquals(View.GONE, x.findViewById(R.id.iv_file).getVisibility()); // the notice has no picture
		ViewGroup options = (ViewGroup) x.findViewById(R.id.huizhi_student_Linear);
		// Each receipt option is a row of huizhi_student_Linear: child 0 of the first row holds
		// the option text, and child 2 is the view tapped to list who chose it.
		TextView all = (TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(2);
		assertEquals("参加", ((TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(0)).getText().toString());
		all.performClick();
		HuzhixiangChengyuanActivity h = next(x, HuzhixiangChengyuanActivity.class);
		final ListView who = (ListView) h.findViewById(R.id.listview_banji_chengyuan);
		// Only the receipt stored for student 2 matches the option, so exactly one member is
		// listed.
		waitFor("who chose 参加", () -> rows(who) == 1);
		assertEquals("李四", text(row(who, 0), R.id.txt_chengyuan_name));
		assertEquals("【期中考试课】数据结构", text(x, R.id.tv_title));
	}
}
