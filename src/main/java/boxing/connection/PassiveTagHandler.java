package boxing.connection;

import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p>Description: Client side tag parser </p>
 *
 *
 */

public class PassiveTagHandler extends ClientTagHandler {

    /**
     * Ignores every callback, so tags routed here are consumed without effect.
     */
    public void startDocument() {

    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {

    }

    public void endDocument() {

    }

    public void characters(String text) {

    }
}
