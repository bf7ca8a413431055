/*
 * Handles no tags, since every callback is empty; its only state is a RatingsLoader created with
 * each instance.
 */
package boxing.connection;

import boxing.server.RatingsLoader;

import net.seldario.sax.XMLTag;

public class SinglePlayerHandler extends ClientTagHandler
{
	RatingsLoader loader = new RatingsLoader();
	
	public SinglePlayerHandler()
	{
	}

	public void startDocument()
	{
	}

	public void startTag(XMLTag tag)
	{
	}

	public void endTag(XMLTag tag)
	{
		
	}

	public void characters(String text)
	{
	}

	public void endDocument()
	{
	}
}
