/*
 * Reads a faces XML stream into ImageDescriptor objects. loadFaces runs the parser with this
 * handler wrapped in a BXMLDocumentHandler, and startElement handles each element it is given.
 * Each face element yields a descriptor holding its name, its headcollection value as object, and
 * a preview image loaded through the ResourceProvider. Parse errors are rethrown as IOException
 * carrying only the message.
 */
package boxing;

import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import net.seldario.sax.SimpleXMLParser;

public class FacesLoader extends DocumentHandler
{
	/**
	 * Never cleared, so a second loadFaces call on the same instance also returns the earlier
	 * faces.
	 */
	Vector images = new Vector();
    	    
	net.zenrito.logic.BoxerInfo info;
	ResourceProvider loader;

	public FacesLoader(net.zenrito.logic.BoxerInfo info, ResourceProvider loader)
	{
	    this.info = info;
        this.loader = loader;
	}
				
	public Vector loadFaces(InputStream in) throws IOException
	{
		try
		{
			SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(this));
			parser.parse(new InputStreamReader(in));
		}
		catch(Exception e)
		{
			throw new IOException(e.getMessage());
				
		}		
		return images;
	}
			
	public void startElement(String name, BXMLAttributeList attr)
	{
	    if (name.equals("face"))
	    {	
			try
			{				
                // name
				String faceName = attr.getValue("name");
		        ImageDescriptor desc = new ImageDescriptor();
                desc.name = faceName;
                
                // image
		        String preview = attr.getValue("preview");
		        desc.object = attr.getValue("headcollection");
		        // A failed preview load skips only this face, and parsing goes on.
		        desc.image = loader.loadImage(true,info,preview);

		        images.addElement(desc);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}	
	}			  
}
