/*
 * Formats match results as short strings built from a numeric result type and a round, seen from
 * either the winner's side or the other side, and describes title events. Type 0 is a draw, 3 is
 * TKO, 4 is KO and any other value is a plain win. The overloads that take a Result or a
 * RecordResult choose the side and delegate to the int-based getShortResult.
 */
package boxing.server;

import boxing.Decoder;
import boxing.RecordResult;
import boxing.Result;

public class ResultPresentation {

	/**
	 * A draw reads the same from both sides. On the losing side, KO and TKO gain a "by" suffix and
	 * other types become L. For example, type 4 in round 7 gives KO7 for the winner and KOby7 for
	 * the loser.
	 */
	public static String getShortResult(boolean winners_perspective, int type, int round){
		
		if (type == 0)
			return "DRAW" + round;
		
		
		if (winners_perspective)
			return getResultType(type) + round;
		else{
			if (type == 4)
				return "KOby" + round;
			else if (type == 3)
				return "TKOby" + round;
			else return "L" + round;
		}
	}
	
	public static String getResultType(int type){
	
		String win_type = "";
	
	    	
	    	if (type == 0)
	    		win_type = "DRAW";
	        else if (type == 4)
	        	win_type = "KO";
	        else if (type == 3)
	        	win_type = "TKO";
	        else
	        	win_type = "W";
	    
	       return win_type;
	}
	
	
	/**
	 * Builds name1, the result type with its round, then name2, with both names decoded; type 3 in
	 * round 5 with names A and B gives "A TKO5 B".
	 */
	public static String allResult(Result result) {
		
		String str = null;
    	int round = result.round;
		int type = result.result_type;
    	String win_type = getResultType(type);
    	if (type == 0)
    		win_type = "DRAW";
        else if (type == 4)
        	win_type = "KO";
        else if (type == 3)
        	win_type = "TKO";
        else
        	win_type = "W";
    
    	String text = Decoder.decode(result.name1) + " " + win_type + round + " " + Decoder.decode(result.name2);
    	return text;
	}
	
	
	/**
	 * Event 1 reads as a title defence and event 2 as a title change, worded by whether the record
	 * was won; any other code gives an empty string.
	 */
	public static String getEvent(RecordResult r){
		if (r.getEvent() == 0){
			return "";
		}else if (r.getEvent() == 1){
			if (r.isWon())
				return "Retained " + r.getEventNote() + " title";
			else
				return "For " + r.getEventNote() + " title";
		}else if (r.getEvent() == 2){
			if (r.isWon())
				return "Won " + r.getEventNote() + " title";
			else
				return "Lost " + r.getEventNote() + " title";
		}else
			return "";
	}
	
	/**
	 * The viewer counts as the first fighter's side only when userPerspective equals username1.
	 */
	public static String getEvent(Result r, String userPerspective){
		if (r.event == 0){
			return "";
		}else if (r.event == 1){
			if (userPerspective.equals(r.username1))
				return "Retained " + r.event_note + " title";
			else
				return "For " + r.event_note + " title";
		}else if (r.event == 2){
			if (userPerspective.equals(r.username1))
				return "Won " + r.event_note + " title";
			else
				return "Lost " + r.event_note + " title";
		}else
			return "";
		
	}
	
	/**
	 * Uses the winner's view when perspective equals username1, so username1 is taken as the
	 * winning side.
	 */
	public static String getShortResult(String perspective, Result r){
		if (r.username1.equals(perspective))
			return getShortResult(true, r.result_type, r.round);
		else
			return getShortResult(false, r.result_type, r.round);
	}
	
	
	public static String getShortResult(RecordResult r){
		if (r.isWon())
			return getShortResult(true, r.getResult_type(), r.getRound());
		else
			return getShortResult(false, r.getResult_type(), r.getRound());
	}
		
	
	/**
	 * Prints W10, a plain win in round 10.
	 */
	public static void main(String[] args) {
		System.out.println(ResultPresentation.getShortResult(true, 2, 10));
	}
	
	
}
