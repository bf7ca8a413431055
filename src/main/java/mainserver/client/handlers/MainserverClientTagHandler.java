package mainserver.client.handlers;

import renlavia.handlers.BaseTagHandler;

import mainserver.client.MainServerClientConnection;

/**
 * Base for the tag-handlers that handle messages coming from the mainserver to the client.
 *
 */
public class MainserverClientTagHandler extends BaseTagHandler {
	/**
	 * The connection must be a MainServerClientConnection, or the cast throws ClassCastException.
	 */
	public MainServerClientConnection getClientConnection() {

		return (MainServerClientConnection) getConnection();
	}

}
