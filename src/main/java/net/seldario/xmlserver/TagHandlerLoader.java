/*
 * Builds a TagHandler tree from an XML file while the constructor runs. Each element's class
 * attribute names a TagHandler subclass. That class is created by reflection, given the element's
 * name and added as a child of the handler that is currently open. currentTag tracks the innermost
 * open handler and starts at this loader, which is named "root". endTag moves back to the parent
 * when the closing name matches.
 */
package net.seldario.xmlserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import net.seldario.sax.SimpleXMLParser;
import net.seldario.sax.XMLTag;

public class TagHandlerLoader extends TagHandler {
  TagHandler currentTag = null;
  public TagHandlerLoader(URL xmlPath) throws IOException {
    // Parsing happens inside the constructor, so the whole tree exists once the constructor
    // returns.
    super(null, "root");
    currentTag=this;
    InputStream in = new BufferedInputStream(xmlPath.openStream());
    try {
      SimpleXMLParser parser = new SimpleXMLParser(this);
      parser.parse(new InputStreamReader(in));
    } finally {
      in.close();
    }
  }
  public void startTag(XMLTag tag) {
    try {
        String className = tag.getAttribute("class").getValue();
      TagHandler handler=
        (TagHandler)Class.forName(className).newInstance();
      // When the class attribute is missing or the class cannot be created, only a message is
      // printed and currentTag stays where it was. The element's children then attach to the
      // enclosing handler.
      if (currentTag != null) {
        handler.setTagName(tag.getName());
        handler.setParent(currentTag);
        currentTag.addChild(handler);
      }
      currentTag = handler; 
    } catch (Exception e) {
      System.out.println("ERROR  TAG NOT FOUND");
    }
  }
  public void endTag(XMLTag tag) {
    if (currentTag != null && currentTag.getTagName().equals(tag.getName())) {
      currentTag = currentTag.getParent();  
    }
  }

	/* (non-Javadoc)
	 * @see net.seldario.sax.XMLDocumentHandler#characters(java.lang.String)
	 */
	public void characters(String chars) {
		
	}
  

  public static void main(String arg[]) throws Exception {
  }

	/* (non-Javadoc)
	 * @see net.seldario.sax.XMLDocumentHandler#startDocument()
	 */
	public void startDocument() {
		
	}

	/* (non-Javadoc)
	 * @see net.seldario.sax.XMLDocumentHandler#endDocument()
	 */
	public void endDocument() {
		
	}
}
