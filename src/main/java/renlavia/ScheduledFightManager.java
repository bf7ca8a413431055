/*
 * Tracks one live ServerScheduledFight for each fight id while anyone is signed in to it. On the
 * first sign-in, signIn builds the wrapper from the user's stored fights and registers it only if
 * that user is one of the fight's two fighters. signOff drops the wrapper once the last user
 * leaves. Both signIn and signOff are synchronized on the manager.
 */
package renlavia;

import boxing.ScheduledFight;
import boxing.server.RemoteResources;

import java.util.Enumeration;
import java.util.Hashtable;

public class ScheduledFightManager
{
	Hashtable scheduledFights = new Hashtable();

	public synchronized void signIn(String username, int id)
	{
		if (getFight(id) == null)
		{
			ScheduledFight sf = findFight(username, id);
			if (sf != null)
			{
				ServerScheduledFight ssf = new ServerScheduledFight(sf);
				// If the user is not named in the fight, nothing is registered.
				if (ssf.signIn(username))
					addFight(ssf);
			}
		} else
		{
			ServerScheduledFight sf = getFight(id);
			// Later sign-ins reuse the registered wrapper. If the wrapper rejects a user who is
			// not one of the fighters, that result is ignored here.
			sf.signIn(username);
		}
	}

	/**
	 * The user's stored fight with this id, or null.
	 */
	public static ScheduledFight findFight(String username, int id)
	{
		for (Enumeration e = RemoteResources.getScheduledFights(username).elements(); e.hasMoreElements();)
		{
			ScheduledFight sf = (ScheduledFight)e.nextElement();
			if (sf.id == id)
				return sf;
		}
		return null;
	}

	public int getNumberOfSignedIn(int id)
	{
		ServerScheduledFight sf = getFight(id);
		if (sf == null)
			return 0;
		return sf.getNumberOfSignIns();
	}

	public void addFight(ServerScheduledFight sf)
	{
		scheduledFights.put(new Integer(sf.getId()), sf);
	}

	public ServerScheduledFight getFight(int id)
	{
		ServerScheduledFight fight = (ServerScheduledFight)scheduledFights.get(new Integer(id));
		return fight;
	}

	public synchronized void signOff(String username, int fight_id)
	{
		ServerScheduledFight sf = getFight(fight_id);
		if (sf != null)
		{
			sf.signOff(username);
			if (sf.getNumberOfSignIns() == 0)
				removeFight(sf.getId());
		}
	}

	public void removeFight(int id)
	{
		scheduledFights.remove(new Integer(id));
	}

	public int getStatus(int fight_id)
	{
		return 0;
	}
}
