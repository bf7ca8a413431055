/*
 * Broadcasts each login attempt to every registered LoginListener; being a LoginListener itself,
 * one handler can be registered inside another.
 */
package masterserver.server;

import java.util.Enumeration;
import java.util.Hashtable;

import masterserver.server.listeners.LoginListener;

public class ConnectionListenerHandler implements LoginListener{
	Hashtable loginListeners=new Hashtable();
	public void addLoginListener(LoginListener l){
		// The listener is its own key, so adding one twice keeps a single entry.
		loginListeners.put(l,l);
	}
	public void removeLoginListener(LoginListener l){
		loginListeners.remove(l);
	}
	public void logIn(MasterConnection connection, String username, String password) {
		Enumeration e=loginListeners.elements();
		while(e.hasMoreElements()){
			LoginListener l=(LoginListener) e.nextElement();
			l.logIn(connection,username,password);
		}		
	}


}
