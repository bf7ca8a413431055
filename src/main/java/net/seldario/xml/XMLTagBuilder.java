/*
 * Builds one XML element as text from a name, parallel lists of attribute names and values,
 * optional text content and nested builders. buildXml, which toString also calls, renders it. A
 * simple tag becomes self-closing and leaves out its content and children. Any other tag becomes
 * an opening tag, the content, each child on its own line indented by three spaces, and a closing
 * tag. Attribute values are written as their toString text, unchanged.
 */
package net.seldario.xml;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class XMLTagBuilder {
  public Vector attrNames=new Vector();
  public Vector attrValues=new Vector();
  String name;
  boolean isSimpleTag;
  String content="";
  protected Vector subTags=new Vector();
  public XMLTagBuilder(String name, boolean isSimpleTag) {
    this.isSimpleTag=isSimpleTag;
    this.name=name;
  }
  public void setContent(String content) {
    this.content = content;
  }
  public XMLTagBuilder(String name, String names[], String values[], boolean isSimpleTag) {
    this(name, isSimpleTag);
    addAttributes(names,values);
  }
  /**
   * Names and values are separated by colons. For example, "a:b" with "1:2" gives a="1" b="2". The
   * loop runs over the values, so extra names are dropped and extra values throw
   * NoSuchElementException.
   */
  public XMLTagBuilder(String name, String names, String values, boolean isSimpleTag) {
    this(name, isSimpleTag);
    StringTokenizer stvalues=new StringTokenizer(values, ":");
    StringTokenizer stnames=new StringTokenizer(names, ":");
    while (stvalues.hasMoreElements()) {
      addAttr((String)stnames.nextElement(),stvalues.nextElement());
    }
  }
  public XMLTagBuilder(String name, String names, String values, XMLTagBuilder[] tags) {
    this(name, names,values,false);
    addTags(tags);  
  }
  public XMLTagBuilder(String name, Enumeration tagList) {
    this(name,false);
    addTags(tagList);  
  }
   public XMLTagBuilder(String name, XMLTagBuilder[] tagList) {
    this(name,false);
    addTags(tagList);  
  }
 public XMLTagBuilder(String name, String names[], String values[], XMLTagBuilder[] tagList) {
    this(name, names,values,false);
    addTags(tagList);  
  }

  public void addAttr(String name, Object value) {
    attrNames.addElement(name);
    attrValues.addElement(value);
  }
  /**
   * Both arrays are read at the same index, so a values array shorter than names throws
   * ArrayIndexOutOfBoundsException.
   */
  public void addAttributes(String names[], String values[]) {
    for (int i=0;i<names.length;i++) {
      addAttr(names[i],values[i]);  
    }
  }
  public String buildXml() {
    // Each attribute is followed by a space. For example, a simple "speed" tag with value=10
    // renders as <speed value="10" />, and a non-simple tag with no attributes opens as <test >.
    StringBuffer tag=new StringBuffer("<"+name+" ");
    for (int i=0;i<attrNames.size();i++) {
      String name=(String)attrNames.elementAt(i);
      String value=attrValues.elementAt(i).toString();
      tag.append(name+"=\""+value+"\" ");
    }
    if (isSimpleTag) {
      tag.append("/>");
    } else {
      tag.append(">"+"\n");
        tag.append(content);
        tag.append("\n");
      for (int i=0;i<subTags.size();i++) {
        // Only the first line of a child's output gets the three-space indent. Any deeper lines
        // keep the child's own layout.
        tag.append("   "+subTags.elementAt(i).toString()+"\n");
      }
      tag.append("</"+name+">");
    }
    
    return tag.toString();
  }
  public String toString() {
    return buildXml(); 
  }
  public void addTag(XMLTagBuilder tag) {
    subTags.addElement(tag);
  }
 public void addTags(Enumeration tags) {
    while (tags.hasMoreElements()) {
      addTag((XMLTagBuilder)tags.nextElement());
    }
  }
  public void addTags(XMLTagBuilder[] tags) {
    for (int i=0;i<tags.length;i++) {
      addTag((XMLTagBuilder)tags[i]);
    }
  }
  public static void main(String args[]) {
    XMLTagBuilder subSubTags[]={
      new XMLTagBuilder("speed","value","10",true),
      new XMLTagBuilder("height","value","120",true)
    };
    XMLTagBuilder subTags[]={
      new XMLTagBuilder("speed","value","10",true),
      new XMLTagBuilder("height","value","120",true),
      new XMLTagBuilder("properties","value","120",subSubTags),
      new XMLTagBuilder("skin","value","brown",true)
    };
    XMLTagBuilder builder=
      new XMLTagBuilder("id","name;rating","Alex;5",subTags);
    // Semicolons are not separators here, so this becomes a single attribute. The printed result
    // is <test id;name;nickname="jd;janedoe;jane" >, then SKOD, then </test>, each on its own
    // line.
    XMLTagBuilder tag=new XMLTagBuilder("test","id;name;nickname","jd;janedoe;jane",false);
    tag.setContent("SKOD");
    System.out.println(tag);
  }
}
