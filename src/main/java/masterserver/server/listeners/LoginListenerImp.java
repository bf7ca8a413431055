/*
 * Checks credentials by loading player info; a null result or any exception replies with failure
 * and closes the connection, while success sends nothing here.
 */
package masterserver.server.listeners;

import boxing.server.RemoteResources;

import masterserver.server.MasterConnection;

import net.zenrito.logic.BoxerInfo;

public class LoginListenerImp implements LoginListener{
	public void logIn(MasterConnection connection, String username, String password) {
		try{
			BoxerInfo info=RemoteResources.loadPlayerInfo(username,password);			
			if(info==null){
				connection.loginFailed();	
			}
		}catch(Exception e){
			connection.loginFailed();
		}
	}
}
