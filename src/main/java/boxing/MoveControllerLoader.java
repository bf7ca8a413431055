/*
 * Reads a move controller XML stream and registers a fall condition on the boxer's MoveController
 * for each energy element. Parse errors are printed, not rethrown.
 */
package boxing;

import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.io.InputStream;
import java.io.InputStreamReader;

import net.seldario.sax.SimpleXMLParser;

public class MoveControllerLoader extends DocumentHandler {
	boolean isMoveController;
	Boxer boxer;
	
	public void loadMoveController(InputStream in) {
		try {
			SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(this));		
			parser.parse(new InputStreamReader(in));		
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void startElement(java.lang.String name,BXMLAttributeList list) {
		if (name.equals("movecontroller")){
			isMoveController = true;
		}else if (name.equals("energy")&isMoveController) {
			int energy =  new Integer(list.getValue("value")).intValue();
			String moveName = list.getValue("move");
			// Any isbodypunch value other than "true", ignoring case, including a missing one,
			// gives a head-energy condition.
			boolean isBodyPunch = new Boolean(list.getValue("isbodypunch")).booleanValue();
			boxer.getMoveController().addFallCondition(isBodyPunch, energy,moveName);
		}
	}
	
	public MoveControllerLoader(Boxer boxer) {
		this.boxer = boxer;
	}
}
