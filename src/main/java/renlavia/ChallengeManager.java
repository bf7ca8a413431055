package renlavia;

import boxing.server.RemoteResources;

import java.util.Hashtable;

import mainserver.server.RemoteServer;

import net.zenrito.logic.MatchDesc;

/**
 * Manage challenges for users
 * 
 *
 */
public class ChallengeManager {

	/**
	 * the challenges
	 */
	Hashtable challenges;
	
	/**
	 * A connection container with all
	 * the connections
	 */
	ConnectionContainer connections;
	
	
	/**
	 * Create the manager
	 * @param connections connections for users 
	 */
	public ChallengeManager(ConnectionContainer connections) {
		challenges = new Hashtable();
		this.connections = connections;
	}
	
	/**
	 * Get challenge for userid
	 * @param toId the username 
	 * @return the challenge asociated with username
	 */
	public Challenge getChallenge(String toId) {
		return (Challenge)challenges.get(toId);
	}
	
	/**
	 * Remove challenge
	 * @param id the username
	 */
	public void removeChallenge(String id) {
		// The key is the challenger, so this removes challenges the user issued, not ones sent to
		// them.
		challenges.remove(id);
	}
	
	
	/**
	 * Challenge accepted
	 * @param to the user that accepted the challengs
	 * @param from the user that issued the challenge
	 */
	public boolean challengeAccepted(String to, String from) {
		// Looked up by the challenger, then checked against the accepting user, so only the
		// challenged user can accept.
		if (!isChallengeOpen(to, from)) {
			return false;
		}
		// ok, let's challenge!
		return tryStartMatch(getChallenge(from));
	}

	/**
	 * Whether from has an open challenge to to
	 * @param to the challenged user
	 * @param from the challenger
	 */
	public boolean isChallengeOpen(String to, String from) {
		Challenge ch = getChallenge(from);
		return ch != null && ch.to.equals(to);
	}
	
	/**
	 * Start a match on the remote server and send the match description
	 * to both users
	 * @param ch the challenge
	 */
	public void startMatch(Challenge ch) {
		tryStartMatch(ch);
	}

	/**
	 * Start a match and tell whether both users received the match description
	 * @param ch the challenge
	 * @return true if the match was started and sent
	 */
	private boolean tryStartMatch(Challenge ch) {
		try {
			/// remove challenge
			removeChallenge(ch.from);
			
			// get connections
			RenlaViaConnection conn1 = connections.getConnection(ch.from);
			RenlaViaConnection conn2 = connections.getConnection(ch.to);
			// The game runs on the challenger's current server. A missing connection or server
			// ends in the catch with only a stack trace.
			RemoteServer server = conn1.getCurrentServer();
			
			boolean isMember1=conn1.isMemberValid();
			boolean isMember2=conn2.isMemberValid();
			MatchDesc md = RemoteResources.startGameOnServer(server.ip, server.port, ch.rating_id, ch.from, ch.to, -1, isMember1, isMember2);
			conn1.sendMatchDesc(md);
			conn2.sendMatchDesc(md);
			return true;
			
		} catch(Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Challenge a user 
	 * @param from the user issuing the challenge
	 * @param to iser being challenged
	 * @param rating_id the rating in which the challenge take place
	 */
	public boolean addChallenge(String from, String to,String rating_id) {
		Challenge ch = new Challenge();
		ch.from = from;
		ch.to = to;
		ch.rating_id = rating_id;
		// A second challenge from the same user replaces the first. Always returns true.
		challenges.put(from,ch);
		return true;
	}
	
	
}
