/*
 * Collects the decoded name of each u element into a table keyed and valued by that name, so a
 * repeated name is kept once, and hands that table object to the connection when onlinelist
 * closes.
 */
package mainserver.client.handlers;

import java.util.Hashtable;

import net.seldario.sax.XMLTag;

public class OnlineListHandler extends MainserverClientTagHandler {

	Hashtable users = new Hashtable();
	public void startTag(XMLTag tag) 
	{
		if(tag.getName().equals("u"))
		{
			String username = decode(tag.getAttribute("name").getValue());
			users.put(username,username);
		}
		
	}
	public void endTag(XMLTag tag) 
	{
		if(tag.getName().equals("onlinelist"))
		{	     
            super.getClientConnection().onlineListReceived(users);
		}
	}

}
