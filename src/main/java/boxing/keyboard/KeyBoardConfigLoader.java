/*
 * Reads a keyboard configuration from XML of the shape ConfigSaver writes. loadConfig creates a
 * fresh UserKeyboardConfiguration in the config field and runs a SimpleXMLParser whose handler
 * wraps this object. It then returns that field. startElement fills the field one element at a
 * time, so the field is state shared between the two methods, and each load replaces it.
 */
package boxing.keyboard;

import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.io.InputStream;
import java.io.InputStreamReader;

import net.seldario.sax.SimpleXMLParser;

public class KeyBoardConfigLoader  extends DocumentHandler {

   UserKeyboardConfiguration config;
	
	public KeyConfiguration loadConfig(InputStream in) {
		try {
			config = new UserKeyboardConfiguration();
			
			SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(this));
			
            parser.parse(new InputStreamReader(in));
			
		}catch (Exception e) {e.printStackTrace();}
		return config;
	}
	
	@Override
	public void startElement(String name, BXMLAttributeList list) {

		// Elements are matched by name only, so their order does not matter and other names, such
		// as the kb_conf root, are ignored. A value that is not a decimal integer makes parseInt
		// throw NumberFormatException.
		if (name.equals("up")) {
			config.setUp(Integer.parseInt(list.getValue("value")));
		}else if (name.equals("down")) {
			config.setDown(Integer.parseInt(list.getValue("value")));
		}else if (name.equals("left")) {
			config.setLeft(Integer.parseInt(list.getValue("value")));
		}else if (name.equals("right")) {
			config.setRight(Integer.parseInt(list.getValue("value")));
		}else if (name.equals("upleft")) {
			config.setUpperLeft(Integer.parseInt(list.getValue("value")));
		}else if (name.equals("upright")) {
			config.setUpperRight(Integer.parseInt(list.getValue("value")));
		}else if (name.equals("lowleft")) {
			config.setLowerLeft(Integer.parseInt(list.getValue("value")));
		}else if (name.equals("lowright")) {
			config.setLowerRight(Integer.parseInt(list.getValue("value")));
		}else if (name.equals("ctrl")) {
			config.setCtrl(Integer.parseInt(list.getValue("value")));
		}

		// This is a separate if rather than another else-if. Since the names differ, at most one
		// branch matches either way.
		if (name.equals("middle")) {
			config.setMiddle(Integer.parseInt(list.getValue("value")));
		}
		
	}
	
	@Override
	public void characters(char[] c) {}
	@Override
	public void endElement(String name) { }

}
