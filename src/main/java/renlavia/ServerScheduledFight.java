/*
 * Wraps a stored scheduled fight and tracks which of its two fighters have signed in, using the
 * users table as a set of names. The sign-in count drives getStatus: one gives waiting, two gives
 * starting up, and any other count gives no status.
 */
package renlavia;

import boxing.ClientScheduledFight;
import boxing.ScheduledFight;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This is a serverside scheduled fight. It wraps
 * a ScheduledFight and manages the list of users
 * who have signed in for it.
 */

public class ServerScheduledFight {
	ScheduledFight scheduledFight;
	public Hashtable users = new Hashtable();

	public ServerScheduledFight(ScheduledFight sf)
	{
		scheduledFight = sf;
	}

	public ScheduledFight getScheduledFight()
	{
		return scheduledFight;
	}

	public boolean isOpponentSignedIn(String username)
	{
		// Any name other than username1 is treated as the second fighter, so for that name the
		// presence of username1 is checked.
		if (username.equals(scheduledFight.username1))
		{
			if (users.get(scheduledFight.username2) != null)
				return true;
		} else
		{
			if (users.get(scheduledFight.username1) != null)
				return true;
		}
		return false;
	}

	public int getId()
	{
		return scheduledFight.id;
	}

	private void addUser(String user)
	{
		users.put(user, user);
	}

	public int getStatus()
	{
		int n = getNumberOfSignIns();
		if (n == 1)
			return ClientScheduledFight.STATUS_WAITING;
		if (n == 2)
			return ClientScheduledFight.STATUS_STARTING_UP;
		return ClientScheduledFight.STATUS_NO_STATUS;
	}

	public boolean signIn(String username)
	{
		// A second sign-in by the same fighter stores the same key again, so the count never goes
		// above two.
		if (username.equals(scheduledFight.username1) |
			username.equals(scheduledFight.username2))
		{
			addUser(username);
			return true;
		}
		return false;
	}

	public void signOff(String username)
	{
		users.remove(username);
	}

	public int getNumberOfSignIns()
	{
		return users.size();
	}

	public Enumeration getUsers()
	{
		return users.elements();
	}

}
