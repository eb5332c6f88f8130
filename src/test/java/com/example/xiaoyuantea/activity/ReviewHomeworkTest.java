/*
 * Follows a teacher from a lesson's homework tab into one student's submission, then comments each
 * answer and grades the whole, checking comments, level and score in the store. The comment
 * screens are chained: submitting one question's comment closes its screen and opens the screen
 * for the next question's type. Returning to the submission reloads its answers. The second test
 * stops the server before that reload, so the answers already listed must remain.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J38: a student's submitted homework, commented question by question, then graded. */
public class ReviewHomeworkTest extends ZuoyeJobTest {

	@Test
	public void eachAnswerIsCommentedAndTheHomeworkGraded() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		clickRow(tab(a, R.id.radiobutton_kecheng_zuoye, R.id.listview_kecheng_zuoye, 1), 0);
		ZuoyeKeshiActivity k = next(a, ZuoyeKeshiActivity.class);
		final ListView xueyuan = (ListView) k.findViewById(R.id.listview_kecheng_xueyuan);
		// The class has two students; the first has submitted and the second has not, as the
		// status texts below check.
		waitFor("the class's submissions", () -> rows(xueyuan) == 2);
		assertEquals("已提交", ((TextView) row(xueyuan, 0).findViewById(R.id.txt_zhuangtai)).getText().toString());
		assertEquals("未提交", ((TextView) row(xueyuan, 1).findViewById(R.id.txt_zhuangtai)).getText().toString());
		clickRow(xueyuan, 0);
		KeshiZuoyeDatingXiangqingActivity d = next(k, KeshiZuoyeDatingXiangqingActivity.class);
		final ListView timu = (ListView) d.findViewById(R.id.listview_timu);
		waitFor("the answers", () -> rows(timu) == 2);
		assertEquals("张三", text(d, R.id.txt_chengyuan_name));
		assertEquals("答案：A", ((TextView) row(timu, 0).findViewById(R.id.txt_xuanxiang)).getText().toString());

		// The first answer belongs to a choice question, so its row opens the choice screen with
		// its options shown.
		clickRow(timu, 0);
		KeshiZuoyeXuanzeActivity x = next(d, KeshiZuoyeXuanzeActivity.class);
		assertEquals("O(1)", text(x, R.id.txt_A));
		type(x, R.id.edit_pingshen, "正确");
		click(x, R.id.txt_qingjia_tijiao);
		waitFor("the next question", x::isFinishing);
		assertEquals("正确", server.store.find("zyanswers", "aId", "1").getString("mycomment"));
		// The second question is a short answer, so finishing the first opens the short-answer
		// screen, started from the choice screen.
		KeshiZuoyeJiandaActivity j = next(x, KeshiZuoyeJiandaActivity.class);
		assertEquals("顺序表连续存储可随机访问，链表插入删除不用移动元素", text(j, R.id.et_answer));
		type(j, R.id.edit_pingshen, "回答完整");
		click(j, R.id.txt_qingjia_tijiao);
		waitFor("the last question done", j::isFinishing);
		assertEquals("回答完整", server.store.find("zyanswers", "aId", "2").getString("mycomment"));

		// Returning to the submission reloads its answers, which now carry the comments.
		backTo(d);
		waitFor("the comments shown", () -> ((TextView) row(timu, 1).findViewById(R.id.txt_pinglun)).getText().toString().equals("评论：回答完整"));
		type(d, R.id.edit_pingyu, "很好");
		type(d, R.id.edit_fenshu, "2");
		click(d, R.id.txt_tijiao);
		waitFor("the homework graded", () -> text(d, R.id.txt_zhuangtai).equals("已审阅"));
		// The level and the score are both stored as the typed 2.
		assertEquals("2", server.store.find("submissions", "rId", "1").getString("level"));
		assertEquals("2", server.store.find("submissions", "rId", "1").getString("score"));
	}

	@Test
	public void theAnswersStayWhenTheirReloadFails() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		clickRow(tab(a, R.id.radiobutton_kecheng_zuoye, R.id.listview_kecheng_zuoye, 1), 0);
		ZuoyeKeshiActivity k = next(a, ZuoyeKeshiActivity.class);
		final ListView xueyuan = (ListView) k.findViewById(R.id.listview_kecheng_xueyuan);
		waitFor("the class's submissions", () -> rows(xueyuan) == 2);
		clickRow(xueyuan, 0);
		KeshiZuoyeDatingXiangqingActivity d = next(k, KeshiZuoyeDatingXiangqingActivity.class);
		final ListView timu = (ListView) d.findViewById(R.id.listview_timu);
		waitFor("the answers", () -> rows(timu) == 2);
		server.stop();
		backTo(d);
		waitFor("the failed reload told", () -> "网络通讯故障！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, rows(timu));
	}
}
