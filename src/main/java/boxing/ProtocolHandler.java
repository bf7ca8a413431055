/*
 * Callback contract for data received from the server: login results and keys, user, challenge and
 * message notices, the match lifecycle (start, rounds, fight messages, result, end), ratings and
 * rankings, scheduled fights, rooms, pings, the server date and server definitions.
 */
package boxing;

import boxing.ranking.RankPosition;

import java.util.Date;
import java.util.Map;
import java.util.Vector;

import mainserver.server.ServerDefinition;

import net.zenrito.logic.MatchDesc;

/**
 * A protocol handler handles the data received from the server.
 * It's just a bunch of abstract methods.
 */
public interface ProtocolHandler {
	void keysReceived(Map<String,String> keys);
	/**
	 * Implementations must keep this parameter order: the time left comes first and the message
	 * second.
	 */
	void membershipExpired(String timeleft,String message);
	void viewReceived(String view);
	void rankingPosReceived(RankPosition pos);
	void matchDescReceived(MatchDesc desc);
	void challengeReceived(String MessageType, String user);
	void challengeAccepted(String MessageType, String user);
	void userStatusChanged(String MessageType, String user);
	
	void ratingUpdated(String MessageType, int BoxerCount, boolean isSummary);
	void ratingsReceived(Ratings ratings);
	void newUser(String info);
	void messageRecevied(String user, String message);
	void resultReceived(int fight_id, String winner, String loser,int winType, int round);
	 
	void matchStarted(int fightID, int MinutesSinceStart, int ChallengeType,
			String fighter1, String fighter2);
	void matchEnded(int fightID);
	/**
	 * A round update carries the fight id, so several fights can be followed at once.
	 */
	void newRound(int fight_id, int round);
	void fightMessage(String type, int fight_id, String message);
	 
	void serverDateReceived(Date date);
	void loginSuccesfull(Object id);
	void loginFailed();
	void boxerInfoReceived(net.zenrito.logic.BoxerInfo bi);
	
	void createBoxerFailed(String message);
	void pingReceived(String user, int ping);
	void scheduledFightUpdate(Sf_Update sf_update);
	void scheduledFightReceived(ScheduledFight scf);
	/**
	 * Raw Vectors: the element types are not stated, so implementations must cast each element.
	 */
	void ranksReceived(Vector ranks);
	void roomsReceived(Vector rooms);
	void roomEntered(String name);
	void serverReceived(ServerDefinition name);
}
