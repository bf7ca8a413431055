/*
 * Callback for a login attempt, given the connection, username and password.
 */
package masterserver.server.listeners;

import masterserver.server.MasterConnection;

public interface LoginListener{
	public void logIn(MasterConnection connection, String username, String password);

}
