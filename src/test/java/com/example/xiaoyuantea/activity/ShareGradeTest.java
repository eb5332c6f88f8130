/*
 * Grades a student's lesson share from the share list, then checks that score, comment and status
 * reach the store and that the reloaded list marks the share reviewed.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J33: grade a student's share of the lesson. */
public class ShareGradeTest extends LessonJobTest {

	@Test
	public void gradingAShareStoresScoreAndCommentAndTheListShowsItReviewed() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.radiobutton_kecheng_fenxiang);
		final ListView shares = (ListView) a.findViewById(R.id.listview_kecheng_fenxiang);
		waitFor("the shares", () -> rows(shares) == 2);
		tapRow(shares, 0);
		final BijiActivity b = next(a, BijiActivity.class);
		// The title marks the share as not yet approved before grading.
		assertEquals("分享详情(未审批)", text(b, R.id.biaotitou));
		click(b, R.id.radio_fenzhi_five);
		type(b, R.id.edit_feedback_xinxi, "条理清楚");
		click(b, R.id.img_gengduo);
		// The grade is sent only after confirming in the popup that the more button opens.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_queren).performClick();
		waitFor("the share graded", () -> b.isFinishing());
		JSONObject s = server.store.find("shares", "shareId", "1");
		// Status 2 is what the list shows as reviewed once it reloads.
		assertEquals("2", s.getString("status"));
		assertEquals("5", s.getString("score"));
		assertEquals("条理清楚", s.getString("comment"));

		backTo(a);
		final ListView again = (ListView) a.findViewById(R.id.listview_kecheng_fenxiang);
		waitFor("the share shown reviewed", () -> rows(again) == 2
				&& "已审核".equals(((TextView) row(again, 0).findViewById(R.id.txt_hudong_zhuangtai)).getText().toString()));
	}
}
