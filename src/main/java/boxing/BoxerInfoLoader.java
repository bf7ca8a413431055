/*
 * Turns colours written as "r;g;b" into AWT Colors; its endElement callback ignores every element.
 */
package boxing;

import boxing.xml.DocumentHandler;

import java.awt.Color;
import java.util.StringTokenizer;

public class BoxerInfoLoader extends DocumentHandler {

    public BoxerInfoLoader() {
    }

    /**
     * For example "255;0;0" yields red. Fewer than three parts throws NoSuchElementException, a
     * non-number throws NumberFormatException, a value outside 0 to 255 fails in the Color
     * constructor, and parts after the third are ignored.
     */
    public static Color decodeColor(final String color) {
        final StringTokenizer st = new StringTokenizer(color, ";");
        final int r = new Integer((String) st.nextElement()).intValue();
        final int g = new Integer((String) st.nextElement()).intValue();
        final int b = new Integer((String) st.nextElement()).intValue();
        return new Color(r, g, b);
    }

    public void endElement(String name) {
    }

}
