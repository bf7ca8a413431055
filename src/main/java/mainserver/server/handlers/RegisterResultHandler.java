/*
 * Records a finished fight from a result tag. It builds a Result, registers it unless its type is
 * 100, tells the fight's room the outcome and drops the match description. It then refreshes both
 * boxers' info and rank in the rooms they are in. The text inside the tag is saved as the fight's
 * score card.
 */
package mainserver.server.handlers;

import renlavia.RenlaViaConnection;
import renlavia.ConnectionContainer;
import renlavia.Room;
import renlavia.ServerMatchContainer;
import renlavia.XMLFunctions;
import renlavia.handlers.BaseTagHandler;

import boxing.Result;
import boxing.ranking.RankPosition;
import boxing.server.RemoteResources;

import net.zenrito.logic.BoxerInfo;
import net.seldario.sax.XMLTag;

public class RegisterResultHandler extends BaseTagHandler {

	String scoreCard;
	Result result;

	public void startTag(XMLTag tag) {

		if (tag.getName().equals("result")) {
			String winner = decode(tag.getAttribute("winner").getValue());
			String loser = decode(tag.getAttribute("loser").getValue());
			int round = Integer.parseInt(tag.getAttribute("round").getValue());
			int type = Integer.parseInt(tag.getAttribute("type").getValue());

			String userleft = decode(tag.getAttribute("userleft").getValue());
			String userright = decode(tag.getAttribute("userright").getValue());
			int id = Integer.parseInt(tag.getAttribute("id").getValue());
			int sch_id = Integer.parseInt(tag.getAttribute("sch_id").getValue());


			result = new Result();
			// Judge scores and rank_id are stored as sent, without decoding.
			result.judge1Score = tag.getAttribute("judge1").getValue();
			result.judge2Score = tag.getAttribute("judge2").getValue();
			result.judge3Score = tag.getAttribute("judge3").getValue();

			result.id = id;
			result.userLeft = userleft;
			result.userRight = userright;
			result.round = round;
			result.result_type = type;
			result.username1 = winner;
			result.username2 = loser;
			result.rank_id = tag.getAttribute("rank_id").getValue();

			// Type 100 skips only the registration; the broadcast, removal and boxer refresh below
			// still run, and so do they after a registration error, which is just printed.
			if (!(result.result_type == 100)) {
				try {
					RemoteResources.registerResult(id, result, sch_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Names are re-encoded for the XML: winner a, loser b, id 12, round 5 and type 2 give
			// <re id='12' w='a' l='b' r='5' t='2'></re>.
			String xml = "<re id='" + id + "' w='" + encode(winner) + "' l='" + encode(loser)
					+ "' r='" + round + "' t='" + type + "'></re>";
			ConnectionContainer.broadcastToRoomForFight(xml, id);
			ServerMatchContainer matchContainer = RenlaViaConnection.matchContainer;
			ServerMatchContainer.removeMatchDesc(id);
			BoxerInfo info1 = RemoteResources.getBoxerInfo(winner);
			BoxerInfo info2 = RemoteResources.getBoxerInfo(loser);
			// Failures in this refresh are printed and skipped, leaving the registered result and
			// the broadcast in place.
			try {
	
					Room room1 = ConnectionContainer.getConnection(winner).getCurrentRoom();
					Room room2 = ConnectionContainer.getConnection(loser).getCurrentRoom();
					room1.broadCast("<bi>" + XMLFunctions.boxerInfoToXml(info1) + "</bi>");
					room2.broadCast("<bi>" + XMLFunctions.boxerInfoToXml(info2) + "</bi>");
	
					// Each boxer's rank is looked up for the room that boxer is in, and it is sent
					// only when a position exists.
					RankPosition r1 = RemoteResources.getRankPosForUser(info1.id, room1.getName());
					RankPosition r2 = RemoteResources.getRankPosForUser(info2.id, room2.getName());
					if (r1 != null)
						room1.broadCast(XMLFunctions.rankingPosToString(r1));
					if (r2 != null)
						room2.broadCast(XMLFunctions.rankingPosToString(r2));
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void characters(final String chars) {
		// Uses the Result built by the preceding result tag, so startTag must have run first.
		RemoteResources.saveScoreCard(result.id, chars);
	}
}
