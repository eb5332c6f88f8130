// Stand-in for material-calendarview's OnMonthChangedListener: told when paging reaches another month.
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
	void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
