/*
 * Reports a ping: the decoded f attribute and the integer t attribute of a png start tag go to
 * pingReceived. Other tags and text are ignored, and a non-numeric t throws NumberFormatException.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p>Description: Client side tag handler</p>
 *
 *
 */

public class PingHandler extends ClientTagHandler {

    public void startDocument() {

    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("png")) {
            String from = decode(tag.getAttribute("f").getValue());
            int time = Integer.parseInt(tag.getAttribute("t").getValue());
            getResponseHandler().pingReceived(from, time);
        }
    }

    public void endDocument() {

    }

    public void characters(String text)  {

    }
}
