package mainserver.server.handlers;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.seldario.sax.XMLTag;

public class FightLogHandler extends MainServerTagHandler{

	String id = "";
	
	public void startTag(XMLTag tag) {
		if(tag.getName().equals("fight_log")){
			id = tag.getAttribute("id").getValue();
		}
	}

	public void characters(String text) {
		text = decode(text);
		Date date = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("MMM'-'d'/'yyyy - hh:mm:ss");
		String header = "\n*****************************\n";
		header += sd.format(date) + "\n";
		header+= "*****************************\n";
		if(!id.equals("")){
		}
	}
}
