/*
 * Writes boxer ratings as a run of XML-like boxer elements and reads them back through a callback
 * parser into a Ratings object. Saving needs the Writer constructor, since the no-argument
 * constructor leaves the writer null. While loading, startElement and endElement build one
 * SinglePlayerBoxerInfo per boxer element in shared fields and add it to the Ratings on the
 * closing tag. Rating points are not read from the input but assigned by the boxer's order in it.
 */
package boxing.server;

import boxing.Decoder;
import boxing.Encoder;
import boxing.Ratings;
import boxing.ResourceProvider;
import boxing.singleplayer.SinglePlayerBoxerInfo;
import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;

import net.zenrito.graphics.Colors;
import net.seldario.sax.SimpleXMLParser;

public class RatingsLoader extends DocumentHandler {

	
	private boolean isBoxer = false;
	/**
	 * Points for the next boxer loaded; each boxer element lowers this by 100.
	 */
	private int ratingPoints = 10000;
	private boolean first = true;
	SinglePlayerBoxerInfo currentBoxer;
	Ratings ratings;
	ResourceProvider loader;
	PrintWriter writer;
	
	
	
	public RatingsLoader(Writer writer){
		this.writer = new PrintWriter(writer);
	}
	
	public RatingsLoader(){
		
	}
	
	public void flush(){
		this.writer.flush();
	}
	
	public void close(){
		this.writer.close();
	}
	
	public void println(String string){
		this.writer.println(string);;
	}
	
	
	
	/**
	 * Writes the id and name encoded with Encoder, trunks colour as a colour name, and other
	 * values raw, with no enclosing root element. Rating points are not written, and ischampion
	 * appears only when it is true. The writer is flushed and closed at the end.
	 */
	public void saveRatings(Ratings ratings) throws IOException{
		
		Enumeration e = ratings.getBoxers().elements();
		while (e.hasMoreElements()){
			SinglePlayerBoxerInfo info = (SinglePlayerBoxerInfo)e.nextElement();
			
			println("<boxer id='"+Encoder.encode(info.id)+"'>");
			
			if (info.isChampion)
				println("<ischampion/>");
			
			println("<agr value='"+info.agr+"'/>");
			println("<level value='"+info.getLevel()+"'/>");
			println("<name value='"+Encoder.encode(info.name)+"'/>");
			println("<color value='"+info.color+"'/>");
			println("<haircolor value='"+info.hairColor+"'/>");
			println("<trunkscolor value='"+Colors.getName(info.trunksColor) +"'/>");
			println("<head name='"+info.faceName+"'/>");
			println("<won value='"+info.won+"'/>");
			println("<lost value='"+info.lost+"'/>");
			println("<ko value='"+info.ko+"'/>");
			println("<draw value='"+info.draw+"'/>");
			println("<streak value='"+info.winning_streak+"'/>");
			println("</boxer>");	
		}
		flush();
		close();
	}
	
	/**
	 * Stores the target Ratings first so endElement can add to it. An IOException is printed and
	 * not rethrown, and any boxers already added stay in the Ratings.
	 */
	public void loadRatings(InputStream in, Ratings ratings){
		try{
			this.ratings = ratings;
			SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(this));
			parser.parse(new InputStreamReader(in));
		}catch (IOException e){
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void startElement(String name, BXMLAttributeList attr) {
		
		// With the default counter the first boxer gets 10000 points, the second 9900 and the
		// third 9800, so points follow file order.
		if (name.equals("boxer")){
			isBoxer = true;
			currentBoxer = new SinglePlayerBoxerInfo();
			currentBoxer.rating_points = ratingPoints;
			ratingPoints -= 100;
			
			
			
			currentBoxer.id = Decoder.decode(attr.getValue("id"));
		}else if (name.equals("level")){
			// Child tags expect an open boxer element, because currentBoxer stays null until the
			// first boxer tag. A non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			currentBoxer.setLevel(Integer.parseInt(attr.getValue("value")));
		}else if (name.equals("agr")){
			currentBoxer.agr = Integer.parseInt(attr.getValue("value"));
		}else if (name.equals("name")){
			currentBoxer.name = Decoder.decode(attr.getValue("value"));
		}else if (name.equals("color")){
			currentBoxer.color = attr.getValue("value");
		}else if (name.equals("haircolor")){
			currentBoxer.hairColor = attr.getValue("value");
		}else if (name.equals("head")){
			currentBoxer.faceName = attr.getValue("name");
		}else if (name.equals("won")){
			currentBoxer.won = Integer.parseInt(attr.getValue("value"));
		}else if (name.equals("lost")){
			currentBoxer.lost = Integer.parseInt(attr.getValue("value"));
		}else if (name.equals("ko")){
			currentBoxer.ko = Integer.parseInt(attr.getValue("value"));
		}else if (name.equals("draw")){
			currentBoxer.draw = Integer.parseInt(attr.getValue("value"));
		}else if (name.equals("streak")){
			currentBoxer.winning_streak = Integer.parseInt(attr.getValue("value"));
		}else if (name.equals("ischampion")){
			currentBoxer.isChampion = true;
		} else if (name.equals("isplayer")){
			// ignored
		} else if (name.equals("trunkscolor")){
			// The colour name written by saveRatings is turned back into a colour value here.
			currentBoxer.trunksColor = Colors.getColor(attr.getValue("value"));
		}
	}
	
	@Override
	public void endElement(String name) {
		
		// Only the closing boxer tag commits the record, so a boxer without one is never added.
		if (name.equals("boxer")){
			ratings.addBoxerInfo(currentBoxer);
			isBoxer = false;
		}
	}
	
}
