/*
 * Base for the main server's tag handlers: it has empty document callbacks for subclasses to
 * override, a typed accessor for the connection, and the ban step that runs when access lists
 * change. memberListUpdated first adds each banned user's addresses to the banned-IP map, then
 * disconnects any banned user who is online.
 */
package mainserver.server.handlers;

import renlavia.RenlaViaConnection;
import renlavia.handlers.BaseTagHandler;

import boxing.ip.IpFunctions;

import java.util.Enumeration;
import java.util.Map;

import mainserver.server.AccessConfig;
import mainserver.server.MainServerConnection;

import net.seldario.sax.XMLTag;

public class MainServerTagHandler extends BaseTagHandler {

    public MainServerConnection getMainServerConnection(){
        return(MainServerConnection) getConnection();
    }
    
    public void memberListUpdated() {
        AccessConfig config = getMainServerConnection().getServer().getAccessConfig();
        addBannedUsersToBannedIps(config.getBanned().getMembers(), config.getBannedIps());
    	// An Enumeration can be walked only once and the first one was used up above, so the
    	// banned members are fetched again.
    	Enumeration e = config.getBanned().getMembers();
        while(e.hasMoreElements()) {
        	String user = (String)e.nextElement();
        	RenlaViaConnection conn = getMainServerConnection().getServer().getBoxerConnection(user);
        	if(conn != null) {
        		// The message goes out before removal and close so the user can still receive it.
        		conn.sendServerMessage(user + " : you have been banned");
        		getMainServerConnection().getServer().removeBoxerConnnection(user);
        		conn.close();
        	}	
        }
    }

    /**
     * Passes every banned name, with the same map, to IpFunctions.getIpsForUser and returns that
     * same map.
     */
    public Map<String,String> addBannedUsersToBannedIps(Enumeration bannedMembers, Map<String, String> bannedIps) {
        while(bannedMembers.hasMoreElements()) {
            String bannedMember = (String) bannedMembers.nextElement();
            IpFunctions.getIpsForUser(bannedMember, bannedIps);
        }
        
        return bannedIps;
    }
	public void startDocument() {
	}

	public void endTag(XMLTag tag) {
	}

	public void startTag(XMLTag tag) {
	}

	public void endDocument() {
	}

	public void characters(String text) {
	}
}
