// Stand-in for material-calendarview's OnDateChangedListener: told when the user taps a day.
package com.prolificinteractive.materialcalendarview;

public interface OnDateChangedListener {
	void onDateChanged(MaterialCalendarView widget, CalendarDay date);
}
