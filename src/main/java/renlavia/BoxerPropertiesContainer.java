/*
 * Maps each username to its BoxerProperties, creating and storing a fresh entry on first lookup.
 */
package renlavia;

import java.util.Hashtable;

/**
 * Properties container
 * 
 */
public class BoxerPropertiesContainer {

	Hashtable properties = new Hashtable();
	
	public BoxerProperties get(String user) {
		// A miss inserts a new entry, so get never returns null and repeated lookups share one
		// object.
		if (properties.get(user)==null) {
			BoxerProperties bp = new BoxerProperties();
			properties.put(user,bp);
			return bp;
		} else {
			return (BoxerProperties)properties.get(user);
		}
		
	}
	
	public void remove(String user) {
		properties.remove(user);
	}
	
}
