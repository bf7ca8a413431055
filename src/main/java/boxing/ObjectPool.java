/*
 * Reuses objects made by the subclass's createObject. getObject hands out any free object,
 * creating one only when none is free, and records it as locked until releaseObject returns it.
 * The objects themselves are the Hashtable keys, so their equals and hashCode decide which objects
 * count as the same.
 */
package boxing;

import java.util.Hashtable;

public abstract class ObjectPool {
	private Hashtable freeOjbects = new Hashtable();
	private Hashtable lockedOjbects = new Hashtable();

	public abstract Object createObject();

	public Object getObject() {
		if (freeOjbects.size() == 0) {
			Object obj = createObject();
			freeOjbects.put(obj, obj);
		}

		// Hashtable order is unspecified, so the caller gets an arbitrary free object.
		Object obj = freeOjbects.elements().nextElement();
		freeOjbects.remove(obj);
		lockedOjbects.put(obj, obj);
		return obj;
	}

	/**
	 * Puts the object back in the free set even if it was never handed out by getObject.
	 */
	public void releaseObject(Object object) {
		lockedOjbects.remove(object);
		freeOjbects.put(object, object);
	}
}
