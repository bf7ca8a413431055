/*
 * Handles ch tags: action cancel removes this user's challenge, and any other action records a
 * challenge to the decoded to user for the given room. A member with valid membership then sends
 * <ch fr='me'> to the target in the current room; others get the membership-expired message.
 */
package renlavia.handlers;

import renlavia.RenlaViaConnection;

import java.io.IOException;

import net.seldario.sax.XMLTag;

public class ChallengeHandler extends BoxerTagHandler {

	/* SAX */
	public void startDocument() { }
	public void endDocument() { }
	
	public void endTag(XMLTag tag) 
	{
	}
	
	public void startTag(XMLTag tag) {
		if(tag.getName().equals("ch")) {
		    
		    if(tag.getAttribute("action").getValue().equals("cancel")) {
		        RenlaViaConnection.challengeManager.removeChallenge(getUsername());
		        return;
		    }
		    
		    String to = decode(tag.getAttribute("to").getValue());
			String room = tag.getAttribute("room").getValue(); 
			// The challenge is stored before the membership check, so it is kept even when no
			// message goes out.
			RenlaViaConnection.challengeManager.addChallenge(getUsername(),to,room);
			try {
			    if(super.isMemberValid()) {
			        challenge(to);
			    } else {
			        sendMembershipExpiredMessage();
			    }
            } catch (IOException e) {
                e.printStackTrace();
            }
            
		}
	}
	
	public void challenge(String username) throws IOException {
		RenlaViaConnection conn = this.getBoxerConnection().getCurrentRoom().getConnection(username);
		
		// A target with invalid membership, or one not in the room, gets nothing, and the
		// challenger is not told.
		if(conn != null && !conn.isMemberValid()) {
		    return;
		}
		
		if(conn != null) {
			String xml = "<ch fr='"+this.encode(getUsername())+"'></ch>";
			conn.sendString(xml);
		}
	}
	
	
	public void characters(String chars) 
	{
	}
}
