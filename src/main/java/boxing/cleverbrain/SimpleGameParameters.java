/*
 * Collects parameter key strings in insertion order, keeping duplicates, and exposes them as an
 * Enumeration over the backing Vector.
 */
package boxing.cleverbrain;

import java.util.Enumeration;
import java.util.Vector;

import net.seldario.brain.IParameters;

public class SimpleGameParameters implements IParameters {

	Vector keys;
	public SimpleGameParameters() {
		keys=new Vector();
	}

	public void addKeys(String key) {
		keys.addElement(key);
	}
	
	public Enumeration getKeys() {
		return keys.elements();
	}

}
