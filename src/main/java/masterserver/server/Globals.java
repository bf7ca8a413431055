/*
 * Holds one connection container, created when the class loads, that every caller of
 * getConnectionContainer shares.
 */
package masterserver.server;

import net.seldario.xmlserver.BasicConnectionContainer;

public class Globals {
	private static BasicConnectionContainer connectionContainer=new BasicConnectionContainer();
	
	public static BasicConnectionContainer getConnectionContainer(){
		return connectionContainer;
	}
}
