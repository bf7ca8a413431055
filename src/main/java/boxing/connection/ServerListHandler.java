/*
 * Builds a ServerDefinition from each "server" tag and hands it to the response handler one at a
 * time, so a list of servers produces one callback per server.
 */
package boxing.connection;

import mainserver.server.ServerDefinition;

import net.seldario.sax.XMLTag;

public class ServerListHandler extends ClientTagHandler
{
	public void startDocument()
	{
	}

	public void endTag(XMLTag tag)
	{
	}

	public void startTag(XMLTag tag)
	{
		if (tag.getName().equals("server"))
		{
			ServerDefinition server = new ServerDefinition();
			server.ip = tag.getAttribute("ip").getValue();
			server.port = Integer.parseInt(tag.getAttribute("port").getValue());
			server.name = tag.getAttribute("name").getValue();
			server.username = tag.getAttribute("username").getValue();
			// Only country and city are decoded; ip, name, username and password are used as
			// received.
			server.country = decode(tag.getAttribute("country").getValue());
			server.city = decode(tag.getAttribute("city").getValue());
			server.limit = Integer.parseInt(tag.getAttribute("limit").getValue());
			// new Boolean(String) is true only for the text "true" in any letter case, so any
			// other value leaves the server marked as not private.
			server.getAccessConfig().setIsPrivate(new Boolean(tag.getAttribute("is_private").getValue()));
			System.out.println("USERS = "+Integer.parseInt(tag.getAttribute("users").getValue()));
			server.getAccessConfig().setPassword(tag.getAttribute("password").getValue());
			server.usersOnline = Integer.parseInt(tag.getAttribute("users").getValue());
			getResponseHandler().serverReceived(server);
		}
	}

	public void endDocument()
	{
	}

	public void characters(String text)
	{
	}
}
