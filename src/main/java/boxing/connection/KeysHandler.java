/*
 * Collects a key/value string from text; on the end of any tag, it converts the string with
 * MapConverter and hands the map to keysReceived.
 */
package boxing.connection;

import java.util.Map;

import net.seldario.collection.MapConverter;
import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxer Engine </p>
 *
 * <p>Description: </p>
 *
 *
 */
public class KeysHandler extends ClientTagHandler {
    public KeysHandler() {
    }

    String keys = "";

    public void startDocument() {
    }


    public void endTag(XMLTag tag) {
        System.out.println("KAJKAGE");
        Map<String, String> map = MapConverter.convertKeyValuePairStringToMap(keys);
        getResponseHandler().keysReceived(map);
    }

    public void startTag(XMLTag tag) {
    }

    public void characters(String s) {
        // Each call replaces the stored text rather than appending to it.
        this.keys = s;
    }

    public void endDocument() {

    }
}
