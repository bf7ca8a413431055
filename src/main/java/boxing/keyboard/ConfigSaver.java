/*
 * Serializes a KeyConfiguration to XML and, in main, runs a round trip on that text. saveConfig
 * reads the ten getters of the configuration. It puts each int key code in a value attribute on a
 * child element of a kb_conf element, then prints the whole tree to the writer in one call. The
 * child element names are the same strings KeyBoardConfigLoader.startElement compares against, so
 * renaming one on either side stops that binding from loading.
 */
package boxing.keyboard;

import boxing.Decoder;
import boxing.Encoder;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringBufferInputStream;
import java.io.StringWriter;

import net.seldario.xml.XMLTagBuilder;

public class ConfigSaver {


	public static void saveConfig(PrintWriter pw, KeyConfiguration configuration) {
		try {
			// The children are built first and then attached. The order of the addTag calls fixes
			// the element order in the output, but the loader matches by name, so reordering them
			// does not change what is loaded.
			XMLTagBuilder configTag = new XMLTagBuilder("kb_conf",false);
            XMLTagBuilder up = new XMLTagBuilder("up",true);
            up.addAttr("value", new Integer(configuration.getUp()));
            XMLTagBuilder down = new XMLTagBuilder("down",true);
            down.addAttr("value", new Integer(configuration.getDown()));
            XMLTagBuilder left = new XMLTagBuilder("left",true);
            left.addAttr("value", new Integer(configuration.getLeft()));
            XMLTagBuilder right = new XMLTagBuilder("right",true);
            right.addAttr("value", new Integer(configuration.getRight()));
            XMLTagBuilder upperLeft = new XMLTagBuilder("upleft",true);
            upperLeft.addAttr("value", new Integer(configuration.getUpperLeft()));
            XMLTagBuilder upperRight = new XMLTagBuilder("upright",true);
            upperRight.addAttr("value", new Integer(configuration.getUpperRight()));
            XMLTagBuilder lowerLeft = new XMLTagBuilder("lowleft",true);
            lowerLeft.addAttr("value", new Integer(configuration.getLowerLeft()));
            XMLTagBuilder lowerRight = new XMLTagBuilder("lowright",true);
            lowerRight.addAttr("value", new Integer(configuration.getLowerRight()));
            XMLTagBuilder ctrl = new XMLTagBuilder("ctrl",true);
            ctrl.addAttr("value", new Integer(configuration.getCtrl()));
            XMLTagBuilder middle = new XMLTagBuilder("middle",true);
            middle.addAttr("value", new Integer(configuration.getMiddle()));
			

            configTag.addTag(up);
            configTag.addTag(down);
            configTag.addTag(left);
            configTag.addTag(right);
            configTag.addTag(upperLeft);
            configTag.addTag(upperRight);
            configTag.addTag(lowerLeft);
            configTag.addTag(lowerRight);
            configTag.addTag(ctrl);
            configTag.addTag(middle);

            // The writer is neither flushed nor closed here; the caller owns it. If an exception
            // is thrown before this line, the stack trace is printed and nothing is written for
            // this call.
            pw.print(configTag.toString());
		}catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Round-trip check: DefaultConfiguration is saved to a string, parsed back with
	 * KeyBoardConfigLoader, saved again and printed, so both saves should list the same codes. The
	 * loaded copy only carries the getter codes, not the keypad alternatives that
	 * DefaultConfiguration also accepts.
	 */
	public static void main(String[] args) {
	
		System.out.println(Encoder.encode("<hello />"));
		KeyConfiguration configuration = new DefaultConfiguration();
		
		StringWriter sw = new StringWriter();
		
		PrintWriter pw = new PrintWriter(sw);
        saveConfig(pw, configuration);
		
		String configToXml = sw.toString();
		
		KeyBoardConfigLoader loader = new KeyBoardConfigLoader();
		
		InputStream in = new StringBufferInputStream(configToXml);

		
		KeyConfiguration c2 = loader.loadConfig(in);
		
		sw = new StringWriter();
		pw = new PrintWriter(sw);
		
		saveConfig(pw, c2);
		
		System.out.println(Decoder.decode(Encoder.encode(sw.toString())));
		
	}
	
	
}
