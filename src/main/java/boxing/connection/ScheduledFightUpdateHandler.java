/*
 * Parses each "sf_update" tag into an Sf_Update and forwards it to the response handler. The id,
 * status, sender and signed_in values are read for every update.
 */
package boxing.connection;

import boxing.ClientScheduledFight;
import boxing.Sf_Update;

import net.seldario.sax.XMLTag;

public class ScheduledFightUpdateHandler extends ClientTagHandler
{
	public void startDocument()
	{
	}

	public void endTag(XMLTag tag)
	{
	}

	public void startTag(XMLTag tag)
	{
		if (tag.getName().equals("sf_update"))
		{
			Sf_Update update = new Sf_Update();
			update.id = Integer.parseInt(tag.getAttribute("id").getValue());
			update.status = Integer.parseInt(tag.getAttribute("status").getValue());
			// Game id, both users and the scheduled time are read only when the status equals
			// STATUS_STARTED; for other statuses those attributes are not read and the fields keep
			// their defaults.
			if (update.status == ClientScheduledFight.STATUS_STARTED)
			{
				update.game_id = Integer.parseInt(tag.getAttribute("game_id").getValue());
				update.user1 = decode(tag.getAttribute("user1").getValue());
				update.user2 = decode(tag.getAttribute("user2").getValue());
				update.scheduled_for = Integer.parseInt(tag.getAttribute("sch").getValue());
			}
			update.fromUser = decode(tag.getAttribute("user").getValue());
			update.signed_in = Integer.parseInt(tag.getAttribute("signed_in").getValue());
			System.out.println("SF_UPDATE : " + update.id + " SI = " + update.signed_in);
			getResponseHandler().scheduledFightUpdate(update);
		}
	}

	public void endDocument()
	{
	}

	public void characters(String text)
	{
	}
}
