/*
 * One step of a move, holding the picture name, x and y offsets, the names of its next and
 * previous steps, the moves it protects against and the name of the moves collection it can lead
 * to. Names are resolved only when asked, through the Boxer (getPicture, getNext, getPrev,
 * getPossibleMoves), so setBoxer must be called before those. The area getters go through the
 * parent move's boxer instead. Instances are filled in by MovesCollectionLoader.
 */
package boxing;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class PartialMove {
	String picture;
	public String next, prev;
	String name;
	Boxer boxer;
	Move parentMove;
	String type; 
	boolean isStart;
	public int ffacx;
	int facx, facy;
	private int id;
	Hashtable protects;
	private String mcName;
	private float power;
	boolean isPowerSupply;

	/**
	 * String fields start as "", so name lookups and equals checks on a partial move with no
	 * attributes never meet null.
	 */
	public PartialMove() {
		picture = "";
		name = "";
		power = 0.0f;
		isPowerSupply = false;
		mcName = "";
		protects = new Hashtable();
		ffacx = 0; 
		type = "";
		
		next = "";
		prev = "";
	}

	public Picture getPicture() {
		return boxer.getPictureCollection().getPicture(picture);
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public Rectangle getHeadArea() {
		return parentMove.getBoxer().getHeadArea(this);
	}
	
	public Rectangle getGlovesArea() {
		return parentMove.getBoxer().getGlovesArea(this);
	}

	public Rectangle getBoduArea() {
		return parentMove.getBoxer().getBodyArea(this);
	}

	public String toString() {
		return name; 
	}

	public int getId() {
		return id;
	}

	public String getPictureName() {
		return picture;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Counts both "down" and "onknee" types as down.
	 */
	public boolean isDown() {
		return type.equals("down") | type.equals("onknee");
	}
	
	public String getType() {
		return type;
	}

	public void setIsPowerSupply(boolean p) { 
		this.isPowerSupply = p;
	}
	
	public float getPower() {
		return power;
	}

	public boolean isPowerSupply() {
		return this.isPowerSupply | true; 
	}
	
	/**
	 * Also overwrites the parent move's power, so the last partial move that sets a power decides
	 * the move's value; the parent must be set first.
	 */
	public void setPower(float power) {
		this.power = power;
		this.getParentMove().setPower(power);
	}

	/**
	 * Keyed by name, so adding the same move twice keeps one entry.
	 */
	public void addProtection(String moveName) {
		protects.put(moveName, moveName);
	}

	/**
	 * Joins the names with ";", for example jab and hook give "jab;hook", in Hashtable order with
	 * no trailing separator.
	 */
	public String getProtectsAgainst() { 
		Enumeration e = protects.elements();
		String str = "";
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			str += name;
			if (e.hasMoreElements()) str += ";";
		}

		return str;
	}

	/**
	 * Reverses getProtectsAgainst: it clears the old entries first, and StringTokenizer skips
	 * empty tokens, so "jab;;hook" yields two protections.
	 */
	public void setProtectsAgainst(String str) {
		StringTokenizer s = new StringTokenizer(str, ";");
		protects.clear();
		while (s.hasMoreElements()) {
			String name = (String) s.nextToken();
			addProtection(name);
		}
	}

	public Enumeration getAllProtectsAgainst() {
		return protects.elements();
	}

	public boolean protectsAgainst(String moveName) {
		return protects.get(moveName) != null;
	}

	public void setIsStart(boolean isStart) {
		this.isStart = isStart;
	}	

	public boolean isStart() {
		return isStart;
	}

	/**
	 * Only a start step offers follow-up moves; for any other step the result is null.
	 */
	public Move getMove(int control) {
		if (getPossibleMoves() == null) { return null; }
		Move move = null;
		if (isStart()) {
			move = getPossibleMoves().getMove(control);
		}
		return move;
	}
	
	public void setParentMove(Move move) {
		this.parentMove = move;
	}

	public Move getParentMove() {
		return parentMove;
	}

	public void setBoxer(Boxer boxer) {
		this.boxer = boxer; 
	}

	public void setNext(String next) {
		this.next = next;
	}
	
	public void setPrev(String prev) {
		this.prev = prev;
	}
	
	public void setMovesCollection(String mc) {
		this.mcName = mc; 
	}
	
	public void setNext(int next) {
	}

	public String getMovesCollectionName() {
		return mcName; 
	}
	
	/**
	 * An unknown or empty collection name gives a new empty MovesCollection instead of null.
	 */
	public MovesCollection getPossibleMoves() {
		MovesCollection mc = boxer.getMovesCollection(this.mcName);
		if (mc == null) {
			return new MovesCollection();
		}
		return mc; 
	}
	
	public PartialMove getNext() { 
		return boxer.getPartialMove(this.next); 
	}

	public PartialMove getPrev() { 
		PartialMove pm = boxer.getPartialMove(this.prev);
		return pm; 
	}

	/**
	 * Mirrors horizontal movement for the right-hand boxer: a facx of 5 becomes -5.
	 */
	public int getFacXConverted() {
		if (boxer.isLeft()) {
			return getFacx();
		} else {
			return -getFacx(); 
		}
	}
	
	/**
	 * A blocked parent move stops horizontal movement by returning 0.
	 */
	public int getFacx() {
		if (getParentMove().isBlocked) return 0;
		return facx;
	}

	public int getFacy() {
		return facy;
	}

	public void setFFacx(int facx) {
		ffacx = facx;
	}
	
	public void setFacx(int facx) {
		this.facx = facx;
	}

	public void setFacy(int facy) {
		this.facy = facy;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void draw(Graphics g, int x, int y, ImageObserver im) {
		boxer.getPictureCollection().getPicture(picture).draw(g, x, y, im);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
