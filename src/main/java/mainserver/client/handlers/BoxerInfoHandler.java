/*
 * Turns each bi element into a BoxerInfo at its start tag, decoding u and parsing w, l and d as
 * won, lost and draw counts.
 */
package mainserver.client.handlers;

import net.zenrito.logic.BoxerInfo;
import net.seldario.sax.XMLTag;

public class BoxerInfoHandler extends MainserverClientTagHandler {

	
	public void startTag(XMLTag tag) {
		if(tag.getName().equals("bi"))
		{
			BoxerInfo bi = new BoxerInfo();
			bi.id = decode(tag.getAttribute("u").getValue());
			// Integer.parseInt throws NumberFormatException on non-numeric text, so no BoxerInfo
			// is delivered.
			bi.won = Integer.parseInt(tag.getAttribute("w").getValue());
			bi.lost = Integer.parseInt(tag.getAttribute("l").getValue());
			bi.draw = Integer.parseInt(tag.getAttribute("d").getValue());		
			getClientConnection().boxerInfoReceived(bi);
		}
		
	}
	
	public void endTag(XMLTag tag) {
		if(tag.getName().equals("bi"))
		{
			
		}
		
	}

}
