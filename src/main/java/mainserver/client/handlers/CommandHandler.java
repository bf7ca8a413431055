/*
 * Reacts to command elements: a name of stop or start triggers the connection's stop or start
 * fan-out to listeners, and any other name is ignored.
 */
package mainserver.client.handlers;

import net.seldario.sax.XMLTag;

public class CommandHandler extends MainserverClientTagHandler {

	
	public void startTag(XMLTag tag) 
	{
		String command = tag.getAttribute("name").getValue();
		tag.getAttribute("value").getValue();
		if(command.equals("stop"))
		{
			super.getClientConnection().stop();
		}
		else if(command.equals("start"))
		{
			super.getClientConnection().start();
		}
	}

}
