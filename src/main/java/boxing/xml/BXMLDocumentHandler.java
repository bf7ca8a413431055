/*
 * Forwards parser callbacks to a DocumentHandler, turning tags into element calls and text into a
 * char array, and ignores document start and end.
 */
package boxing.xml;

import net.seldario.sax.XMLDocumentHandler;
import net.seldario.sax.XMLTag;

public class BXMLDocumentHandler implements XMLDocumentHandler
{
	DocumentHandler handler;
	
	public void startDocument()
	{
	
	}

	public void startTag(XMLTag tag)
	{
		// The raw attribute list is wrapped so the handler can look values up by name.
		handler.startElement(tag.getName(), new BXMLAttributeList(tag.list));
	}

	public void endDocument()
	{
		
	}

	public void endTag(XMLTag tag)
	{
		handler.endElement(tag.getName());
	}

	public void characters(String characters)
	{
		handler.characters(characters.toCharArray());
	}

	public BXMLDocumentHandler(DocumentHandler handler)
	{
		this.handler = handler;
	}
	
}
