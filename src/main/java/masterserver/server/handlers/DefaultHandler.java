/*
 * Tag handler whose five parse callbacks all have empty bodies, so any document it is given has no
 * effect.
 */
package masterserver.server.handlers;

import net.seldario.sax.XMLTag;
import net.seldario.xmlserver.TagHandler;

public class DefaultHandler extends TagHandler{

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
