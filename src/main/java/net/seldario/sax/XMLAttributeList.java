/*
 * Holds a tag's attributes keyed by name, so a later attribute with the same name replaces the
 * earlier one.
 */
package net.seldario.sax;

import java.util.Enumeration;
import java.util.Hashtable;

public class XMLAttributeList
{
  private Hashtable attributes=new Hashtable();
      
  public void addAttribute(XMLAttribute attr)
  {
    if (attr==null)
      return;
    if (attr.name!=null)
      attributes.put(attr.name,attr);
  }
  
  public XMLAttribute getAttribute(String name)
  {
    // A missing name yields an empty-named, empty-valued attribute instead of null.
    if ((XMLAttribute)attributes.get(name)==null)
      return new XMLAttribute("","");
    else
      return (XMLAttribute)attributes.get(name);
  }
  
  public String toString()
  {
    // Hashtable enumeration order is not insertion order.
    Enumeration e=attributes.elements();
    String result="";
    
    while (e.hasMoreElements())
    {
      XMLAttribute a=(XMLAttribute)e.nextElement();
      result+=a.toString()+" ";
    }
    
    return result;
  }
  
}
