package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J24 (and J17's, J35's posting): a classroom's notices, posting one to picked students, and who answered what. */
public class NoticesTest extends ClassroomJobTest {

	@Test
	public void noticePostedToAPickedStudentWithAPictureAndReceiptOptionsShowsInTheList() throws Exception {
		KetangActivity.isaddtongzhi = false;
		KetangActivity k = classroom();
		click(k, R.id.txt_banji_gonggao);
		KetangTongzhiActivity list = next(k, KetangTongzhiActivity.class);
		click(list, R.id.img_gonggao_add);
		KetangTongzhiAddActivity add = next(list, KetangTongzhiAddActivity.class);
		click(add, R.id.txt_jieshouren);
		KetangTongzhiAddJieshourenActivity who = next(add, KetangTongzhiAddJieshourenActivity.class);
		final ListView members = (ListView) who.findViewById(R.id.listview_banji_gonggao);
		waitFor("the members", () -> rows(members) == 2);
		pick(members, 0);
		waitFor("one picked", () -> "1".equals(text(who, R.id.tv_renshu)));
		click(who, R.id.tv_queding);
		assertEquals("接收人: 1人", text(add, R.id.txt_jieshouren));
		assertEquals("张三", text(row((ListView) add.findViewById(R.id.listview_jieshouren), 0), R.id.text_name));

		type(add, R.id.edit_title, "期中考试");
		type(add, R.id.edit_content, "下周三考试");
		type(add, R.id.edit_huizhi, "收到，参加");
		click(add, R.id.img_tianjia);
		pickPicture(add);
		assertEquals(View.VISIBLE, add.findViewById(R.id.img_file1).getVisibility());
		click(add, R.id.txt_fabu);
		waitFor("the notice to be posted", () -> add.isFinishing());

		JSONObject n = server.store.find("notices", "noticetitle", "期中考试");
		assertEquals("1", n.getString("type"));
		assertEquals("1", n.getString("classroomId"));
		assertEquals("1", n.getString("recipients"));
		assertEquals("收到,参加", n.getString("receipt"));
		assertTrue(n.getString("file").contains("/files/"));
		back(list);
		final ListView notices = (ListView) list.findViewById(R.id.listview_banji_gonggao);
		waitFor("the notice in the list", () -> rows(notices) == 1);
		assertEquals("期中考试", text(row(notices, 0), R.id.txt_gonggao_title));
	}

	@Test
	public void aNoticesReadStatusListsWhoChoseEachReceiptOption() throws Exception {
		JSONObject n = new JSONObject();
		n.put("type", "1");
		n.put("teacherId", "1");
		n.put("classroomId", "1");
		n.put("noticetitle", "期中考试");
		n.put("noticetmiaosu", "下周三考试");
		n.put("addtime", "2026-11-01 08:00:00");
		n.put("file", "");
		n.put("receipt", "参加,不参加");
		n.put("recipients", "1,2");
		server.store.insert("notices", "noticeId", n);
		JSONObject rc = new JSONObject();
		rc.put("noticeId", n.getString("noticeId"));
		rc.put("receipt", "参加");
		rc.put("studentId", "2");
		rc.put("addtime", "2026-11-01 09:00:00");
		server.store.insert("receipts", null, rc);

		KetangActivity k = classroom();
		assertEquals("课堂通知(1)", text(k, R.id.gong_index));
		pick((ListView) k.findViewById(R.id.listview_banji_gonggao), 0);
		KetangTongzhiXiangActivity x = next(k, KetangTongzhiXiangActivity.class);
		assertEquals("【期中考试课】数据结构", text(x, R.id.tv_title));
		ViewGroup options = (ViewGroup) x.findViewById(R.id.huizhi_student_Linear);
		TextView all = (TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(2);
		assertEquals("参加", ((TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(0)).getText().toString());
		all.performClick();
		HuzhixiangChengyuanActivity h = next(x, HuzhixiangChengyuanActivity.class);
		final ListView who = (ListView) h.findViewById(R.id.listview_banji_chengyuan);
		waitFor("who chose 参加", () -> rows(who) == 1);
		assertEquals("李四", text(row(who, 0), R.id.txt_chengyuan_name));
	}

	@Test
	public void aLessonNoticeGoesToTheWholeClassroomWhenNoOneIsPicked() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		KetangTongzhiAddActivity add = open(KetangTongzhiAddActivity.class, new Intent().putExtra("courseId", "2")
				.putExtra("KEY_KS_CLASSROOMID", "1").putExtra("keshiName", "数据结构第2讲").putExtra("riqi", "2026-12-16")
				.putExtra("ketime", "10:00--11:40").putExtra("type", "2"));
		click(add, R.id.txt_fabu);
		assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_title, "带上课本");
		click(add, R.id.txt_fabu);
		waitFor("the notice to be posted", () -> add.isFinishing());
		JSONObject n = server.store.find("notices", "noticetitle", "带上课本");
		assertEquals("2", n.getString("type"));
		assertEquals("2", n.getString("courseId"));
		assertEquals("1,2", n.getString("recipients"));
	}

	@Test
	public void aClassNoticeIsTypedByTheClassItIsFor() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		BanjiGonggaoActivity.gonggao = false;
		KetangTongzhiAddActivity add = open(KetangTongzhiAddActivity.class, new Intent().putExtra("courseId", "")
				.putExtra("KEY_KT_CLASSID", "1").putExtra("keshiName", "请输入").putExtra("riqi", "xxxx公告名称xx"));
		type(add, R.id.edit_title, "班会");
		click(add, R.id.txt_fabu);
		waitFor("the notice to be posted", () -> add.isFinishing());
		JSONObject n = server.store.find("notices", "noticetitle", "班会");
		assertEquals("3", n.getString("type"));
		assertEquals("1", n.getString("classId"));
		assertEquals("1,2", n.getString("recipients"));
		assertTrue(BanjiGonggaoActivity.gonggao);
		assertFalse(n.containsKey("classroomId"));
	}
}
