/*
 * Contract for a model that holds several values per string key, iterates keys and value
 * collections, and carries a default value.
 */
package net.seldario.abstractmodels.keyvaluemodel;

import java.util.Collection;
import java.util.Iterator;

public interface IKeyValueModel {
    public Collection getValues(String key);
    public void setValue(String key, Object value);
    public Object getFirstValue(String key);
    public Object getDefaultValue();
    public Iterator getKeys();
    public Iterator<Collection> getValues();
    public void setDefaultValue(Object object);
}
