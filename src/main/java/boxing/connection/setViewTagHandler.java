/*
 * Passes the view name from each "set_view" tag to the response handler, printing it to standard
 * output first; every other tag and callback does nothing.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

public class setViewTagHandler extends ClientTagHandler
{
	public void startDocument()
	{
	}

	public void endTag(XMLTag tag)
	{
	}

	public void startTag(XMLTag tag)
	{
		if (tag.getName().equals("set_view"))
		{
			String viewName = tag.getAttribute("view").getValue();
			System.out.println("View Received :"+viewName);
			getResponseHandler().viewReceived(viewName);
		}
	}

	public void endDocument()
	{
	}

	public void characters(String text)
	{
	}
}
