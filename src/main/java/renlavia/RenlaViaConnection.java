package renlavia;

import renlavia.handlers.BoxerTagHandler;

import boxing.ClientScheduledFight;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.util.ResourceBundle;

import mainserver.server.RemoteServer;

import net.zenrito.logic.MatchDesc;
import net.seldario.xml.XMLTagBuilder;
import net.seldario.xmlserver.TagHandler;

/**
 * One boxer server connection to a client. Keeps track of the current room etc
 * 
 *
 */
public class RenlaViaConnection extends BasicRenlaViaConnection {
	
	/**
	 * Loaded once for the class and shared by all connections.
	 */
	static ResourceBundle rb = ResourceBundle.getBundle("renlavia");
	private boolean isMemberValid=false;
	
	final static RemoteResources rr = new RemoteResources();
    /**
     * All connections for server
     */  
    public final static ConnectionContainer connections = new ConnectionContainer();
    public final static ServerMatchContainer matchContainer = new ServerMatchContainer();
    
    
    public final static MatchManager matchManager = new MatchManager();
    
    public static final ChallengeManager challengeManager = new ChallengeManager(connections);
    
    
    public static ScheduledFightManager fightManager = new ScheduledFightManager();
    
    
    
    /**
     * Values of current_fight_status; a new connection starts at FIGHT_STATUS_NO_FIGHT.
     */
    public static int FIGHT_STATUS_NO_FIGHT=0;
    public static int FIGHT_STATUS_STARTING_UP=1;
    
    private int current_fight_status = FIGHT_STATUS_NO_FIGHT;
    
    /**
     * -1 means the user is signed in on no scheduled fight; close() and signOffFromFight() test
     * for it.
     */
    private int current_scheduled_fight_id = -1;
    
    private String status;
    /**
     * Default room, so getCurrentRoom() is not null before a room is set; close() relies on that.
     */
    Room currentRoom = new Room(null,null,"default","default",0,0);
    RemoteServer currentServer;
    
    public RemoteServer getCurrentServer() {
    	return currentServer;
    }
    
    public void setCurrentServer(RemoteServer server) {
    	currentServer = server;
    }
    
    /**
     * Replaces the base class encoding with BoxerTagHandler's, so every message built in this
     * class uses it.
     */
    public String encode(String str) {
    	return BoxerTagHandler.encode(str);
    }
    
    
    /**
     * Set status for user - status basicly a single string describing
     * the status. Could be "ready to fight" or "waiting"..
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }
    
    /**
     * Get status
     * @return the status (very much like setStatus())
     * @see setStatus
     */
    public String getStatus() {
        return status;
    }
    
    /**
     * Get the master room of the current server.
     * @return the master room
     */
    public Room getMasterRoom() {
        // Throws a NullPointerException until setCurrentServer has been called.
        return currentServer.getRooms();
    }
    
    /**
     * Send a server message to the client
     * @param msg the message
     */
    public void sendServerMessage(String msg) {
        // Only the message text is encoded; the wrapping tag is fixed.
        String str ="<m isserver='true' f='server'>"+encode(msg) + "</m>";
        sendString(str);
    }
    
    public void sendMemberShipExpired() {
    	String expired_message = rb.getString("expired_message");
    	String renew_url = rb.getString("expired_url");
    	XMLTagBuilder xtb = new XMLTagBuilder("expired",false);
    	xtb.addAttr("message",expired_message);
    	xtb.addAttr("renew_url",renew_url);
    	sendString(xtb.toString());
    }
    
    /**
     * Get a match manager - this is used to control the rights
     * for viewing the fight.
     * @return
     */
    public MatchManager getMatchManager() {
        return matchManager;
    }
    
    public void setIsMemberValid(boolean valid) {
    	this.isMemberValid=valid;
    }
    
    
    
    public boolean isMemberValid() {
    	return isMemberValid;
    }
    
    /**
     * Get a server match container - this container contains alle
     * current matches running on the server.
     * @return 
     */
    public ServerMatchContainer getServerMatchContainer() {
        return matchContainer;
    }
    
    public void printOut(Object str) {
        // Debug output goes only to the one test account.
        if (getUsername().equals("testuser")) {
        	System.out.println(getUsername()+">"+str);
        }
    }
   
    
    /**
     * Get the current room
     * @return the current room
     */
    public Room getCurrentRoom() {
        return currentRoom;
    }
    
    public void sendMatchDesc(MatchDesc desc) {
    	try {
    		// Usernames are encoded; gameid and scheduledFor are written raw. Failures are logged,
    		// not thrown, so the caller carries on.
    		String str = "<matchdesc u1='"+encode(desc.user1)+"' u2='"+encode(desc.user2)+"' id='"+desc.gameid+"' sch='"+desc.scheduledFor+"'></matchdesc>";
    		sendString(str);
    		
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	}
    	
    }
    
    /**
     * Add a match desc to the desc container.
     * @param desc the description
     */
    public static void addServerMatchDesc(ServerMatchDesc desc) {
        matchContainer.addMatchDesc(desc);
    }
    
    public void removeServerMatchDesc(int gameid) {
       matchContainer.removeMatchDesc(gameid);
    }
    
    
    /**
     * Get a match description for a gameid
     * @param gameid the id of the game
     * @return the match desc assiociated with the id
     */
    public static ServerMatchDesc getMatchDesc(int gameid) {
    	return matchContainer.getMatchDesc(gameid);
    }
    
    
     
    /**
     * Set current fight status. 
     * @param status @see FIGHT_STATUS_XXX
     */
    public void setCurrentFightStatus(int status) {
        current_fight_status = status;
    }
    
    /**
     * Get the current fight if user has signed in on present
     * @return -1 if not found otherwise id of fight 
     */
    public int getCurrentScheduledFight() {
        return current_scheduled_fight_id;
    }
    
    public void setCurrentScheduledFight(int id) {
        current_scheduled_fight_id=id;
    }
    
    /**
     * Get a connection container with all the active connections to the boxer server
     * @return a connection container instance
     */
    public static ConnectionContainer getConnectionContainer() {
        return connections;
    }
     
    /**
     * Set current room on the connection
     * @param room the room
     */
    public void setCurrentRoom(Room room) {
        currentRoom = room;
    }
    
      
    /**
     * Remove current open connection from the container
     */
    public void removeConnection() {
        getConnectionContainer().removeConnection(this);
    }
      
    /**
     * Order matters. connectionClosed() broadcasts offline to the current room, so it must run
     * before the user is removed from that room. Errors from the remote server are ignored so the
     * rest of the cleanup still runs.
     */
    public void close() {
    	// call superclass
    	super.close();
    	// To ensure that objects are cleaned up
    	connectionClosed();
    	try {
    		if (currentServer!=null)
    			currentServer.removeBoxerConnnection(getUsername());
    	} catch(Exception ex) {}
        challengeManager.removeChallenge(getUsername());
        getCurrentRoom().removeConnection(getUsername());
        removeConnection();
        getMatchManager().removeConnection(getUsername());
        // Before signing off, which clears the fight id and status that it checks.
        checkForCheating();
        // Skipped when the user is signed in on no scheduled fight.
        if (getCurrentScheduledFight()!=-1) {
            signOffFromFight();
        }
    }
    
    /**
     * Get current fight status
     * @return current fight status 
     */
    public int getCurrentFightStatus() {
        return current_fight_status;
    }
    
    /**
     * Creates a connection
     * @param th protocol tag handler
     * @throws IOException on network error
     */
    public RenlaViaConnection(TagHandler th) throws IOException {
        super(th);
       
    }
    
    
    
    
    /**
     * Get a scheduled fight from the fight manager
     * @param id the id of the fight
     * @return a scheduledfight
     */
    public ServerScheduledFight getScheduledFight(int id) {
        return fightManager.getFight(id);
    }
    /**
     * Handle closed connection
     */
    public void connectionClosed() {
        // Broadcast errors are only logged, so close() can continue its cleanup.
        printOut("CONN CLOSED");
        String str = "<st u='"+getUsername()+"' s='offline'></st>";
        try {
            currentRoom.broadCast(str);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
    }
    
    /**
     * Clears the id before telling the fight manager. Returns the id that was signed off, or -1 if
     * there was none, so a second call returns -1.
     */
    public int signOffFromFight() {
           if (current_scheduled_fight_id==-1) {
               return -1; // could not sign off this fight
           }
           int tempId = current_scheduled_fight_id;
           current_scheduled_fight_id=-1;
           fightManager.signOff(getUsername(),tempId);
           setCurrentFightStatus(FIGHT_STATUS_NO_FIGHT);
           return tempId;
    }
    
    public int getNumberOfSignedIn(int id) {
       return fightManager.getNumberOfSignedIn(id);
    }
   
    
    /**
     * Sends an update only when the user is on a scheduled fight that is still starting up. The
     * fight's users get an opponent-canceled status.
     */
    public void checkForCheating() {
        printOut("CHECK FOR CHEATING ");
        if (current_scheduled_fight_id!=-1) {
            if (current_fight_status==FIGHT_STATUS_STARTING_UP) {
                   ServerScheduledFight sf = getScheduledFight(current_scheduled_fight_id);
                   if (sf!=null) {
	                   String str = "<sf_update signed_in='1' id='"+current_scheduled_fight_id+"' status='"+ClientScheduledFight.STATUS_OPPONENT_CANCELED+"'></sf_update>";
	                   printOut("SKODKAJ ** FIGHT CANCELED ");
	                   getConnectionContainer().sendString(getUsername(),sf.getUsers(),str);
                   }
            }
        }
        
    }
}
