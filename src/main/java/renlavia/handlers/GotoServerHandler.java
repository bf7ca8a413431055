/*
 * Passes the decoded server name and the password from a goto_server tag to gotoServer.
 */
package renlavia.handlers;

import net.seldario.sax.XMLTag;

public class GotoServerHandler extends BoxerTagHandler {
    
    public GotoServerHandler() {
        super();
    }
    
    public void startTag(XMLTag tag) {
        if(tag.getName().equals("goto_server")) {
            String servername = decode(tag.getAttribute("name").getValue());
            // The password is used as received, unlike the decoded name.
            String password = tag.getAttribute("password").getValue();
            super.gotoServer(servername,password);
        }
    }
    
}
