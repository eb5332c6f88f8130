/*
 * Drives the side menu's course panel and the course, chapter and content screens against the test
 * server. coursePanel logs teacher 1 in and waits for an expected number of course rows. course
 * opens the first row and waits for its two chapters, and chapter opens that course's first
 * chapter. Later steps therefore rely on the seeded course and its chapters. Covers are chosen by
 * answering the dialog, the gallery and the crop screen in that order, and screens that must
 * reload are restarted through Instrumentation.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvivex.kj.JobTest;
import com.fenvivex.kj.utils.SimpleListDialog;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J25 list and create courses, J26 a course's detail, info, edit and delete, J27 a chapter's content. */
public class CoursesTest extends JobTest {

	/** Starts the app and opens the side menu's course panel, waiting for its rows. */
	private MainActivity coursePanel(int rows) throws Exception {
		loggedIn("13800000001", "abc123", "1");
		final MainActivity main = (MainActivity) startApp();
		// radiobutton_kecheng reaches MainActivity.onClick through android:onClick in activity_main
		main.onClick(main.findViewById(R.id.radiobutton_kecheng));
		final ListView list = (ListView) main.findViewById(R.id.listview_kecheng);
		// rows leaves out headers and footers, so the count is course rows alone; it is 0 while no
		// adapter is set.
		waitFor(rows + " courses", () -> rows(list) == rows);
		return main;
	}

	private KechengXiangActivity course(MainActivity main) throws Exception {
		// Row 0 is the seeded course, whose detail is expected to list two chapters.
		tap((ListView) main.findViewById(R.id.listview_kecheng), 0);
		final KechengXiangActivity x = next(main, KechengXiangActivity.class);
		waitFor("the chapters", () -> rows((ListView) x.findViewById(R.id.listview_kecheng_xiang)) == 2);
		return x;
	}

	/** The course's first chapter, opened from its row. */
	private KechengXiangThreeActivity chapter() throws Exception {
		KechengXiangActivity x = course(coursePanel(1));
		tap((ListView) x.findViewById(R.id.listview_kecheng_xiang), 0);
		return next(x, KechengXiangThreeActivity.class);
	}

	/** Picks a cover from the gallery, as the cover's dialog, the gallery and the crop screen answer. */
	private void pickCover(Activity a) {
		click(a, R.id.img_touxiang);
		((SimpleListDialog) ShadowDialog.getLatestDialog()).onItemClick(null, null, 1, 1);
		ShadowActivity sa = shadowOf(a);
		// The gallery's request must be answered before the crop's, since the crop request is only
		// read from the activity after the picked picture is returned.
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	private static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static void tap(ListView lv, int i) {
		// Unlike pick in the classroom tests, this passes 0 as the row id, while the position
		// still counts headers.
		lv.performItemClick(row(lv, i), i + lv.getHeaderViewsCount(), 0);
		ShadowLooper.idleMainLooper();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void creatingACourseWithACoverAddsItToTheList() throws Exception {
		MainActivity main = coursePanel(1);
		View row = row((ListView) main.findViewById(R.id.listview_kecheng), 0);
		assertEquals("数据结构", text(row, R.id.txt_ketang_name));
		assertEquals("2", text(row, R.id.txt_zhangjie));
		click(main, R.id.img_kecheng_tianjia);
		final KechengXinzengActivity a = next(main, KechengXinzengActivity.class);
		pickCover(a);
		type(a, R.id.edit_kecheng_name, "算法设计");
		type(a, R.id.edit_kecheng_jianjie, "贪心与动态规划");
		click(a, R.id.txt_kecheng_shengcheng);
		waitFor("the course to be added", a::isFinishing);
		String pic = server.store.find("curricula", "name", "算法设计").getString("pic");
		// The stored pic is expected to be a files URL on the test server, which shows the cover
		// was uploaded.
		assertTrue(pic, pic.startsWith(server.baseUrl() + "/files/"));
		assertEquals("贪心与动态规划", server.store.find("curricula", "name", "算法设计").getString("desc"));
		// Restarting MainActivity reloads the panel, and the new course is expected after the
		// seeded one, at row 1.
		new Instrumentation().callActivityOnRestart(main);
		final ListView list = (ListView) main.findViewById(R.id.listview_kecheng);
		waitFor("the new course in the list", () -> rows(list) == 2);
		assertEquals("算法设计", text(row(list, 1), R.id.txt_ketang_name));
	}

	@Test
	public void editingACourseShowsOnItsScreensAndIsHandedOn() throws Exception {
		KechengXiangActivity x = course(coursePanel(1));
		assertEquals("数据结构", text(x, R.id.txt_kecheng_name));
		assertEquals("(2)", text(x, R.id.txt_shuliang));
		click(x, R.id.relative_jibenxinxi);
		KechengTwoActvity two = next(x, KechengTwoActvity.class);
		assertEquals("线性表、树和图", text(two, R.id.txt_jianjie));
		click(two, R.id.txt_kecheng_bianji);
		final KechengBianjiActivity b = next(two, KechengBianjiActivity.class);
		assertEquals("数据结构", text(b, R.id.edit_kecheng_name));
		pickCover(b);
		type(b, R.id.edit_kecheng_name, "数据结构与算法");
		click(b, R.id.txt_kecheng_shengcheng);
		waitFor("the edit to be saved", b::isFinishing);
		String pic = server.store.find("curricula", "curriculumId", "1").getString("pic");
		assertEquals("数据结构与算法", server.store.find("curricula", "curriculumId", "1").getString("name"));
		assertTrue(pic, pic.startsWith(server.baseUrl() + "/files/"));
		// Idling, without any restart, is enough for the still-open info and detail screens to
		// show the new name.
		ShadowLooper.idleMainLooper();
		assertEquals("数据结构与算法", text(two, R.id.txt_name));
		assertEquals("数据结构与算法", text(x, R.id.txt_kecheng_name));
		// the next edit starts from the new cover, and the info screen opened again shows the new name
		click(two, R.id.txt_kecheng_bianji);
		// The info screen passes the cover to the next edit in the KEY_KC_IMG extra, which must
		// now be the uploaded picture.
		assertEquals(pic, shadowOf(two).getNextStartedActivity().getStringExtra("KEY_KC_IMG"));
		click(x, R.id.relative_jibenxinxi);
		KechengTwoActvity again = next(x, KechengTwoActvity.class);
		assertEquals("数据结构与算法", again.getIntent().getStringExtra("KEY_KC_NAME"));
		close(again);
		close(two);
		close(x);
		// Once all three screens are closed, receivers is expected to count none for the info and
		// detail screens.
		assertEquals(0, receivers(KechengTwoActvity.class) + receivers(KechengXiangActivity.class));
	}

	@Test
	public void deletingACourseTakesItOffTheList() throws Exception {
		MainActivity main = coursePanel(1);
		KechengXiangActivity x = course(main);
		click(x, R.id.img_gengduo);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the screen closed", x::isFinishing); // once the server has answered
		assertNull(server.store.find("curricula", "curriculumId", "1"));
		// The list only empties once MainActivity is restarted and reloads.
		new Instrumentation().callActivityOnRestart(main);
		final ListView list = (ListView) main.findViewById(R.id.listview_kecheng);
		waitFor("the emptied list", () -> rows(list) == 0);
	}

	@Test
	public void aCourseTheServerWillNotDeleteIsNotToldDeletedAndStaysOpen() throws Exception {
		KechengXiangActivity x = course(coursePanel(1));
		// Removing the course first makes the server refuse the deletion; the failure toast then
		// shows and the detail screen stays open.
		server.store.table("curricula").remove(server.store.find("curricula", "curriculumId", "1"));
		click(x, R.id.img_gengduo);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the refusal told", () -> "提交失败，网络通讯故障！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(x.isFinishing());
	}

	@Test
	public void coursewareIsDownloadedOnceThenOpened() throws Exception {
		final KechengXiangThreeActivity t = chapter();
		assertEquals("第一章 线性表", text(t, R.id.txt_kecheng_three_name));
		final ListView list = (ListView) t.findViewById(R.id.listview_kecheng_kejian);
		waitFor("the courseware", () -> rows(list) == 1);
		assertEquals("线性表课件", text(row(list, 0), R.id.txt_kejian_name));
		tap(list, 0);
		// The download is expected in the XY folder of external storage, under the file's name.
		final File f = new File(android.os.Environment.getExternalStorageDirectory(), "XY/xianxingbiao.pdf");
		waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已下载到"));
		assertEquals("%PDF-1.4 线性表课件", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		// A second tap finds the file already there and opens it with a view intent of PDF type,
		// with no new download.
		tap(list, 0);
		Intent open = shadowOf(t).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getData().getPath(), open.getData().getPath().endsWith("/XY/xianxingbiao.pdf"));
		assertEquals("application/pdf", open.getType());
	}

	@Test
	public void aChapterVideoPlaysInTheVideoScreen() throws Exception {
		KechengXiangThreeActivity t = chapter();
		click(t, R.id.radiobutton_kecheng_shipin);
		final ListView list = (ListView) t.findViewById(R.id.listview_kecheng_shipin);
		waitFor("the video", () -> rows(list) == 1);
		tap(list, 0);
		VideoViewDemo v = next(t, VideoViewDemo.class);
		// The video path is the server's base URL followed by the file's path.
		assertEquals(server.baseUrl() + "/files/xianxingbiao.mp4", shadowOf((VideoView) v.findViewById(R.id.surface_view)).getVideoPath());
	}

	@Test
	public void aSharedItemOfTheChapterShowsItsPictures() throws Exception {
		KechengXiangThreeActivity t = chapter();
		click(t, R.id.radiobutton_kecheng_ziliao);
		assertEquals("线性表习题", text(row((ListView) t.findViewById(R.id.listview_kecheng_ziliao), 0), R.id.txt_kejian_name));
		// The chapter's shared items are in a second list. Its row 0 opens a detail where the
		// second picture view is shown and the third is gone.
		tap((ListView) t.findViewById(R.id.listview_kecheng_ziliao_fenxiang), 0);
		ZiliaoxiangActivity z = next(t, ZiliaoxiangActivity.class);
		assertEquals("线性表笔记", text(z, R.id.txt_ziliao_name));
		assertEquals("顺序表和链表的比较", text(z, R.id.txt_ziliao_neirong));
		assertEquals(View.VISIBLE, z.findViewById(R.id.iv_file2).getVisibility());
		assertEquals(View.GONE, z.findViewById(R.id.iv_file3).getVisibility());
		// Tapping a shown picture opens a dialog for it.
		click(z, R.id.iv_file2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aChapterQuestionShowsItsOptions() throws Exception {
		KechengXiangThreeActivity t = chapter();
		click(t, R.id.radiobutton_kecheng_zuoye_three);
		final ListView list = (ListView) t.findViewById(R.id.listview_kecheng_zuoye);
		waitFor("the questions", () -> rows(list) == 3);
		tap(list, 0);
		ZuoyexiangActivity q = next(t, ZuoyexiangActivity.class);
		assertEquals("顺序表按下标访问一个元素的时间复杂度是", text(q, R.id.txt_ziliao_name));
		assertEquals("选择题", text(q, R.id.txt_ziliao_leixing));
		// Options are expected one per line, each starting with its letter and a dot.
		assertEquals("A. O(1)\nB. O(n)\nC. O(log n)\nD. O(n²)", text(q, R.id.txt_ziliao_xuanxiang));
	}
}
