/*
 * Reports user status changes: each "st" tag yields the decoded username and the raw status
 * string, which go to userStatusChanged on the response handler.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

public class StatusHandler extends ClientTagHandler
{
	public StatusHandler()
	{
	}

	public void startDocument()
	{
	}

	public void endTag(XMLTag tag)
	{
	}

	public void startTag(XMLTag tag)
	{
		if (tag.getName().equals("st"))
		{
			String username = decode(tag.getAttribute("u").getValue());
			String status = tag.getAttribute("s").getValue();
			getResponseHandler().userStatusChanged(username,status);
		}
	}

	public void endDocument()
	{
	}

	public void characters(String text)
	{
	}
}
