/*
 * Turns a ranking reply into client objects. A "ranking" start tag opens a fresh list, each "r"
 * tag adds one ClientRank to it, and the closing "ranking" tag passes the whole list to the
 * response handler. An "rs" tag stands alone and is forwarded at once as a single RankPosition.
 */
package boxing.connection;

import boxing.Constants;
import boxing.ranking.ClientRank;
import boxing.ranking.RankPosition;

import java.sql.Timestamp;
import java.util.Vector;

import net.seldario.sax.XMLTag;

public class RankingTagHandler extends ClientTagHandler
{
	/**
	 * Holds the ranks collected between the start and end "ranking" tags; it stays null until the
	 * first "ranking" tag, so an "r" tag must come inside one.
	 */
	Vector ranks;

	public void startTag(XMLTag tag)
	{
		if (tag.getName().equals("ranking"))
			ranks = new Vector();
		else if (tag.getName().equals("r"))
			handleIncomingRank(tag);
		else if (tag.getName().equals("apply"))
			handleIncomingApply(tag);
		else if (tag.getName().equals("rs"))
		{
			String username = decode(tag.getAttribute("u").getValue());
			
			RankPosition rankingPos = new RankPosition();
			rankingPos.lastRank = Integer.parseInt(tag.getAttribute("lr").getValue());
			tag.getAttribute("lr").getValue();
			long time = Long.parseLong(tag.getAttribute("lu").getValue());
			// The server timestamp is shifted by the stored time difference before it is wrapped:
			// lu=1000 with a difference of 50 gives a Timestamp of 1050 ms.
			time += Constants.serverTimeDifference;
			Timestamp t = new Timestamp(time);
			System.out.println("TIMEDIFF = "+Constants.serverTimeDifference);
			rankingPos.lastRatingUpdate = t;
			rankingPos.username = username;
			rankingPos.rank = Integer.parseInt(tag.getAttribute("r").getValue());
			rankingPos.rank_id = tag.getAttribute("rid").getValue();
			rankingPos.points = Integer.parseInt(tag.getAttribute("p").getValue());
			System.out.println("************************SKOD "+rankingPos.username+" "+t);
			getResponseHandler().rankingPosReceived(rankingPos);
		}
	}

	public void handleIncomingRank(XMLTag tag)
	{
		String id = tag.getAttribute("id").getValue();
		String name = tag.getAttribute("n").getValue();
		int type = Integer.parseInt(tag.getAttribute("t").getValue());

		ClientRank rank = new ClientRank();
		// Rank and points are read only when my_rank is exactly "true"; otherwise rankPos keeps
		// what ClientRank gives it.
		if (tag.getAttribute("my_rank").getValue().equals("true"))
		{
			rank.is_my_rank = true;
			rank.rankPos.rank = Integer.parseInt(tag.getAttribute("ra").getValue());
			rank.rankPos.points = Integer.parseInt(tag.getAttribute("p").getValue());
		}

		rank.id = id;
		rank.type = type;
		rank.name = name;

		ranks.addElement(rank);
	}

	public void handleIncomingApply(XMLTag tag)
	{
	}

	public void startDocument()
	{
	}

	public void endDocument()
	{
	}

	public void endTag(XMLTag tag)
	{
		if (tag.getName().equals("ranking"))
		{
			getResponseHandler().ranksReceived(ranks);
		}
	}

	public void characters(String string)
	{
	}
}
