/*
 * Reports a failed boxer creation: each characters call decodes its text and makes its own
 * createBoxerFailed report, while tags are ignored.
 */
package boxing.connection;

import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p>Description: Client side tag parser</p>
 *
 *
 */

public class CreateFailedTagHandler extends  ClientTagHandler {

    public void startDocument() {
    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {

    }

    public void endDocument() {

    }

    public void characters(String message)  {
        getResponseHandler().createBoxerFailed(decode(message));
    }
}
