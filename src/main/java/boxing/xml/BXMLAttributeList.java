/*
 * Wraps a parser attribute list so callers can look up one attribute's value by name.
 */
package boxing.xml;

import net.seldario.sax.XMLAttribute;
import net.seldario.sax.XMLAttributeList;

public class BXMLAttributeList
{
    public XMLAttributeList list;

    public String getValue(String name)
    {
        XMLAttribute att = list.getAttribute(name);
        // A missing attribute yields null rather than an exception.
        if(att != null) return att.getValue();
        else return null;
    }

    public BXMLAttributeList(XMLAttributeList list)
    {
        this.list = list;
    }
}
