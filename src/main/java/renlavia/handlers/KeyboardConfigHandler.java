/*
 * Saves keyboard configuration text received as character data under a per-user remote key; the
 * document and tag callbacks do nothing.
 */
package renlavia.handlers;

import boxing.server.RemoteResources;

import net.seldario.sax.XMLTag;

public class KeyboardConfigHandler extends BoxerTagHandler {

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startTag(XMLTag tag) {
    }

    @Override
    public void endTag(XMLTag tag) {
    }

    @Override
    public void characters(String chars) {
        String username = getUsername();
        // For user "ana" the key is "kb_ana"; each text chunk sets the key again with its own
        // decoded value.
        RemoteResources.setKey("kb_" + username, decode(chars));
    }
}
