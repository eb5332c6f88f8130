/*
 * Stand-in for the app's server: the endpoints of the home screen's timetable (lessons of a day or a week,
 * lesson reminders).
 */
package standin;

public class HomeApi {

	static void register(final StandinServer s) {
	}
}
