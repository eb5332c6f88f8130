// Stand-in for material-calendarview's MaterialCalendarView, built in code: a top bar (month title
// and arrows to page back and forth) over a grid of day cells, a month (6 weeks) or one week. Tapping
// a day selects it and tells the listener; each cell's tag and content description is "yyyy-MM-dd".
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
	private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int SELECTED = 0xFF2E86DE;
	private final SimpleDateFormat tagFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	private final LinearLayout topbar;
	private final TextView title;
	private final LinearLayout grid;
	/** A day on the page shown. */
	private final Calendar page = Calendar.getInstance();
	private CalendarMode mode = CalendarMode.MONTHS;
	private CalendarDay selected;
	private OnDateChangedListener changedListener;
	private OnDateSelectedListener selectedListener;
	private OnMonthChangedListener monthListener;

	public MaterialCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		topbar = new LinearLayout(context);
		topbar.addView(arrow("<", "上一页", -1));
		title = cell("");
		topbar.addView(title, new LayoutParams(0, dp(40), 5));
		topbar.addView(arrow(">", "下一页", 1));
		addView(topbar);
		LinearLayout names = new LinearLayout(context);
		for (String name : WEEKDAYS) {
			TextView t = cell(name);
			t.setTextColor(Color.GRAY);
			names.addView(t, new LayoutParams(0, dp(24), 1));
		}
		addView(names);
		grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		addView(grid);
		show();
	}

	public void setOnDateChangedListener(OnDateChangedListener listener) {
		changedListener = listener;
		selectedListener = listener instanceof OnDateSelectedListener ? (OnDateSelectedListener) listener : null;
	}

	public void setOnMonthChangedListener(OnMonthChangedListener listener) {
		monthListener = listener;
	}

	public void setSelectedDate(Date date) {
		selected = date == null ? null : new CalendarDay(calendar(date));
		show();
	}

	public CalendarDay getSelectedDate() {
		return selected;
	}

	/** Shows the page holding this date. */
	public void setCurrentDate(Date date) {
		if (date != null) {
			page.setTime(date);
			show();
		}
	}

	public boolean getTopbarVisible() {
		return topbar.getVisibility() == VISIBLE;
	}

	public void setTopbarVisible(boolean visible) {
		topbar.setVisibility(visible ? VISIBLE : GONE);
	}

	public State state() {
		return new State();
	}

	public class State {
		public StateBuilder edit() {
			return new StateBuilder();
		}
	}

	public class StateBuilder {
		private CalendarMode newMode = mode;

		public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
			newMode = mode;
			return this;
		}

		public void commit() {
			mode = newMode;
			show();
		}
	}

	private void move(int step) {
		int month = page.get(Calendar.YEAR) * 12 + page.get(Calendar.MONTH);
		if (mode == CalendarMode.MONTHS) {
			page.set(Calendar.DAY_OF_MONTH, 1);
			page.add(Calendar.MONTH, step);
		} else {
			page.add(Calendar.DAY_OF_MONTH, 7 * step);
		}
		show();
		if (monthListener != null && month != page.get(Calendar.YEAR) * 12 + page.get(Calendar.MONTH)) {
			monthListener.onMonthChanged(this, new CalendarDay(page));
		}
	}

	private void tap(CalendarDay day) {
		selected = day;
		show();
		if (changedListener != null) {
			changedListener.onDateChanged(this, day);
		}
		if (selectedListener != null) {
			selectedListener.onDateSelected(this, day, true);
		}
	}

	private void show() {
		title.setText(page.get(Calendar.YEAR) + "年" + (page.get(Calendar.MONTH) + 1) + "月");
		grid.removeAllViews();
		Calendar day = (Calendar) page.clone();
		if (mode == CalendarMode.MONTHS) {
			day.set(Calendar.DAY_OF_MONTH, 1);
		}
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		int weeks = mode == CalendarMode.MONTHS ? 6 : 1;
		for (int w = 0; w < weeks; w++) {
			LinearLayout row = new LinearLayout(getContext());
			for (int d = 0; d < 7; d++, day.add(Calendar.DAY_OF_MONTH, 1)) {
				final CalendarDay cd = new CalendarDay(day);
				TextView t = cell(String.valueOf(cd.day));
				String tag = tagFormat.format(day.getTime());
				t.setTag(tag);
				t.setContentDescription(tag);
				boolean isSelected = selected != null && selected.isDay(day);
				t.setBackgroundColor(isSelected ? SELECTED : Color.TRANSPARENT);
				t.setTextColor(isSelected ? Color.WHITE
						: mode == CalendarMode.MONTHS && cd.month != page.get(Calendar.MONTH) ? Color.LTGRAY
								: Color.DKGRAY);
				t.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tap(cd);
					}
				});
				row.addView(t, new LayoutParams(0, dp(40), 1));
			}
			grid.addView(row);
		}
	}

	private TextView arrow(String text, String description, final int step) {
		TextView t = cell(text);
		t.setContentDescription(description);
		t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				move(step);
			}
		});
		t.setLayoutParams(new LayoutParams(0, dp(40), 1));
		return t;
	}

	private TextView cell(String text) {
		TextView t = new TextView(getContext());
		t.setText(text);
		t.setGravity(Gravity.CENTER);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		return t;
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	private static Calendar calendar(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}
}
