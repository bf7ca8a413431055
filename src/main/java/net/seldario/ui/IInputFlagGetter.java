/*
 * Contract for mapping keys to integer bit flags and values. It keeps a current flag word that
 * selecting and deselecting change, and lists the keys or values whose flags are inside or outside
 * that word.
 */
package net.seldario.ui;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public interface IInputFlagGetter  {
    public Enumeration getKeys();

    void setFlag(Object key, int flag, Object value);

    Iterator getFlag(Object key);

    Object getValueByObject(Object key);

    void processSelected(Object value);

    void processDeselected(Object value);

    int getFlagByEndValue(Object key);

    int getCurrentFlag();

    void setCurrentFlag(int i);

    Enumeration getSelectedFlags(boolean b);

    Object getValueByFlag(int i);

    Collection getSelectedValues(boolean b);
}
