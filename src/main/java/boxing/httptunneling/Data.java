/*
 * Holds one RemoteResources instance, created when the class is loaded, and returns it from
 * getRemote.
 */
package boxing.httptunneling;

import boxing.server.RemoteResources;

public class Data {
	private static RemoteResources rr = new RemoteResources();

	public static RemoteResources getRemote() {
		return rr;
	}
}
