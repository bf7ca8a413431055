package renlavia;

import boxing.server.RemoteResources;

import java.io.IOException;

import net.seldario.xmlserver.TagHandler;
import net.seldario.xmlserver.UserConnection;

/**
 * Basic user connection for chat, game rooms etc.
 */
public class BasicRenlaViaConnection extends UserConnection {

	/**
	 * Both encode and decode delegate to RemoteResources; subclasses can override encode, as
	 * RenlaViaConnection does.
	 */
	public String encode(String str) {
    	return RemoteResources.encode(str);
    }
    public String decode(String str) {
        return RemoteResources.decode(str);
    }
    
    
    
    /**
     * Creates a connection
     * @param th protocol tag handler
     */
    public BasicRenlaViaConnection(TagHandler th)  throws IOException{
        super(th);
    }


    /**
     * Handle closed connection
     */
    public void connectionClosed() {
    	
    }

}
