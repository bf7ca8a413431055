/*
 * Contract for a named collection of numeric ranges that maps a number to the value of a matching
 * range.
 */
package net.seldario.abstractmodels.rangeModel;

import java.util.Iterator;

public interface IRangeModel {
  public void add(float min, float max, Object value, String name);
  public int size();
  public Iterator getAllRanges();
  public Object getValue(float n, String name);
  public String getName();
  public void setName(String name);
}
