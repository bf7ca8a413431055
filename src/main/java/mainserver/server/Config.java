/*
 * Holds a server's country, city and user limit and renders them as a config XML block, with
 * country and city passed through RemoteResources.encode.
 */
package mainserver.server;

import boxing.server.RemoteResources;

public class Config {
	public String country="";
	public String city="";
	public int limit=10;

	
	public String toXML() {
		String xml="<config>\n";
		xml+="<country value='"+RemoteResources.encode(country)+"'>\n</country>\n";
		xml+="<city value='"+RemoteResources.encode(city)+"'>\n</city>\n";
		xml+="<limit value='"+limit+"'>\n</limit>\n";
		xml+="</config>\n";
		return xml;
	}
}
