/*
 * Reads a BrainInfo from an XML stream. loadBrainInfo creates a fresh BrainInfo and runs
 * SimpleXMLParser with a BXMLDocumentHandler around this object, whose startElement copies the
 * integer value attribute of offence, level and distance elements into it. Other elements are
 * ignored, absent ones keep their defaults, and a repeated element leaves its last value.
 */
package boxing;

import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.seldario.sax.SimpleXMLParser;

public class BrainInfoLoader extends DocumentHandler {

    BrainInfo info;

    public BrainInfoLoader() {
    }

    public BrainInfo loadBrainInfo(InputStream in) throws IOException {
        // Each call creates a new object, but the shared field means two loads at once on one
        // loader would mix results.
        info = new BrainInfo();

        try {
            final SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(this));
            parser.parse(new InputStreamReader(in));
        }

        catch(Exception e) {
            // Any parse failure becomes an IOException, with only the message carried over.
            throw new IOException(e.getMessage());
        }

        return info;
    }

    public void startElement(String name, BXMLAttributeList attr) { 

        if (name.equals("offence")) {
            // A value of "7" sets offence to 7; a value that is not a number throws
            // NumberFormatException.
            info.offence = new Integer(attr.getValue("value")).intValue();
        }
        
        else if (name.equals("level")) {
            info.level = new Integer(attr.getValue("value")).intValue();
        }

        else if (name.equals("distance")) {
            info.distance = new Integer(attr.getValue("value")).intValue();
        }

    }
}
