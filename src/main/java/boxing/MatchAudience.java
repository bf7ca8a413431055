/*
 * Holds one match's spectators keyed by id, so adding the same id again replaces the earlier
 * entry.
 */
package boxing;

import java.util.Enumeration;
import java.util.Hashtable;

public class MatchAudience {
	private Hashtable audience = new Hashtable();
	public void addBoxerInfo(net.zenrito.logic.BoxerInfo info) {
		audience.put(info.getId(), info);
	}
	public int size() {
		return audience.size();
	}
	/**
	 * Joins names with " - ", e.g. two spectators A and B give "A - B"; an empty audience gives
	 * "".
	 */
	public String getAudienceString() {
		StringBuffer text = new StringBuffer();
		Enumeration e = getAll();
		while(e.hasMoreElements()) {
			net.zenrito.logic.BoxerInfo info = (net.zenrito.logic.BoxerInfo)e.nextElement();
			text.append(info.name);
			if(e.hasMoreElements())
				text.append(" - ");
		}
		return text.toString();
	}
	public void remove(String username) {
		audience.remove(username);	
	}
	public Enumeration getAll() {
		return audience.elements();
	}
}
