/*
 * Handles command tags; only the name serverlist has an effect, which resends the list of running
 * servers to this client.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class CommandHandler extends BoxerTagHandler {
	
    public void startTag(XMLTag tag) {
    	if(tag.getName().equals("command")) {
    		String command = tag.getAttribute("name").getValue();
    		String parameters = tag.getAttribute("parameters").getValue();
    		
    		if(command.equals("serverlist")) {
    		    super.sendServerList();
    		}
    	}
    }
    
}
