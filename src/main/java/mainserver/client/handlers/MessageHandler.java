/*
 * Forwards its element's text as a plain message to listeners, decoded with RemoteResources.decode
 * rather than the inherited decode.
 */
package mainserver.client.handlers;

import boxing.server.RemoteResources;

import net.seldario.sax.XMLTag;

public class MessageHandler extends MainserverClientTagHandler {

	public void startTag(XMLTag tag) {
		
	}

	@Override
	public void characters(String str) {
		getClientConnection().messageReceived(RemoteResources.decode(str));
	}

}
