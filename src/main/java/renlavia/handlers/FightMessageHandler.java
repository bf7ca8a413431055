/*
 * Remembers the id from an fm start tag, then passes the tag's decoded text to the match manager
 * as this user's message for that fight.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class FightMessageHandler extends BoxerTagHandler {
    int id;
    
    public void startTag(XMLTag tag) 
    {
        if(tag.getName().equals("fm")) {
            this.id = Integer.parseInt(tag.getAttribute("id").getValue());
        }
    }
    
    public void characters(String message) 
    {           
        getBoxerConnection().getMatchManager().fightMessage(id,getUsername(),decode(message));
    }

}
