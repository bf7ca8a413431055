/*
 * Serializable record of a finished fight: names and usernames, round, result type, three judges'
 * score strings, a score card and an optional title event. getText and getPresentation build text
 * from FightResult's wording for the result type, with name1 in the winner's place. Every field is
 * public and also has a getter and setter.
 */
package boxing;

import java.io.Serializable;
import java.util.Date;

public class Result implements Serializable{

		public int id;
		// event holds info on: nothing, title retained or title won
		public int event=0;
		public String event_note="";
		
		public String username1="";
		public String username2="";
		
		public String userLeft;
		public String userRight;
		public String name1="";
		public String name2="";
		/**
		 * Stays null unless set; the text methods never read it.
		 */
		public Date date;
		
		public String rank_id;
		
		public int round;
		
		public int result_type;
		public String judge1Score;
		public String judge2Score;
		public String judge3Score;
		public ScoreCardDesc scoreCard;

		/**
		 * Values for event; the field starts at EVENT_NO_EVENT.
		 */
		public static final int EVENT_NO_EVENT=0;
		public static final int EVENT_TITLE_RETAINED=1;
		public static final int EVENT_TITLE_WON=2;

		public Date getDate() {
			return date;
		}
		public void setDate(Date date) {
			this.date = date;
		}
		public int getEvent() {
			return event;
		}
		public void setEvent(int event) {
			this.event = event;
		}
		public String getEvent_note() {
			return event_note;
		}
		public void setEvent_note(String event_note) {
			this.event_note = event_note;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getJudge1Score() {
			return judge1Score;
		}
		public void setJudge1Score(String judge1Score) {
			this.judge1Score = judge1Score;
		}
		public String getJudge2Score() {
			return judge2Score;
		}
		public void setJudge2Score(String judge2Score) {
			this.judge2Score = judge2Score;
		}
		public String getJudge3Score() {
			return judge3Score;
		}
		public void setJudge3Score(String judge3Score) {
			this.judge3Score = judge3Score;
		}
		public String getName1() {
			return name1;
		}
		public void setName1(String name1) {
			this.name1 = name1;
		}
		public String getName2() {
			return name2;
		}
		public void setName2(String name2) {
			this.name2 = name2;
		}
		public String getRank_id() {
			return rank_id;
		}
		public void setRank_id(String rank_id) {
			this.rank_id = rank_id;
		}
		public int getResult_type() {
			return result_type;
		}
		public void setResult_type(int result_type) {
			this.result_type = result_type;
		}
		public int getRound() {
			return round;
		}
		public void setRound(int round) {
			this.round = round;
		}
		public ScoreCardDesc getScoreCard() {
			return scoreCard;
		}
		public void setScoreCard(ScoreCardDesc scoreCard) {
			this.scoreCard = scoreCard;
		}
		public String getUserLeft() {
			return userLeft;
		}
		public void setUserLeft(String userLeft) {
			this.userLeft = userLeft;
		}
		public String getUsername1() {
			return username1;
		}
		public void setUsername1(String username1) {
			this.username1 = username1;
		}
		public String getUsername2() {
			return username2;
		}
		public void setUsername2(String username2) {
			this.username2 = username2;
		}
		public String getUserRight() {
			return userRight;
		}
		
		public void setUserRight(String userRight) {
			this.userRight = userRight;
		}
		
		/**
		 * Type 0 gives the draw sentence. Any other type gives two lines: "Winner by", the type's
		 * string and "in round" with the round, then name1 on the next line.
		 */
		public String getText(){
			int t=this.result_type;
			String resultString=FightResult.getResultString(t);
			
			String h="";
			// result type 0 is a draw
			if (t==0) {
				h="This fight is a draw !!!";
			} else {
				h="Winner by "+resultString+" in round "+round+"\n"+name1;
			}
			return h;
		}
		
		/**
		 * No space separates the result string from the round, so the round number is appended
		 * directly to FightResult's text, followed by a space and name2.
		 */
		public String getPresentation() {
			String resultString=FightResult.getResultString(result_type);
			return name1+" "+resultString+round+" "+name2;
		}
		
		/**
		 * Prints the presentation for a sample result of type 4 in round 10.
		 */
		public static void main(String[] args) {
			Result r=new Result();
			r.setName1("Larry Holmes");
			r.setName2("Mike Tyson");
			r.setRound(10);
			r.setResult_type(4);
			
			System.out.println(r.getPresentation());
		}
		
	}
