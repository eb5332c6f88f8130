/*
 * Seeds two more sign-ins of lesson 1, with levels for both members, and checks each member's
 * counts on the classroom statistics screen.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J23: attendance counts per member of a classroom, over the sign-ins of its lessons. */
public class ClassroomAttendanceTest extends ClassroomJobTest {

	@Test
	public void eachMemberShowsHowOftenTheyWerePresentAbsentOnLeaveLateOrLeftEarly() throws Exception {
		// Each signIn takes pairs of student id and level. Adding the seed's record, the first
		// student has three records, all counted present. The second student's three split into 2
		// late and 1 on leave.
		signIn("第1讲签到", "1", "4", "2", "3");
		signIn("第1讲点名", "1", "4", "2", "2");
		KetangActivity k = classroom();
		click(k, R.id.txt_banji_xueyuan);
		KeTangChengYuanActivity2 c = next(k, KeTangChengYuanActivity2.class);
		click(c, R.id.txt_tongji);
		KetangTongjiActivity t = next(c, KetangTongjiActivity.class);
		final ListView lv = (ListView) t.findViewById(R.id.listview_banji_gonggao);
		waitFor("the counts", () -> rows(lv) == 2);
		View zhang = row(lv, 0), li = row(lv, 1); // with the seed's sign-in of lesson 1 (张三 present, 李四 late)
		assertEquals("张三", text(zhang, R.id.txt_keshi));
		assertEquals("3", text(zhang, R.id.txt_zaiqin));
		assertEquals("0", text(zhang, R.id.txt_chidao));
		assertEquals("李四", text(li, R.id.txt_keshi));
		assertEquals("1", text(li, R.id.txt_qingjia));
		assertEquals("2", text(li, R.id.txt_chidao));
		assertEquals("0", text(li, R.id.txt_zaiqin));
	}
}
