/*
 * On each fight element, decodes name1, name2 and round, takes id as sent, and reports the fight
 * to the connection's listeners.
 */
package mainserver.client.handlers;

import net.seldario.sax.XMLTag;

public class FightHandler extends MainserverClientTagHandler {

	@Override
	public void startTag(XMLTag tag) {
		if(tag.getName().equals("fight"))
		{
			String id = tag.getAttribute("id").getValue();
			String name1 = decode(tag.getAttribute("name1").getValue());
			String name2 = decode(tag.getAttribute("name2").getValue());
			String round = decode(tag.getAttribute("round").getValue());
			getClientConnection().fightReceived(id, name1, name2, round);
		}
	}

}
