/*
 * Reads and writes a user's access rules through RemoteResources, parsing the fetched XML with
 * this object as the handler so the inherited AccessConfigHandler fills accessConfig.
 */
package mainserver.server;

import boxing.server.RemoteResources;

import java.io.StringReader;

import mainserver.server.handlers.AccessConfigHandler;

import net.seldario.sax.SimpleXMLParser;

public class AccessConfigLoader extends AccessConfigHandler{
	/**
	 * If fetching or parsing throws, the stack trace is printed and whatever accessConfig holds at
	 * that point is returned.
	 */
	public AccessConfig loadAccessConfig(String username) {
		try {
			SimpleXMLParser parser=new SimpleXMLParser(this);
			parser.parse(new StringReader(RemoteResources.getAccessConfig(username)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessConfig;
	}
	
	public void saveAccessConfig(String username,AccessConfig c) {
		try {
			RemoteResources.saveAccessConfig(username,c.toXml());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
