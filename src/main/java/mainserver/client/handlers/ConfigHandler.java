/*
 * Feeds start tags to the admin ConfigHandler parser and, when config closes, publishes the Config
 * it built.
 */
package mainserver.client.handlers;

import net.seldario.sax.XMLTag;

/**
 * Passes configuration received from the server on to the client connection.
 *
 */
public class ConfigHandler extends MainserverClientTagHandler {

	mainserver.server.handlers.admin.ConfigHandler handler = new mainserver.server.handlers.admin.ConfigHandler();
	public void startTag(XMLTag tag) 
	{
		handler.startTag(tag);
	}

	
	public void endTag(XMLTag tag) 
	{
		if(tag.getName().equals("config"))
		{	     
            // setConfig runs first so that listeners calling getConfig inside configReceived
            // already see the new values.
            getClientConnection().setConfig(handler.config);
            getClientConnection().configReceived(handler.config);
		}
	    
	}

}
