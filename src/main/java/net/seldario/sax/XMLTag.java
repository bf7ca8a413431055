/*
 * Describes one parsed tag: its raw name, whether it is a start tag and whether it is
 * self-closing, plus its attributes.
 */
package net.seldario.sax;

public class XMLTag
{
  boolean isStartTag=true;
  
  boolean isSingleTag=false;
  
  public void setIsStartTag(boolean isStartTag)
  {
    this.isStartTag=isStartTag;
  }

  public XMLTag()
  {
    
  }
    
  public boolean isSingleTag()
  {
    return isSingleTag;
  }
  
  public void setIsSingleTag(boolean isSingleTag)
  {
    this.isSingleTag=isSingleTag;
  }
  
  /**
   * One trailing slash is stripped, or else one leading slash, so "/item" and "item/" both give
   * "item".
   */
  public String getName()
  {
    if (name.endsWith("/"))
      return name.substring(0,name.length()-1);
    if (name.startsWith("/"))
      return name.substring(1);
    
    return name;  
  }
  
  private String name;
  public XMLAttributeList list=new XMLAttributeList();
  
  public XMLTag(String name)
  {
    this.name=name;    
  }
  
  /**
   * Returns null only if the public list field was set to null; otherwise a missing name gives an
   * empty attribute.
   */
  public XMLAttribute getAttribute(String name)
  {
    if (list==null)
      return null;
    else
      return list.getAttribute(name);
  }
  
  public boolean isStartTag()
  {
    return isStartTag;
  }
    
  public String toString()
  {
    // Prints the raw name, so any slash stays in.
    if (name!=null)
    {
      if (list!=null)
        return new StringBuffer("<").append(name).append(" ").append(list.toString()).append(">").toString();
      else
        return new StringBuffer("<").append(name).append(">").toString();
    }
    else
      return "";
  }
}
