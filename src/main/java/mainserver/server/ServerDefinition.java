/*
 * Describes a game server by username, location, address and user limit, with its own
 * AccessConfig. size reports usersOnline here, while RemoteServer overrides it with its live boxer
 * count.
 */
package mainserver.server;

public class ServerDefinition {
	AccessConfig accessConfig=new AccessConfig();
	
	public String name="";
	public String username="";
	public String country="";
	public String city="";
	public int limit=0;
	public int usersOnline;
	
	public String ip="";
	public int port;
	
	
	public String toString() {
		return username+" port "+port+" at location :("+city+","+country+")";
	}
	
	public AccessConfig getAccessConfig(){
		return accessConfig;
	}
	
	public int size() {
		return usersOnline;
	}
}
