/*
 * Answers a bi tag naming a user in u, decoded, by writing that user's info from the shared game
 * cache with BoxerInfoWriter and sending it to this client in a bi wrapper. Unknown users and
 * errors produce no reply.
 */
package renlavia.handlers;

import renlavia.BoxerInfoWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.zenrito.logic.BoxerInfo;
import net.seldario.sax.XMLTag;

public class GetBoxerInfoHandler extends BoxerTagHandler {

    public GetBoxerInfoHandler() {
        super();
    }
    
    public void startTag(XMLTag tag) {
        if(tag.getName().equals("bi")) {
            String username = decode(tag.getAttribute("u").getValue());
            sendBoxer(username);
        }
    }
    
    public void sendBoxer(String username) {
    	try {
			BoxerInfo info = gameCache.getBoxerInfo(username);
			if(info == null) return;

			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			
			BoxerInfoWriter.printBoxer(pw, info);
			// The flush ensures all printed text is in the StringWriter before it is read.
			pw.flush();
			
			String boxerInfoXML = writer.getBuffer().toString();
			String xml = "<bi>"+boxerInfoXML+"</bi>";
			println(xml);
			
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

}
