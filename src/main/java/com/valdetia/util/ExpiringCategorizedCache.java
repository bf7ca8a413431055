/*
 * Stores objects in an ExpiringCache under the key domain+name, joined without a separator, so
 * domain "ab" with name "c" gives the same key as domain "a" with name "bc".
 */
package com.valdetia.util;

public class ExpiringCategorizedCache {

	ExpiringCache cache = new ExpiringCache();

	public ExpiringCategorizedCache() {

	}

	public void removeCachedObject(String domain, String name) {
		cache.discard(domain + name);
	}

	public void addCachedObject(String domain, String name, Object object) {

		cache.admit(domain + name, object);

	}

	public Object getCachedObject(String domain, String name) {
		return cache.recover(domain + name);
	}
}
