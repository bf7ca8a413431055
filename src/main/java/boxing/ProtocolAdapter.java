/*
 * Implements every ProtocolHandler callback with an empty body, so a listener can extend it and
 * override only the server events it cares about. Events that are not overridden are dropped
 * without notice.
 */
package boxing;

import boxing.ranking.RankPosition;

import java.util.Date;
import java.util.Map;
import java.util.Vector;

import mainserver.server.ServerDefinition;

import net.zenrito.logic.MatchDesc;

public class ProtocolAdapter implements ProtocolHandler {

	public void keysReceived(Map<String, String> keys) {

	}

	public void rankingPosReceived(RankPosition r) {

	}

	public void viewReceived(String view) {

	}

	public void serverReceived(ServerDefinition s) {
	}

	public void roomEntered(String id) {
	}

	/**
	 * The interface names these parameters timeleft and message. Java binds arguments by position,
	 * so message here receives what the interface calls timeleft.
	 */
	public void membershipExpired(String message, String type) {

	}

	public void matchDescReceived(MatchDesc desc) {

	}

	public void pingReceived(String user, int ping) {

	}

	public void fightMessage(String type, int fight_id, String message) {

	}

	public void newRound(int fight_id, int round) {

	}

	public void challengeReceived(String MessageType, String user) {

	}

	public void challengeAccepted(String MessageType, String user) {

	}

	public void userStatusChanged(String MessageType, String user) {

	}

	public void ratingUpdated(String MessageType, int BoxerCount,
			boolean isSummary) {

	}

	public void newUser(String info) {

	}

	public void messageRecevied(String from, String message) {

	}

	public void resultReceived(int fight_id, String winner, String loser,
			int winType, int round) {

	}

	public void matchStarted(int fightID, int MinutesSinceStart,
			int ChallengeType, String fighter1, String fighter2) {

	}

	public void matchEnded(int fightID) {

	}

	public void ratingsReceived(Ratings ratings) {

	}

	public void serverDateReceived(Date date) {

	}

	public void loginSuccesfull(Object id) {

	}

	public void loginFailed() {

	}

	public void boxerInfoReceived(net.zenrito.logic.BoxerInfo info) {

	}

	public void createBoxerFailed(String reason) {

	}

	public void scheduledFightReceived(ScheduledFight sf) {

	}

	public void scheduledFightUpdate(Sf_Update update) {

	}

	public void ranksReceived(Vector ranks) {
	}

	/**
	 * Receives the rooms Vector, as the interface declares.
	 */
	public void roomsReceived(Vector rolls) {
	}
}
