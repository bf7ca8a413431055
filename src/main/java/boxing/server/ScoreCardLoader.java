/*
 * Parses a scorecard document into a ScoreCardDesc through parser callbacks. Each judge element
 * starts a Score, and each r element inside it appends the two boxers' round scores. The closing
 * judge tag collects that Score, and the closing sc tag assigns the first three collected judges
 * to the card. State lives in instance fields, so one loader serves one document.
 */
package boxing.server;

import boxing.Score;
import boxing.ScoreCardDesc;
import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import net.seldario.base64.Base64;
import net.seldario.io.FileGetter;
import net.seldario.sax.SimpleXMLParser;

public class ScoreCardLoader extends DocumentHandler {

	
	ScoreCardDesc scoreCard = new ScoreCardDesc();
	Vector scores = new Vector();
	Score currentScore;
	
	
	/**
	 * Returns the card filled in by the callbacks; parse errors propagate as exceptions.
	 */
	public ScoreCardDesc loadScorecard(InputStream in) throws Exception {
		
		SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(this));
		parser.parse(new InputStreamReader(in));
		return scoreCard;
		
		
		
	}
	
	@Override
	public void startElement(String name, BXMLAttributeList attr) {
		if (name.equals("judge"))
			currentScore = new Score();
		else if (name.equals("r")) {
			int sc1 = Integer.parseInt(attr.getValue("s1"));
			int sc2 = Integer.parseInt(attr.getValue("s2"));
			currentScore.boxer1Rounds.add(new Integer(sc1));
			currentScore.boxer2Rounds.add(new Integer(sc2));
		}
	}
	
	@Override
	public void endElement(String name) {
		
		if (name.equals("judge"))
			scores.addElement(currentScore);
		else if (name.equals("sc")) {
			// Fewer than three judges before the sc tag make elementAt throw
			// ArrayIndexOutOfBoundsException; any judges beyond three are ignored.
			scoreCard.judge1Scores = (Score)scores.elementAt(0);
			scoreCard.judge2Scores = (Score)scores.elementAt(1);
			scoreCard.judge3Scores = (Score)scores.elementAt(2);
		}
	}
	
	/**
	 * Reads a text file, decodes it from Base64 and prints it as a string in the platform charset.
	 */
	public static void main(String[] args) throws Exception {
		
		String fileName =  "c:/Users/user/Documents/workspaces/ob_workspace/boxing2d_server/scorecardtest.txt";
		String s = FileGetter.getTextFile(fileName);
		String b = new String(Base64.decode(s));
		System.out.println(b);
	}
	
}
