package mainserver.server.handlers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import renlavia.Decoder;

import net.seldario.sax.XMLTag;

public class FightLogHandler extends MainServerTagHandler{

	/** Each fight's log by fight id: a dated header before each text the game server sends. */
	public static final Hashtable<String, String> logs = new Hashtable<String, String>();

	String id = "";
	
	public void startTag(XMLTag tag) {
		if(tag.getName().equals("fight_log")){
			id = tag.getAttribute("id").getValue();
		}
	}

	public void characters(String text) {
		// The game server URL-encodes its log, line breaks too (MainServerClientConnection.encode).
		text = Decoder.decode(text);
		Date date = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("MMM'-'d'/'yyyy - hh:mm:ss");
		String header = "\n*****************************\n";
		header += sd.format(date) + "\n";
		header+= "*****************************\n";
		if(!id.equals("")){
			logs.put(id, logs.getOrDefault(id, "") + header + text);
		}
	}
}
