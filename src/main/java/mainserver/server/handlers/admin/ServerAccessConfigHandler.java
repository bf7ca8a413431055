/*
 * Passes access-config tags to an AccessConfigHandler. When the access element ends, it saves the
 * result under this connection's username, sets it on the bound remote server and calls
 * memberListUpdated. A new inner handler is created at each opening access tag, so one element's
 * settings do not carry over into the next.
 */
package mainserver.server.handlers.admin;

import mainserver.server.AccessConfigLoader;
import mainserver.server.handlers.AccessConfigHandler;
import mainserver.server.handlers.MainServerTagHandler;

import net.seldario.sax.XMLTag;

public class ServerAccessConfigHandler extends MainServerTagHandler {
    AccessConfigHandler handler = new AccessConfigHandler();

    public void startTag(XMLTag tag) {
        if (tag.getName().equals("access")) {
            handler = new AccessConfigHandler();
        }
        handler.startTag(tag);
    }

    public void endTag(XMLTag tag) {
        // The inner handler sees the closing tag first, so its accessConfig is complete before it
        // is saved and applied.
        handler.endTag(tag);
        if (tag.getName().equals("access")) {
            AccessConfigLoader loader = new AccessConfigLoader();
            loader.saveAccessConfig(getMainServerConnection().getUsername(), handler.accessConfig);
            getMainServerConnection().getServer().setAccessConfig(handler.accessConfig);
            memberListUpdated();
        }
    }
}
