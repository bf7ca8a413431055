/*
 * Handles a cheat tag by decoding its username attribute and looking up that boxer's connection on
 * the server.
 */
package mainserver.server.handlers;

import net.seldario.sax.XMLTag;

public class CheatHandler extends MainServerTagHandler {

    public void startTag(XMLTag tag) {
       if(tag.getName().equals("cheat")){
            String username = decode(tag.getAttribute("username").getValue());
            getMainServerConnection().getServer().getBoxerConnection(username);
        }
    }

}
