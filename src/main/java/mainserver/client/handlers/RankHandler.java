/*
 * Builds a RankPosition from each rank element: user and r_id are taken as sent, and point and
 * rank are parsed as integers, which throws NumberFormatException on non-numeric text. Then it
 * reports the position.
 */
package mainserver.client.handlers;

import boxing.ranking.RankPosition;

import net.seldario.sax.XMLTag;

public class RankHandler extends MainserverClientTagHandler {

	@Override
	public void startTag(XMLTag tag) {
		if(tag.getName().equals("rank"))
		{
			RankPosition r = new RankPosition();
			r.username = tag.getAttribute("user").getValue();
			r.points =  Integer.parseInt(tag.getAttribute("point").getValue());
			r.rank = Integer.parseInt(tag.getAttribute("rank").getValue());
			r.rank_id = tag.getAttribute("r_id").getValue();
			getClientConnection().rankPosReceived(r);
		}
	}

}
