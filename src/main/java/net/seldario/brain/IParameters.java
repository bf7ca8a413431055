/*
 * Exposes the keys that describe a situation; the brain files experiences under each of these
 * keys.
 */
package net.seldario.brain;

import java.util.Enumeration;

public interface IParameters {
    /**
     * getKeys
     *
     * @return Enumeration
     */
    public Enumeration getKeys();
}
