/*
 * Loads a keyboard configuration sent as text. The text is decoded and streamed into
 * KeyBoardConfigLoader, and the result becomes the current configuration through Constants only
 * when it is not null; the outcome is printed either way.
 */
package boxing.connection;

import boxing.Constants;
import boxing.keyboard.KeyBoardConfigLoader;
import boxing.keyboard.KeyConfiguration;

import java.io.InputStream;
import java.io.StringBufferInputStream;

import net.seldario.sax.XMLTag;

/**
 * <p>Title: Abstract Boxing Engine</p>
 *
 * <p>Description: Client side tag parser</p>
 *
 *
 */

public class KbConfigHandler extends ClientTagHandler {

    public void startDocument() {
    }

    public void endTag(XMLTag tag) {

    }

    public void startTag(XMLTag tag) {

    }

    public void endDocument() {

    }

    public void characters(String str)  {
        KeyBoardConfigLoader loader = new KeyBoardConfigLoader();
        str = decode(str);
        // StringBufferInputStream passes on only the low eight bits of each character.
        InputStream in = new StringBufferInputStream(str);
        KeyConfiguration loadedConfig = loader.loadConfig(in);
        if (loadedConfig != null) {
            Constants.setCurrentKeyConf(loadedConfig);
        }
        System.out.println("LOADED KB CONFIG " + loadedConfig );
    }
}
