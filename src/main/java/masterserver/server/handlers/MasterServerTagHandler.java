/*
 * Base for master server tag handlers, giving subclasses typed access to the owning
 * MasterConnection and its listener handler and passing encode and decode on to RemoteResources;
 * its parse callbacks are empty for subclasses to override.
 */
package masterserver.server.handlers;

import boxing.server.RemoteResources;

import masterserver.server.ConnectionListenerHandler;
import masterserver.server.MasterConnection;

import net.seldario.sax.XMLTag;
import net.seldario.xmlserver.TagHandler;

public class MasterServerTagHandler extends TagHandler{

    
    public ConnectionListenerHandler getListeners(){
        return getMasterConnection().getListeners();
    }
    
    
    public String encode(String str){
		return RemoteResources.encode(str);
    }
    public String decode(String str){
		return RemoteResources.decode(str);
	}
    public MasterConnection getMasterConnection(){
        // The cast throws ClassCastException unless this handler's connection is a
        // MasterConnection.
        return (MasterConnection)getConnection();
    }

    public void characters(String str) {
        
    }

    public void endDocument() {
        
    }

    public void endTag(XMLTag tag) {
        
    }

    public void startDocument() {
        
    }

    public void startTag(XMLTag tag) {
        
    }

}
