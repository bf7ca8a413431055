/*
 * A name and value pair that prints as name='value', storing a null value as empty text so
 * getValue never gives null.
 */
package net.seldario.sax;

public class XMLAttribute
{
  String name;
  private String value;

  public XMLAttribute(String name,String value)
  {
    this.name=name;
    this.value=value==null ? "" : value;
  }

  public String getValue()
  {
    return value;
  }

  public String toString()
  {
    return name+"='"+value+"'";
  }
}
