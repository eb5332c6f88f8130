/*
 * Checks the school choice of teacher "2", who has no school yet and is sent to the province list
 * on start. The first test narrows the provinces by search, opens that province's schools,
 * switches province in the popup grid, picks a school and expects the fake server to hold it. The
 * second test stops the server before the pick and expects a toast, no stored school id and the
 * screen left open.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenvivex.kj.JobTest;
import com.fenvivex.kj.adapter.Province;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J5: a teacher with no school picks a province (or searches one), then a school. */
public class ChooseSchoolTest extends JobTest {

	/**
	 * Rows of both the province list and the school list are read as Province items, and their
	 * region_name gives the label.
	 */
	private static String name(ListView lv, int i) {
		return ((Province) lv.getAdapter().getItem(i)).getRegion_name();
	}

	@Test
	public void searchedProvinceThenPoppedUpProvinceThenSchoolIsStored() throws Exception {
		loggedIn("13800000002", "abc123", "2");
		ProvinceListActivity p = next(startApp(), ProvinceListActivity.class);
		final ListView provinces = (ListView) p.findViewById(R.id.lv_province);
		// The fake server has three provinces, and the wait lasts until the adapter exists and has
		// all three.
		waitFor("the provinces", () -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 3);
		((EditText) p.findViewById(R.id.search_province).findViewById(R.id.search_et_input)).setText("河");
		// Typing "河" leaves one match, 河北.
		waitFor("the search", () -> provinces.getAdapter().getCount() == 1);
		assertEquals("河北", name(provinces, 0));
		// A null view is enough for performItemClick, because the click goes by position.
		provinces.performItemClick(null, 0, 0);

		SchoolListActivity s = next(p, SchoolListActivity.class);
		final ListView schools = (ListView) s.findViewById(R.id.lv_school);
		// 河北 has one school.
		waitFor("the schools of 河北", () -> schools.getAdapter() != null && schools.getAdapter().getCount() == 1);
		assertEquals("河北理工学院", name(schools, 0));

		click(s, R.id.tv_pro);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final GridView grid = (GridView) pop.getContentView().findViewById(R.id.gridview_province);
		// The popup grid lists the same three provinces; picking index 0 reloads the schools for
		// 北京, which has two.
		waitFor("the province grid", () -> grid.getAdapter().getCount() == 3);
		grid.performItemClick(null, 0, 0);
		waitFor("the schools of 北京", () -> schools.getAdapter().getCount() == 2);
		assertEquals("北京", text(s, R.id.tv_pro));

		// Index 1 of 北京's schools is expected to be stored as schoolId "2" on teacher "2".
		schools.performItemClick(null, 1, 1);
		waitFor("the school to be set", () -> s.isFinishing());
		assertEquals("2", server.store.find("teachers", "teacherId", "2").getString("schoolId"));
	}

	@Test
	public void schoolIsNotStoredWhenItsUpdateFails() throws Exception {
		loggedIn("13800000002", "abc123", "2");
		ProvinceListActivity p = next(startApp(), ProvinceListActivity.class);
		final ListView provinces = (ListView) p.findViewById(R.id.lv_province);
		waitFor("the provinces", () -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 3);
		provinces.performItemClick(null, 0, 0);
		SchoolListActivity s = next(p, SchoolListActivity.class);
		final ListView schools = (ListView) s.findViewById(R.id.lv_school);
		waitFor("the schools", () -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);

		// Stopping the server makes the update fail while the loaded list stays on screen.
		server.stop();
		schools.performItemClick(null, 1, 1);
		waitFor("the failure to be told", () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
		// The locally saved school id keeps the "" default, so nothing was stored after the failed
		// request.
		assertEquals("", PreferenceUtils.getPrefString(s, PreferenceConstants.SCHOOLID, ""));
		assertFalse(s.isFinishing());
	}
}
