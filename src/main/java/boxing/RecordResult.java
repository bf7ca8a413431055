/*
 * Carries one fight of a boxer's record as plain fields, each filled through its own setter. Only
 * the event, its note, the result type, the round and the won flag can be read back through
 * getters.
 */
package boxing;

import java.util.Date;

/** One fight of a boxer's record, seen from that boxer. */
public class RecordResult {
	String username;
	String name;
	String opponentUsername;
	String opponentName;
	String eventNote;
	int event;
	int result_type;
	int round;
	int num_fight;
	int fightId;
	Date date;
	/**
	 * True when the boxer in username won, so the same fight seen from the opponent's record has
	 * the opposite value.
	 */
	boolean won;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpponentUsername(String opponentUsername) {
		this.opponentUsername = opponentUsername;
	}

	public void setOpponentName(String opponentName) {
		this.opponentName = opponentName;
	}

	public String getEventNote() {
		return eventNote;
	}

	public void setEventNote(String eventNote) {
		this.eventNote = eventNote;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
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

	public void setNum_fight(int num_fight) {
		this.num_fight = num_fight;
	}

	public void setFightId(int fightId) {
		this.fightId = fightId;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isWon() {
		return won;
	}

	public void setWon(boolean won) {
		this.won = won;
	}
}
