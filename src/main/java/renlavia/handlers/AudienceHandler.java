/*
 * Handles the audience tag: when the a attribute is add, the connection joins the audience of
 * match id, and when it is remove, the user is removed from the match manager. Other tags and
 * actions are ignored, and an id that is not numeric throws.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class AudienceHandler extends BoxerTagHandler {

	public AudienceHandler() {
		super();
	}

	public void startTag(XMLTag tag)
	{
		if (tag.getName().equals("audience"))
		{
			int id = Integer.parseInt(tag.getAttribute("id").getValue());
			String action = tag.getAttribute("a").getValue();
			if (action.equals("add"))
			{
				getBoxerConnection().getMatchManager().addToAudience(id, getBoxerConnection());
			} else if(action.equals("remove"))
			{
				getBoxerConnection().getMatchManager().removeConnection(getUsername());
			}
		}
	}

}
