package renlavia;

import boxing.Ratings;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;

import net.zenrito.logic.BoxerInfo;

/**
 * Ratings writer
 * 
 *
 */
public class RatingsWriter {

	Ratings ratings;
	PrintWriter printer;
	
	public RatingsWriter(Writer writer, Ratings r) {
		this.ratings=r;
		// This PrintWriter does not flush automatically; output reaches the writer only when it is
		// flushed or closed.
		this.printer = new PrintWriter(writer);
	}
	
	public void printRatings() {
		println("<ratings>");
		// print all boxers
		Enumeration boxers = ratings.getBoxers().elements();
			while(boxers.hasMoreElements()) {
				BoxerInfo b = (BoxerInfo)boxers.nextElement();
				// Goes through BoxerInfoWriter, which points its shared printer at this writer;
				// the isplayer flag is never written here.
				printBoxer(b);
			}
		println("</ratings>");
		
		
	}
	
	
	public void printBoxer(BoxerInfo b) {
		BoxerInfoWriter.printBoxer(printer,b);
	}
	
	public static void main(String[] args) {
	
	}
	
    /**
     * Print a string followed by a line break
     * @param str string to print
     */
    public void println(String str) {
        printer.println(str);
    }
	
}
