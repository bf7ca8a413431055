package renlavia;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Manage audience/viewers watching a fight
 * 
 *
 */
public class MatchManager {
    /**
     * Viewers of one match keyed by username, so a user who joins twice is stored once.
     */
    class Audience {
        int matchId;
        
        public int getId() {
            return matchId;
        }
        
        /**
         * Each viewer gets the text encoded by its own connection's encode.
         */
        public void message(String from, String msg) {
            Enumeration en = matchAudience.elements();
            while (en.hasMoreElements()) {
                RenlaViaConnection conn = (RenlaViaConnection)en.nextElement();
                String str = "<fm id='"+matchId+"' f='"+conn.encode(from)+"'>"+conn.encode(msg)+"</fm>";
                conn.sendString(str);
            }
        }
        
        Hashtable matchAudience= new Hashtable();
        
        public void addConnection(RenlaViaConnection conn) {
            matchAudience.put(conn.getUsername(),conn);
        }
        
        /**
         * Remove a connection.
         * @param username remove the connection that belongs to the username
         * @return true if the audience is now empty.
         */
        public boolean removeConnection(String username) {
            matchAudience.remove(username);
            return matchAudience.isEmpty();
        }
        public Audience(int id) {
            this.matchId = id;
        }
    }
    Hashtable matches;
    
    {
        matches = new Hashtable();
    }
    
    /**
     * Replaces any audience already stored under the same id.
     */
    public Audience createAudience(int gameId) {
        Audience audience = new Audience(gameId);
        matches.put(new Integer(gameId),audience);
        return audience;
    }
    
    public Audience getAudience(int gameId) {
        Audience audience = (Audience)matches.get(new Integer(gameId));
        return audience;
    }
    
    public void removeAudience(int gameId) {
        matches.remove(new Integer(gameId));
    }
    
    
    /**
     * Called on disconnect. Drops the user from every audience and deletes audiences left empty.
     */
    public void removeConnection(String username) {
        Enumeration en = matches.elements();
        while (en.hasMoreElements()) {
            Audience audience = (Audience)en.nextElement();
            if (audience.removeConnection(username)) {
                // empty audience
                removeAudience(audience.getId());
            }
        }
    }
    
    public void fightMessage(int id, String from, String msg) {
        Audience audience = getAudience(id);
        // Messages for a game with no audience are dropped.
        if (audience!=null)  {
            audience.message(from,msg);
        }
    }
    
    
    // audience users
	/**
	 * Add user to audience (e.g. someone watching a match in progress)
	 * @param gameid the game he or she watches
	 * @param conn the connection from the user.
	 */
	public void addToAudience(int gameid, RenlaViaConnection conn) {
		// Created on demand, so the first viewer of a game creates its audience.
		Audience audience = getAudience(gameid);
        if (audience==null) {
            audience = createAudience(gameid);
        }
        audience.addConnection(conn);
	}
	
}
