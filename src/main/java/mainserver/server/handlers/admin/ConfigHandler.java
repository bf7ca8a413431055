/*
 * Collects server settings from a config element and saves them when the element closes. The child
 * tags city, country and limit fill one Config object as they arrive. At the closing config tag
 * the settings are written to storage under the server's encoded username and set on the remote
 * server, and the admin gets a message saying whether this worked.
 */
package mainserver.server.handlers.admin;

import boxing.server.RemoteResources;

import java.io.IOException;

import mainserver.server.Config;
import mainserver.server.handlers.MainServerTagHandler;

import net.seldario.sax.XMLTag;

public class ConfigHandler extends MainServerTagHandler {
    /**
     * One Config object is reused for the handler's whole life, so a field missing from a later
     * config element keeps its earlier value.
     */
    public Config config = new Config();

    public void startTag(XMLTag tag) {
        if (!tag.getName().equals("config")) {
            if (tag.getName().equals("city")) {
                config.city = decode(tag.getAttribute("value").getValue());
            } else if (tag.getName().equals("country")) {
                config.country = decode(tag.getAttribute("value").getValue());
            } else if (tag.getName().equals("limit")) {
                // A non-numeric limit throws NumberFormatException here, outside the try block
                // used for saving.
                config.limit = Integer.parseInt(tag.getAttribute("value").getValue());
            }
        }
    }

    public void endTag(XMLTag tag) {
        if (tag.getName().equals("config")) {
            try {
                // Storage is written first. If that throws, setConfig is skipped and the failure
                // message is sent instead.
                saveServerConfig((encode(getMainServerConnection().getServer().username)), config);
                getMainServerConnection().getServer().setConfig(config);
                getMainServerConnection().sendMessage("Configuration saved");
            } catch (Exception e) {
                e.printStackTrace();
                getMainServerConnection().sendMessage("Configuration could not be saved");
            }
        }
    }

    public static void saveServerConfig(String username, Config config) throws IOException {
        RemoteResources.saveServerConfig(username, config.toXML());
    }


}
