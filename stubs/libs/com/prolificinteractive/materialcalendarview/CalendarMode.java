// Stand-in for material-calendarview's CalendarMode: a page shows a whole month or a single week.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
	MONTHS, WEEKS
}
