/*
 * Holds boxer infos twice: in a Vector whose order is the ranking, and in a Hashtable keyed by id
 * for lookup. Adding and removing keep the two in step. The order is insertion order until sort()
 * reorders it, using the player's info as the Comparator.
 */
package boxing;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Ratings implements Serializable {
	private Vector vecBoxers = new Vector();
	private Hashtable hstBoxers = new Hashtable();
	net.zenrito.logic.BoxerInfo playerInfo;
	ResourceProvider rs;

	public void removeInfo(net.zenrito.logic.BoxerInfo info) {
		if (info == null)
			return;
		hstBoxers.remove(info.id);
		vecBoxers.removeElement(info);
	}

	public void setPlayerInfo(net.zenrito.logic.BoxerInfo boxer_info) {
		playerInfo = boxer_info;
	}

	public net.zenrito.logic.BoxerInfo getPlayerInfo() {
		return playerInfo;
	}

	/**
	 * Looks the name up among the id keys, so it only matches a boxer whose id equals the
	 * username. An unknown name leaves the current player as it was.
	 */
	public void setPlayer(String username) {
		net.zenrito.logic.BoxerInfo info = (net.zenrito.logic.BoxerInfo) hstBoxers.get(username);
		if (info != null)
			setPlayerInfo(info);
	}

	/**
	 * Replaces both collections, so a Vector obtained earlier from getBoxers no longer tracks this
	 * object.
	 */
	public void clear() {
		hstBoxers = new Hashtable();
		vecBoxers = new Vector();
	}

	public int size() {
		return vecBoxers.size();
	}

	public void addBoxerInfo(net.zenrito.logic.BoxerInfo info) {

		if (info == null)
			return;
		// For an id already present, the old info leaves the Vector and the new one goes to the
		// end, so re-adding a boxer moves it to the last rank.
		if (getBoxerInfo(info.id) != null) {

			vecBoxers.removeElement(getBoxerInfo(info.id));

			hstBoxers.put(info.id, info);
			vecBoxers.addElement(info);
			return;
		}
		hstBoxers.put(info.id, info);
		vecBoxers.addElement(info);

	}

	/**
	 * Returns the zero-based position in the current order, or -1 if the id is absent, by scanning
	 * linearly.
	 */
	public int getRating(String boxerid) {
		for (int i = 0; i < vecBoxers.size(); i++) {
			if (boxerid.equals(((net.zenrito.logic.BoxerInfo) vecBoxers.elementAt(i)).id)) {
				return i;
			}
		}
		return -1;
	}

	public void registerResult(net.zenrito.logic.BoxerInfo winner, net.zenrito.logic.BoxerInfo looser) {

	}

	public void print() {
		Enumeration e = vecBoxers.elements();
		while (e.hasMoreElements()) {
			net.zenrito.logic.BoxerInfo info = (net.zenrito.logic.BoxerInfo) e.nextElement();
		}

	}

	public net.zenrito.logic.BoxerInfo getBoxerInfo(String id) {
		return (net.zenrito.logic.BoxerInfo) hstBoxers.get(id);
	}

	/**
	 * Returns the live Vector; changing it directly does not update the id table.
	 */
	public Vector getBoxers() {
		return vecBoxers;
	}

	/**
	 * setPlayerInfo must be called first, because with a null Comparator Arrays.sort falls back to
	 * natural ordering.
	 */
	public void sort() {
		Comparator comp = getPlayerInfo();
		Object[] sorted = vecBoxers.toArray();
		Arrays.sort(sorted, comp);
		// A new Vector is built, so a Vector returned earlier by getBoxers keeps the old order.
		vecBoxers = new Vector();

		for (int i = 0; i < sorted.length; i++) {
			vecBoxers.addElement(sorted[i]);

		}
	}


}
