/*
 * Groups a boxer's moves into one named set. The moves are indexed three ways: by insertion order,
 * by move name, and by control key. Punches are also split from all other moves. setBoxer must be
 * called before addMove, because moves are resolved by name through the boxer.
 */
package boxing;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MovesCollection {
	private Vector moves = new Vector();
	Vector<Move> punches = new Vector<Move>();
	Vector<Move> defences = new Vector<Move>();
	/**
	 * Maps each numeric control key to a move; when two moves share a key, the later added move
	 * wins.
	 */
	private Hashtable controlMoves = new Hashtable();

	private Hashtable keyMoves = new Hashtable();
	
	private Boxer boxer;
	private String name;
	private Move currentMove;

	public boolean contains(String moveName) {
		return keyMoves.get(moveName)!=null;
	}
	
	public MovesCollection(){}
	
	public Vector getAllMoves() {
		return moves;
	}
	
	public void setBoxer(Boxer boxer) {
		this.boxer = boxer;
	}
	
	public MovesCollection(MovesCollection mv) {
	}

	public Move getCurrentMove() {
		return currentMove;
	}

	public Move getMove(int control) {
		return (Move)controlMoves.get(new Integer(control));
	}

	public Enumeration getMoves() {
		return moves.elements();
	}
	private void addPunch(Move move) {
		punches.addElement(move);
	}
	private void addDefence(Move move) {
		defences.addElement(move);
	}

	/**
	 * Removes the keys parsed from the move's control string even if another move now owns that
	 * key.
	 */
	public void remove(Move move) {
		defences.removeElement(move);
		moves.removeElement(move);
		punches.removeElement(move);
		keyMoves.remove(move.getName());
		// the control string may list several comma separated keys
		StringTokenizer st = new StringTokenizer(move.getControl(),",");
		while(st.hasMoreElements()) {
			controlMoves.remove(new Integer((String)st.nextElement()));
		}
		Enumeration e = controlMoves.elements();
		while(e.hasMoreElements()) {
			Move move1 = (Move) e.nextElement();
		}
	}

	public int count() {
		return moves.size();
	}

	public void clear() {
		defences.removeAllElements();
		moves.removeAllElements();
		punches.removeAllElements();
		controlMoves.clear();
		keyMoves.clear();
		currentMove = null;
	}

	public Vector<Move> getPunches() {
		return punches;
	}
	public Vector<Move> getDefence() {
		return defences;
	}

	public String toString() {
		return getName();
	}

	/**
	 * Names the boxer does not know are ignored. If several default moves are added, the last one
	 * becomes the current move.
	 */
	public void addMove(String moveName) {
		Move move = boxer.getMove(moveName);
		if (move==null) return;
		if (move.isDefault()) {
			currentMove = move;
		}
		moves.addElement(move);
		keyMoves.put(move.getName(), move);
		// Every type other than "punch", such as "slip" or "move", lands in defences.
		if (move.getType().equals("punch")) {
			addPunch(move);
		} else {
			addDefence(move);
		}
		move.setMovesCollection(this);
		// Control strings are comma-separated integers; a non-numeric entry throws
		// NumberFormatException after the move is already listed.
		StringTokenizer st = new StringTokenizer(move.getControl(),",");
		while(st.hasMoreElements()) {
			controlMoves.put(new Integer((String)st.nextElement()), move);
		}
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {return name;}
}
