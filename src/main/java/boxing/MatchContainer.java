/*
 * Keeps the match list shown in the table, an id lookup for the same matches, and the match each
 * spectator watches. A spectator is in at most one audience, since adding first removes them from
 * their previous match.
 */
package boxing;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.zenrito.logic.MatchDesc;

public class MatchContainer {
	Vector m = new Vector();
	Hashtable matchDataTable = new Hashtable();
	Hashtable spectators = new Hashtable();
	public int getSize() {
		return m.size();
	}
	/**
	 * Spectator assignments survive clear and are applied again when their match is re-added.
	 */
	public void clear() {
		m.removeAllElements();
		matchDataTable.clear();
	}
	/**
	 * Returns null when no match has that id.
	 */
	public MatchData getMatchData(int id) {
		return (MatchData) matchDataTable.get(new Integer(id));
	}
	public void addToAudience(int fightId,net.zenrito.logic.BoxerInfo info) {
		removeFromAudience(info);
		// Recorded even when the match is not known yet; addMatch later adds the spectator to that
		// audience.
		spectators.put(info,new Integer(fightId));
		MatchData d = (MatchData) getMatchData(fightId);
		if (d != null)
			d.getAudience().addBoxerInfo(info);
	}
	public void removeFromAudience(net.zenrito.logic.BoxerInfo info) {
		Integer fightId = (Integer)spectators.get(info);
		if (fightId != null) {
			spectators.remove(info);
			MatchData d = (MatchData) getMatchData(fightId.intValue());
			if (d != null)
				d.getAudience().remove(info.id);		
		}
	}
	public Vector toVector() {
		return m;
	}
	public boolean exists(int id) {
		return matchDataTable.get(new Integer(id)) != null;
	}

	/**
	 * A desc whose gameid is already present is ignored, so an existing match's round is not
	 * updated.
	 */
	public void addMatch(int currentRound,MatchDesc desc) {
		MatchData matchData = new MatchData(desc);
		matchData.currentRound = currentRound;
		if (!exists(desc.gameid)) {
			m.addElement(matchData);
			matchDataTable.put(new Integer(desc.gameid), matchData);
			Enumeration e = spectators.keys();
			while(e.hasMoreElements()) {
				net.zenrito.logic.BoxerInfo info = (net.zenrito.logic.BoxerInfo)e.nextElement();
				Integer fightId = (Integer)spectators.get(info);
				if (fightId.intValue() == desc.gameid)
					matchData.getAudience().addBoxerInfo(info);
			}
		}
	}
	public void removeMatch(int id) {
		matchDataTable.remove(new Integer(id));
		for (int i=0;i<getSize();i++) {
			MatchData d = (MatchData)m.elementAt(i);
			if (d.getMatchDesc().gameid == id)
				m.removeElementAt(i);
		}
	}
}
