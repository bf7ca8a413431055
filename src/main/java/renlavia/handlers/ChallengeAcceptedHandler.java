/*
 * Handles a cha tag with which this user answers a challenge from the decoded to user. If the
 * challenge manager holds that challenge open, the challenger receives <cha fr='me'>; if
 * challengeAccepted then returns false, this user receives a canceled ch tag.
 */
package renlavia.handlers;

import renlavia.RenlaViaConnection;

import net.seldario.sax.XMLTag;

public class ChallengeAcceptedHandler extends BoxerTagHandler {

	/* SAX */
	public void startDocument() { }
	public void endDocument() { }
	
	public void endTag(XMLTag tag) 
	{
	}
	
	public void startTag(XMLTag tag) {
		if(!super.isMemberValid()) {

		}
		
		if(tag.getName().equals("cha")) {
			String to = decode(tag.getAttribute("to").getValue());
			if(RenlaViaConnection.challengeManager.isChallengeOpen(this.getUsername(),to)) {
				acceptChallenge(to);
			}
			
			if(!RenlaViaConnection.challengeManager.challengeAccepted(this.getUsername(),to)) {
				sendString("<ch action='canceled'></ch>");
			}
		}
	}
	
	public void acceptChallenge(String to) {
		// The challenger must be in this user's current room, or nothing is sent.
		RenlaViaConnection conn = this.getBoxerConnection().getCurrentRoom().getConnection(to);
		if(conn != null) {
			String xml = "<cha fr='"+this.encode(getUsername())+"'></cha>";
			conn.sendString(xml);
		}
	}
	
	
	public void characters(String chars) 
	{
	}
}
