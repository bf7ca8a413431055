package renlavia;

import boxing.ScheduledFight;

import java.util.Hashtable;

public class ScheduledFightManager
{
	/**
	 * Keyed by fight id as an Integer.
	 */
	Hashtable scheduledFights = new Hashtable();

	public synchronized void signIn(String username, int id)
	{
		if (getFight(id) == null)
		{
			ScheduledFight sf = null;
			if (sf != null)
			{
				ServerScheduledFight ssf = new ServerScheduledFight(sf);
				if (ssf.signIn(username))
					addFight(ssf);
			}
		} else
		{
			// A fight already exists. A username not in the fight is ignored.
			ServerScheduledFight sf = getFight(id);
			sf.signIn(username);
		}
	}

	/**
	 * An unknown id counts as zero sign-ins.
	 */
	public int getNumberOfSignedIn(int id)
	{
		ServerScheduledFight sf = getFight(id);
		if (sf == null)
			return 0;
		return sf.getNumberOfSignIns();
	}

	/**
	 * A fight with the same id replaces the earlier one.
	 */
	public void addFight(ServerScheduledFight sf)
	{
		scheduledFights.put(new Integer(sf.getId()), sf);
	}

	public ServerScheduledFight getFight(int id)
	{
		ServerScheduledFight fight = (ServerScheduledFight)scheduledFights.get(new Integer(id));
		return fight;
	}

	/**
	 * The fight is dropped once its last user signs off, so getFight then returns null.
	 */
	public void signOff(String username, int fight_id)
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
