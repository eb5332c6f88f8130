/*
 * Stand-in for the app's server: the endpoints of the Zuoye screens.
 */
package standin;

public class ZuoyeApi {

	static void register(final StandinServer s) {
	}
}
