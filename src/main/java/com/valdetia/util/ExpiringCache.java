package com.valdetia.util;

import java.util.concurrent.ConcurrentHashMap;

/** Objects by key, each forgotten a minute after it was admitted. */
public class ExpiringCache {

	static final long LIFETIME = 60 * 1000;

	ConcurrentHashMap<String, Object[]> entries = new ConcurrentHashMap<String, Object[]>();

	public void admit(String key, Object object) {
		entries.put(key, new Object[] { object, System.currentTimeMillis() + LIFETIME });
	}

	/** The object admitted under the key, or null when there is none or it has expired. */
	public Object recover(String key) {
		Object[] entry = entries.get(key);
		if (entry == null)
			return null;
		if ((Long) entry[1] < System.currentTimeMillis()) {
			entries.remove(key, entry);
			return null;
		}
		return entry[0];
	}

	public void discard(String key) {
		entries.remove(key);
	}
}
