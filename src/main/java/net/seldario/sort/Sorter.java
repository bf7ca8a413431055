package net.seldario.sort;

import java.util.Enumeration;
import java.util.Vector;

public class Sorter
{
  /**
   * Empties inVector. Each pass keeps the greatest remaining element by isLess, so the result runs
   * largest first.
   */
  public static Vector sort(Vector inVector)
  {
    /* the elements are moved out of the original vector,
     * which is empty when the sorting is done */
    Vector sorted=new Vector();
        
    Enumeration out=inVector.elements();
    
    while (out.hasMoreElements())
    {
      Sortable highestRate=null;
      
      Enumeration in=inVector.elements();
      
      while (in.hasMoreElements())
      {
        Sortable next=(Sortable)in.nextElement();
        // An element replaces the current choice unless it is less than it.
        if (!next.isLess(highestRate))
          highestRate=next;
      }
      
      inVector.removeElement(highestRate);
      sorted.addElement(highestRate);
    }    
    
    return sorted;
  }
}
