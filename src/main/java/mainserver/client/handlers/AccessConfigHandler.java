/*
 * Reuses the server-side access-config parser: every start and end tag is fed to it, and when the
 * access element closes, the config it built is handed to the connection, which forwards it to all
 * listeners.
 */
package mainserver.client.handlers;

import net.seldario.sax.XMLTag;

/**
 * Passes access configuration received from the server on to the client connection.
 *
 */
public class AccessConfigHandler extends MainserverClientTagHandler {

	mainserver.server.handlers.AccessConfigHandler configHandler = new mainserver.server.handlers.AccessConfigHandler();
	@Override
	public void startDocument() {}


	@Override
	public void startTag(XMLTag tag) 
	{
		configHandler.startTag(tag);
	}

	
	public void endTag(XMLTag tag) 
	{
		configHandler.endTag(tag);
		if(tag.getName().equals("access"))
		{
			getClientConnection().accessConfigReceived(configHandler.getAccessConfig());
		}
	    
	}

}
