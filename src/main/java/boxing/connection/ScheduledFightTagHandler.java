/*
 * Turns each "sf" tag into a ClientScheduledFight and passes it straight to the response handler.
 * The opponent username and name are decoded, and the other fields are parsed as integers or kept
 * as text.
 */
package boxing.connection;

import boxing.ClientScheduledFight;

import java.util.Date;

import net.seldario.sax.XMLTag;

public class ScheduledFightTagHandler extends ClientTagHandler
{
	public void startDocument()
	{
	}

	public void endTag(XMLTag tag)
	{
	}

	public void startTag(XMLTag tag)
	{
		if (tag.getName().equals("sf"))
		{
			ClientScheduledFight sf = new ClientScheduledFight();
			sf.status = Integer.parseInt(tag.getAttribute("status").getValue());
			Date date = new Date();
			// The time is read as milliseconds since the epoch and, unlike the "rs" tag in the
			// ranking handler, is not shifted by the server time difference.
			date.setTime(Long.parseLong(tag.getAttribute("time").getValue()));

			sf.id = Integer.parseInt(tag.getAttribute("id").getValue());
			sf.last_signin = date;
			sf.rank_id = tag.getAttribute("rid").getValue();
			sf.username2 = decode(tag.getAttribute("o").getValue());
			sf.name2 = decode(tag.getAttribute("on").getValue());
			sf.opponentStatus = tag.getAttribute("os").getValue();
			sf.sch_for = Integer.parseInt(tag.getAttribute("sf").getValue());
			sf.type = Integer.parseInt(tag.getAttribute("t").getValue());

			getResponseHandler().scheduledFightReceived(sf);
		}
	}

	public void endDocument()
	{
	}

	public void characters(String text)
	{
	}
}
