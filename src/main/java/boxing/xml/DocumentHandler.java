/*
 * Every callback is a no-op, so subclasses override only the events they need.
 */
package boxing.xml;

public abstract class DocumentHandler
{
	public void startElement(String name, BXMLAttributeList list){}

	public void characters(char[] c){}
	
	public void endElement(String name){}

}
