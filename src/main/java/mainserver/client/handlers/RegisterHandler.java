/*
 * Accepts the tags routed to it and ignores them: every callback is empty, so nothing reaches the
 * connection.
 */
package mainserver.client.handlers;

import net.seldario.sax.XMLTag;

public class RegisterHandler extends MainserverClientTagHandler {



	public void startDocument() {

	}

	public void endTag(XMLTag tag) {
	}

	public void startTag(XMLTag tag) {
	}

	public void endDocument() {
	}


	@Override
	public void characters(String text) {
		
	}

}
