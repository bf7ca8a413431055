/*
 * Keeps a status string per username in a Hashtable, whose methods are synchronized and which
 * rejects null keys and values.
 */
package boxing;

import java.util.Hashtable;

public class UserStatusManager {
	private Hashtable userStatus = new Hashtable();

	public void setUserStatus(String username, String status) {
		userStatus.put(username, status);
	}

	public void removeUser(String user) {
		userStatus.remove(user);
	}

	public void clear() {
		userStatus.clear();
	}

	public String getUserStatus(String username) {
		String status = (String) userStatus.get(username);
		return status;
	}

	public boolean userOnline(String username) {
		// A user counts as online unless the stored status equals "offline".
		return !getUserStatus(username).equals("offline");
	}

}
