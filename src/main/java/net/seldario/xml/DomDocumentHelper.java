/*
 * Holds a dom4j Document and runs XPath queries against it. The document can come from a file
 * name, an input stream, a classpath resource or an existing Document, and SAXReader parses the
 * first three. The readDocumentFrom methods replace the held document. The no-arg constructor
 * leaves it null until one of them is called. Small helpers convert text to float, int or boolean.
 */
package net.seldario.xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class DomDocumentHelper {

    protected Document document;
    
    public DomDocumentHelper(String fileName) throws IOException, SAXException, Exception {
        this(readFile(fileName));
    }

    /**
     * Closes the file whether or not parsing succeeds.
     */
    private static Document readFile(String fileName) throws Exception {
        InputStream in = new FileInputStream(fileName);
        try {
            return new SAXReader().read(in);
        } finally {
            in.close();
        }
    }
    
    /**
     * The XPath runs against the whole held document. The result is the text of the first match,
     * or null when nothing matches.
     */
    public String getText(Node node, String xpath) {
        Node textNode = selectSingleNode(xpath);
        if (textNode == null) {
            return null;
        } else {
            return textNode.getText();
        }
    }

    public DomDocumentHelper(Document doc) {
        this.document = doc;
    }
        
    /**
     * This constructor does not close the stream; the caller still owns it.
     */
    public DomDocumentHelper(InputStream in) throws IOException, SAXException, Exception {
        this(new SAXReader().read(in));
    }

    public Node selectSingleNode(String xpath) {
        return document.selectSingleNode(xpath);
    }
    
    public List selectNodes(String xpath)  {
        return document.selectNodes(xpath);
    }

    public DomDocumentHelper() {
    }

    /**
     * Text that is not a number throws NumberFormatException.
     */
    public float getFloatValue(String f) {
        return Float.parseFloat(f);
    }
    public int getIntValue(String i) {
        return Integer.parseInt(i);
    }
    /**
     * The result is true only for "true" in any letter case. For example, "TRUE" gives true, while
     * "yes", "1" and null give false.
     */
    public boolean getBooleanValue(String b) {
        return new Boolean(b).booleanValue();
    }

    /**
     * The stream opened here is closed by readDocumentFromStream.
     */
    public void readDocumentFromFile(String fileName) throws Exception {
        FileInputStream in=new FileInputStream(fileName);
        readDocumentFromStream(in);
    }

    /**
     * Closes the caller's stream even when parsing fails.
     */
    public void readDocumentFromStream(InputStream in) throws Exception {
        try {
            document =   new SAXReader().read(in);
        } finally {
            in.close();
        }
    }

    /**
     * A name without a leading "/" is resolved relative to this class's package.
     */
    public void readDocumentFromResource(String resource) throws Exception {
        document = new SAXReader().read(getClass().getResource(resource));
    }
}
