/*
 * Stores a multimap from string keys to lists of values, plus one separate default value. setValue
 * appends to the list for a key and creates that list on first use, so repeated values for one key
 * accumulate in insertion order. getValues, getFirstValue and print read those lists back.
 * getValues() with no argument iterates the lists themselves rather than single values.
 */
package net.seldario.abstractmodels.keyvaluemodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class DefaultKeyValueModel implements IKeyValueModel{
    /**
     * Maps each key to an ArrayList; a key is present only after at least one setValue.
     */
    private HashMap values = new HashMap();
    protected Object defaultValue;

    public DefaultKeyValueModel() {
    }

    /**
     * getValues
     *
     * @param key String
     * @return Collection
     */
    public Collection getValues(String key) {
        return (Collection)values.get(key);
    }

    public Iterator getKeys(){
        return values.keySet().iterator();
    }

    /**
     * setValue
     *
     * @param key String
     * @param value Object
     */
    public void setValue(String key, Object value) {
        Collection col = (Collection)values.get(key);
        if (col==null) {
            col = new ArrayList();
        }
        col.add(value);
        values.put(key,col);
    }

    /**
     * getDefaultValue
     *
     * @return Object
     */
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * setDefaultValue
     *
     * @param object Object
     */
    public void setDefaultValue(Object object) {
        this.defaultValue = object;
    }

    /**
     * getValues
     *
     * @return Iterator
     */
    public Iterator getValues() {
        return values.values().iterator();
    }

    /**
     * getFirstValue
     *
     * @param key String
     * @return Object
     */
    public Object getFirstValue(String key) {
        // Returns null for an unknown key; otherwise returns the first value added for it.
        Collection c =  getValues(key);
        if (c!=null) {
            Object o = c.iterator().next();
            return o;
        }
        return null;
    }
    public void print() {
        Iterator keys = getKeys();
        while (keys.hasNext()) {
            Object key = keys.next();
            Object o = getValues((String)key);
            System.out.println("KEY " + key + "=" + o);
        }
    }
}
