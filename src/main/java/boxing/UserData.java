/*
 * Serializable holder of a username and a role number, where ADMIN is role 1.
 */
package boxing;

import java.io.Serializable;

public class UserData implements Serializable {

	public static int ADMIN = 1;

	public String username;

	public int role;

}
