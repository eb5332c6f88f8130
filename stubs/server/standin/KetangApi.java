/*
 * Stand-in for the app's server: the endpoints of the Ketang screens.
 */
package standin;

public class KetangApi {

	static void register(final StandinServer s) {
	}
}
