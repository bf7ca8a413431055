/*
 * Handles login requests: only a login start tag matters, and its u and p attributes go, with this
 * connection, to the connection's login listeners.
 */
package masterserver.server.handlers;

import net.seldario.sax.XMLTag;

public class LoginHandler extends MasterServerTagHandler{

    public void characters(String str) {
        
    }

    public void endDocument() {
        
    }

    public void endTag(XMLTag tag) {
        
    }

    public void startDocument() {
        
    }

    public void startTag(XMLTag tag) {
        // Every other tag and every other callback is ignored.
        if(tag.getName().equals("login")){
            String username=tag.getAttribute("u").getValue();
            String password=tag.getAttribute("p").getValue();            
            
            getListeners().logIn(getMasterConnection(),username,password);
        }
    }

}
