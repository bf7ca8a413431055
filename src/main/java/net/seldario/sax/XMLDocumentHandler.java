/*
 * Receives parser events: document start and end, each tag, and text between tags.
 */
package net.seldario.sax;

public interface XMLDocumentHandler
{
  public void startDocument();
  
  public void endDocument();
  
  public void startTag(XMLTag xmltag);
  
  public void characters (String s);
  
  public void endTag(XMLTag xmltag);
}
