package net.seldario.sort;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The ObjectSorter class can handle all objects that returns a 
 * nice result when calling a toString() method
 *
 */
public class ObjectSorter
{
  /**
   * Uses up the enumeration.
   */
  public static Vector sort(Enumeration e)
  {
    //it might be that the enumeration hasn't been Vector,
    //so we have to put it int the (new) Vector
    
    Vector v=new Vector();
    while(e.hasMoreElements())
      v.addElement(e.nextElement());
    
    return sort(v);
  }
  
  /**
   * Selection sort on toString, ascending and ignoring case; the demo prints a, Kaj, morten, skod,
   * test.
   */
  public static Vector sort(Vector inVector)
  {
    /* the elements are moved out of the original vector,
     * which is empty when the sorting is done */
    Vector sorted=new Vector();
        
    // out never advances, so it only asks whether inVector is still non-empty; removals end the
    // loop.
    Enumeration out=inVector.elements();
    
    while (out.hasMoreElements())
    {
      Object highestRate=null;
      
      //the (very slow) sorting algorithm is used.
      //Finds out which element should be next with a clean comparison
      //(which is slow) - this algorithm is quadratic, which is slow.
      Enumeration in=inVector.elements();
      highestRate=in.nextElement();
      while (in.hasMoreElements())
      {
        Object next=(Object)in.nextElement();
        
        // With <= a later element wins a tie; removeElement then removes the first element equal
        // to it.
        if (next.toString().compareToIgnoreCase(highestRate.toString())<=0)
          highestRate=next;
      }
      
      inVector.removeElement(highestRate);
      sorted.addElement(highestRate);
    }    
    
    return sorted;    
  }
  
  public static void main(String[] args)
  {
    Vector v=new Vector();
    v.addElement("skod");
    v.addElement("a");
    v.addElement("test");
    v.addElement("morten");
    v.addElement("Kaj");
    
    Enumeration e=sort(v).elements();
    while (e.hasMoreElements())
      System.out.println(e.nextElement());
    
  }
}
