/*
 * Reports a login element's outcome. ok is true only for the text true in any letter case, so TRUE
 * gives true and yes gives false. The message is decoded.
 */
package mainserver.client.handlers;

import net.seldario.sax.XMLTag;

public class LoginHandler extends MainserverClientTagHandler {

	@Override
	public void startTag(XMLTag tag) {
		if(tag.getName().equals("login"))
		{
			boolean ok = new Boolean(tag.getAttribute("ok").getValue()).booleanValue();
			String message = decode(tag.getAttribute("message").getValue());
			getClientConnection().loginMessage(ok, message);
		}
	}

}
