/*
 * A node in a tree of tag handlers. Each node has a tag name, a parent link, children keyed by tag
 * name and the UserConnection whose events it is receiving. TagHandlerLoader builds the tree.
 * UserConnection moves down and up it as tags open and close. Subclasses implement the parsing
 * callbacks from XMLDocumentHandler.
 */
package net.seldario.xmlserver;

import java.util.Enumeration;
import java.util.Hashtable;

import net.seldario.sax.XMLDocumentHandler;

public abstract class TagHandler  implements XMLDocumentHandler {
  private boolean hasFinished;
  private String tagName;
  private TagHandler parent;
  private Hashtable children=new Hashtable();
  private UserConnection connection;

  public Enumeration getChildren() {
  	return children.elements();
  }
  public void setConnection(UserConnection conn) {
  	this.connection = conn;
  }
  public UserConnection getConnection() {
  	return connection;	
  }
  public TagHandler getChild(String name) {
    return (TagHandler)children.get(name);
  }
  /**
   * Prints level spaces and then recurses into each child one level deeper. It prints no tag names
   * and no line breaks.
   */
  public void print(int level) {
  	Enumeration e = getChildren();
  	for (int s=0;s<level;s++) {
  	 	System.out.print(" ");
  	}
  	while (e.hasMoreElements() ) {
  	 	TagHandler handler = (TagHandler)e.nextElement();
  	 	handler.print(level+1);	
  	}
  }
  /**
   * Children are keyed by tag name, so a second child with the same name replaces the first. A
   * handler with a null name makes Hashtable throw NullPointerException.
   */
  public void addChild(TagHandler handler) {
    children.put(handler.getTagName(),handler);
  }
  public String getTagName() {
    return tagName;
  }
  public TagHandler getParent() {
    return parent;
  }
  public TagHandler() {
    
  }
	public void setParent(TagHandler handler) {
		this.parent=handler;
	}
	public void setTagName(String name) {
		tagName=name;
	}
  public void setHasFinished(boolean f) {
    hasFinished=f;
  }
  public boolean hasFinished() {
    return hasFinished;
  }
  public TagHandler(TagHandler parent,String name) {
    this.tagName=name;
    this.parent=parent;
  }
}
