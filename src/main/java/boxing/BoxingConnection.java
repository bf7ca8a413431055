/*
 * Client connection over a socket whose tag handlers are set up from the client.xml resource,
 * found beside LoginHandler. It keeps the ProtocolHandler given at construction for callers to
 * fetch, and does nothing when the connection closes.
 */
package boxing;

import boxing.connection.LoginHandler;

import java.net.Socket;

import net.seldario.xmlserver.StreamBasedConnection;
import net.seldario.xmlserver.TagHandlerLoader;

public class BoxingConnection extends StreamBasedConnection {

	ProtocolHandler responseHandler;

	public BoxingConnection(final Socket socket, final ProtocolHandler responseHandler) throws Exception {

		// getResource looks the name up relative to LoginHandler's package, and returns null if
		// nothing is found there.
		super(socket, new TagHandlerLoader(LoginHandler.class.getResource("client.xml")));
		this.responseHandler = responseHandler;
	}

	public ProtocolHandler getResponseHandler() {
		return responseHandler;
	}

	public void connectionClosed() {
	}
}
