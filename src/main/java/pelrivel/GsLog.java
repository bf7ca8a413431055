/*
 * Passes an exception, tagged with its fight id, to the main server connection's exception log.
 */
package pelrivel;

public class GsLog {
	public static void log(int fight_id, Exception ex) {
		PelriVel.getMainServerConnection().logException(fight_id, ex);
	}

	public static void log(int fight_id, String message) {
	}

}
