/*
 * Builds an Injury from an XML stream by acting as the document handler for SimpleXMLParser. An
 * injury tag creates and names the Injury, and each later pic tag becomes an InjuryPicture whose
 * image is fetched through the LocalResourceLoader and added to it.
 */
package boxing.injury;

import boxing.LocalResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.seldario.sax.SimpleXMLParser;
import net.seldario.sax.XMLDocumentHandler;
import net.seldario.sax.XMLTag;

public class InjuryLoader implements XMLDocumentHandler {

	Injury injury;
	LocalResourceLoader loader;

	/**
	 * The loader field is set before parse runs because startTag uses it. A pic tag needs an
	 * earlier injury tag to attach to.
	 */
	public Injury loadInjury( LocalResourceLoader resourceLoader, InputStream input ) throws IOException {
		SimpleXMLParser parser = new SimpleXMLParser(this);
		this.loader = resourceLoader;
		parser.parse(new InputStreamReader(input));
		return this.injury;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startTag( XMLTag tag ) {
		if(tag.getName().equals("injury")) {
			this.injury = new Injury();
			this.injury.name = tag.getAttribute("name").getValue();
		} else if(tag.getName().equals("pic")){
			InjuryPicture pic = new InjuryPicture();
			// x and y are parsed as decimal integers, so a non-numeric value throws
			// NumberFormatException out of the parse.
			pic.x = new Integer(tag.getAttribute("x").getValue()).intValue();
			pic.y = new Integer(tag.getAttribute("y").getValue()).intValue();
			pic.boxer_pic = tag.getAttribute("bp").getValue();
			pic.injury_pic = tag.getAttribute("ip").getValue();
			try {
				pic.injury_image = this.loader.loadRawImage(pic.injury_pic);
			} catch(Exception e) {
				e.printStackTrace();
			}
			this.injury.addPic(pic);
		}
	}

	public void characters( String text ) {
	}

	public void endTag( XMLTag tag ) {
	}

}
