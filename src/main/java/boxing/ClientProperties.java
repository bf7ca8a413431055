/*
 * Reads connection settings from the resource bundle named client, loaded once in the constructor.
 * The getters return values as stored, with ports as text for the caller to parse. A missing
 * bundle or key throws MissingResourceException. main prints four of the values, but not the
 * script root.
 */
package boxing;

import java.util.ResourceBundle;

public class ClientProperties {

    ResourceBundle bundle;

    public ClientProperties() {
        bundle = ResourceBundle.getBundle("client");

    }

    public String getHost() {
        return bundle.getString("host");
    }

    public String getPort() {
        return bundle.getString("port");
    }

    public String getGameStatePort() {
        return bundle.getString("gameStatePort");
    }

    public String getServletUrl() {
        return bundle.getString("servletUrl");
    }

    public String getScriptRoot() {
        return bundle.getString("scriptRoot");
    }

    public static void main(String args[]) {
        ClientProperties cp = new ClientProperties();
        
        System.out.println(cp.getHost());
        System.out.println(cp.getPort());
        System.out.println(cp.getGameStatePort());
        System.out.println(cp.getServletUrl());
    }
}
