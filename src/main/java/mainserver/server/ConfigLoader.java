/*
 * Fetches a user's server config from RemoteResources and parses it with this object as the
 * handler, so the inherited ConfigHandler fills config, which loadConfig returns.
 */
package mainserver.server;

import boxing.server.RemoteResources;

import java.io.IOException;

import mainserver.server.handlers.admin.ConfigHandler;

import net.seldario.sax.SimpleXMLParser;
import net.seldario.sax.XMLTag;

public class ConfigLoader extends  ConfigHandler{

	public Config loadConfig(String username) {
		try {
			SimpleXMLParser parser=new SimpleXMLParser(this);
			parser.parse(RemoteResources.getServerConfig(username));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
	
	

	/**
	 * Overrides the inherited endTag with an empty body, so no end-tag handling runs during
	 * parsing.
	 */
	public void endTag(XMLTag tag) {
		
		}
	
	public static void main (String args[]) throws IOException {
		new ConfigLoader();
		
	}
}
