/*
 * Stores a key setting for this user from the name and value attributes of any tag it receives,
 * without checking the tag name.
 */
package renlavia.handlers;

import boxing.server.RemoteResources;

import net.seldario.sax.XMLTag;

public class KeyHandler extends BoxerTagHandler {

    public KeyHandler() {
        super();
    }
    
    public void startTag(XMLTag tag) {
        String name = tag.getAttribute("name").getValue();
        String keyConfig = tag.getAttribute("value").getValue();
        RemoteResources.setKey(getBoxerConnection().getUsername(),name,keyConfig);
    }
}
