/*
 * Builds Ratings from an XML stream. loadRatings stores the target and runs a parser that calls
 * startElement and endElement. Each boxer element opens a new BoxerInfo, the elements after it set
 * fields from their value (or name) attribute, and the closing boxer tag adds that info to the
 * Ratings. Because Ratings keeps insertion order, the order of boxer elements in the document
 * becomes the ranking order.
 */
package boxing;

import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.io.InputStream;
import java.io.InputStreamReader;

import net.zenrito.graphics.Colors;
import net.seldario.sax.SimpleXMLParser;

public class RatingsLoader extends DocumentHandler {
    private boolean isBoxer = false;
    private int ratingPoints = 100000;
    private boolean first = true;
    net.zenrito.logic.BoxerInfo currentBoxer;
    Ratings ratings;
    ResourceProvider loader;

    public RatingsLoader(ResourceProvider loader) {
        this.loader = loader;
    }

    /**
     * Sets the target before parsing because endElement adds to it. ratingPoints is not reset, so
     * a reused loader keeps counting down from where it stopped.
     */
    public void loadRatings(InputStream in, Ratings ratings) throws Exception {
        this.ratings = ratings;
        SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(
                this));
        parser.parse(new InputStreamReader(in));
    }

    public void startElement(String name, BXMLAttributeList attr) {
        if (name.equals("boxer")) {
            isBoxer = true;
          

            currentBoxer = new net.zenrito.logic.BoxerInfo();
            // Counts down 1000 per boxer: the first boxer brings it from 100000 to 99000 and the
            // second to 98000. The value is not stored on the boxer here.
            ratingPoints -= 1000;
            currentBoxer.id = attr.getValue("id");
        } else if (name.equals("level")) {
            // A field element seen before any boxer element fails on the null currentBoxer. A
            // missing or non-numeric value makes Integer.parseInt throw NumberFormatException.
            currentBoxer.setLevel(Integer.parseInt(attr.getValue("value")));
        } else if (name.equals("agr")) {
            currentBoxer.agr = Integer.parseInt(attr.getValue("value"));
        } else if (name.equals("name")) {
            currentBoxer.name = attr.getValue("value");
        } else if (name.equals("color")) {
            currentBoxer.color = attr.getValue("value");
        } else if (name.equals("haircolor")) {
            currentBoxer.hairColor = attr.getValue("value");
        } else if (name.equals("head")) {
            // The head element carries its face name in a name attribute rather than a value
            // attribute.
            currentBoxer.faceName = attr.getValue("name");
        } else if (name.equals("won")) {
            currentBoxer.won = Integer.parseInt(attr.getValue("value"));
        } else if (name.equals("lost")) {
            currentBoxer.lost = Integer.parseInt(attr.getValue("value"));
        } else if (name.equals("ko")) {
            currentBoxer.ko = Integer.parseInt(attr.getValue("value"));
        } else if (name.equals("draw")) {
            currentBoxer.draw = Integer.parseInt(attr.getValue("value"));
        } else if (name.equals("ischampion")) {
        } else if (name.equals("isplayer")) {
            ((net.zenrito.logic.BoxerInfo) currentBoxer).isPlayer = true;
        } else if (name.equals("trunkscolor")) {
            // The trunks color text is turned into a color object through the graphics library's
            // Colors lookup.
            currentBoxer.trunksColor = Colors.getColor(attr.getValue("value"));
        } else if (name.equals("ratingpoints")) {

        }

    }

    public void endElement(String name) {
        if (name.equals("boxer")) {
            // Because Ratings replaces entries by id, a repeated id in the stream keeps only its
            // last boxer, placed at the end.
            ratings.addBoxerInfo(currentBoxer);
            isBoxer = false;
        }
    }
}
