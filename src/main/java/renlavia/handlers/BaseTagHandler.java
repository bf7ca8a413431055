/*
 * A base tag handler whose SAX-style callbacks do nothing, so subclasses override only the events
 * they need. Its encode and decode helpers pass straight to RemoteResources.
 */
package renlavia.handlers;

import boxing.server.RemoteResources;

import net.seldario.sax.XMLTag;
import net.seldario.xmlserver.TagHandler;

public class BaseTagHandler extends TagHandler {

	public BaseTagHandler() {
		super();
	}

	public static String encode(String value)
	{
		return RemoteResources.encode(value);
	}

	public static String decode(String value)
	{
		return RemoteResources.decode(value);
	}

	public void startDocument()
	{
	}

	public void endTag(XMLTag tag) {}

	public void startTag(XMLTag tag) {}

	public void endDocument() { }

	public void characters(String text) { }

}
