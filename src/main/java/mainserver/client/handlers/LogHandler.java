/*
 * Remembers the id of the latest log element and forwards each decoded text chunk as fight log for
 * that id.
 */
package mainserver.client.handlers;

import net.seldario.sax.XMLTag;

public class LogHandler extends MainserverClientTagHandler {

	String id = "";
	public void startTag(XMLTag tag) {
		if(tag.getName().equals("log"))
		{
			id = tag.getAttribute("id").getValue();
		}
	}

	@Override
	public void characters(String text) {
		// Text that arrives before any log tag is reported with the empty id.
		text = decode(text);
		getClientConnection().fightLogReceived(id, text);
		
	}

}
