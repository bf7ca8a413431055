/*
 * Keeps a set of injuries both by name in a Hashtable and in insertion order in a Vector, updating
 * both together so lookups and enumeration agree.
 */
package boxing.injury;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InjuryCollection {

	Vector injuries = new Vector();
	Hashtable hInjuries = new Hashtable();

	public void addInjury(Injury in) {
		// A name already present is ignored, so the first injury added under that name stays.
		if(this.getInjury(in.name)!=null) return;
		this.hInjuries.put(in.name,in);
		this.injuries.addElement(in);
	}

	public void removeInjury(Injury in) {
		if(in!=null) {
			this.injuries.removeElement(in);
			System.out.println("remove injury");
			this.hInjuries.remove(in.name);
		}
	}

	public void clear() {
		this.injuries.removeAllElements();
		this.hInjuries.clear();
	}

	public Injury getInjury(String name) {
		return (Injury)this.hInjuries.get(name);
	}

	public Vector getVecInjuries() {
		return this.injuries;
	}

	public Enumeration getInjuries() {
		return this.injuries.elements();
	}

}
