/*
 * Stand-in for the app's server: the endpoints of the Banji screens.
 */
package standin;

public class BanjiApi {

	static void register(final StandinServer s) {
	}
}
