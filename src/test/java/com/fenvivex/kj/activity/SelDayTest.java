/*
 * Taps today's cell on SelDayActivity's calendar under an English default locale and checks the
 * date it shows.
 */
package com.fenvivex.kj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** SelDayActivity (no caller in the app): the day tapped on its calendar. */
public class SelDayTest extends JobTest {

	@Test
	public void aTappedDayIsYearMonthDayOnAPhoneInEnglish() throws Exception {
		// The default locale is process-wide, so it is restored in finally for later tests.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			SelDayActivity s = open(SelDayActivity.class, new Intent());
			// Cells carry a yyyy-MM-dd tag; the shown text drops leading zeros.
			s.findViewById(R.id.calendarView).findViewWithTag(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).performClick();
			assertEquals(new SimpleDateFormat("yyyy-M-d").format(new Date()), text(s, R.id.text_data_now));
		} finally {
			Locale.setDefault(before);
		}
	}
}
