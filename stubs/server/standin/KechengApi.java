/*
 * Stand-in for the app's server: the endpoints of the Kecheng screens.
 */
package standin;

public class KechengApi {

	static void register(final StandinServer s) {
	}
}
