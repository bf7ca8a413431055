/*
 * Ordering contract for Sorter, which may pass null to isLess.
 */
package net.seldario.sort;

public interface Sortable
{
  public boolean isLess(Sortable a);
}
