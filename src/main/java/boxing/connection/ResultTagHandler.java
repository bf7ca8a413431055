/*
 * Forwards each fight result in an "re" tag to the response handler: winner and loser names are
 * decoded, id, type and round are parsed as integers, and other tags are ignored.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

public class ResultTagHandler extends ClientTagHandler
{
	public ResultTagHandler()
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
		if (tag.getName().equals("re"))
		{
			String winner = decode(tag.getAttribute("w").getValue());
			String loser = decode(tag.getAttribute("l").getValue());
			String round = tag.getAttribute("r").getValue();
			String type = tag.getAttribute("t").getValue();
			int id = Integer.parseInt(tag.getAttribute("id").getValue());

			getResponseHandler().resultReceived(id,winner, loser, Integer.parseInt(type), Integer.parseInt(round));
		}
	}

	public void endDocument()
	{
	}

	public void characters(String text)
	{
	}
}
