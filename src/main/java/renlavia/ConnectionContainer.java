package renlavia;

import java.util.Enumeration;
import java.util.Hashtable;

import mainserver.server.MainServerConnection;

import net.seldario.xmlserver.BasicConnectionContainer;

/**
 * The boxer server connection container
 * 
 *
 */
public class ConnectionContainer extends BasicConnectionContainer {
	
	/**
	 * list of event listeners.
	 */
	private Hashtable serverEventListeners = new Hashtable();
	
    /**
     * Static, so all containers share these properties; an entry stays until removeProperties is
     * called.
     */
    static BoxerPropertiesContainer bp = new BoxerPropertiesContainer();
	/**
	 * Get the rooms
	 * @return the master room
	 */
	public static Room getMasterRoom(String server) {
		return MainServerConnection.getRemoteServerList().getRoomsForServer(server);
	}
	
	/**
	 * Only server and roomName affect the lookup; serverIp and port are not used.
	 */
	public static Room getRoom(String server,String serverIp,int port,String roomName) {
		return getMasterRoom(server).getRoom(roomName);
	}
	
	
	public static Room getRoomForUser(String username) {
		RenlaViaConnection conn = getConnection(username);
		if (conn!=null) {
			return conn.getCurrentRoom();
		} else {
			return null;
		}
	}
	
	
	
	/**
	 * Get connection
	 * @param username the connection for the username
	 * @return a boxer connection
	 */
	public static RenlaViaConnection getConnection(String username) {
		// Casts whatever the base container holds, so it must hold only RenlaViaConnection
		// objects, or this throws ClassCastException.
		return (RenlaViaConnection)get(username);
	}
    
    /**
     * Send string to all users in the room of one of the fighters
     * @param str the string to send
     * @param gameid the gameid
     */
    public static void broadcastToRoomForFight(String str,int gameid) {
    	ServerMatchDesc desc = RenlaViaConnection.getMatchDesc(gameid);
    	if (desc==null) {
    		return; 
    	}
    	// Uses the first fighter's room and falls back to the second's when the first has no
    	// connection.
    	Room room = getRoomForUser(desc.username1);
    	if (room==null) {
    		room = getRoomForUser(desc.username2);
    	}
    	// can be null - in case both users disconnected
    	if (room!=null) {
    		room.broadCast(str);
    	}
    }
    
    /**
     * Broadcast to room that a match has started
     * @param gameid the match id
     */
    public static void broadcastMatchStarted(int gameid) {
    	ServerMatchDesc desc = RenlaViaConnection.getMatchDesc(gameid);
    	broadcastToRoomForFight(XMLFunctions.matchDescToXml(desc), gameid);
    }
	
	
    /**
     * Uses up the enumeration. Recipients with no open connection are skipped silently.
     */
    public void sendString(String from, Enumeration to, String str) {
    	while(to.hasMoreElements()) {
    		String username = (String)to.nextElement();
    		sendString(from,username,str);
    	}
    }
    
    public Room getRoomForConnection(String username) {
       RenlaViaConnection conn = getConnection(username);
       if (conn!=null) {
    	   return conn.getCurrentRoom();
       } else  {
    	   return null;
       }
    }
    
    public void sendString(String from,String to, String str) {
    	RenlaViaConnection conn = getConnection(to);
    	if (conn!=null) {
    		conn.sendString(str);
    	}
    }
    
    /**
     * Creates an entry on first access, so this never returns null.
     */
    public BoxerProperties getProperties(String username) {
    	return bp.get(username);
    }
    
    public void removeProperties(String username) {
    	bp.remove(username);
    }
    
}
