/*
 * Models one boxer action as an ordered list of partial moves (animation pictures) with a cursor
 * on the current one. move() and doMove() step that cursor forward while a matching control is
 * held and back otherwise. A transition can also hand over to another Move when a partial move
 * maps the control elsewhere. Protection lookups check the moves named as "same as" first, then
 * this move's own table keyed by attacking move name. Controls, hand, type and the owning boxer
 * and collection are set while loading, before move() is used.
 */
package boxing;

import boxing.brain.IMoveProvider;

import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Move implements IMoveProvider {
	/**
	 * Keyed by the name of the attacking move, so setting a second protection for the same name
	 * replaces the first.
	 */
	Hashtable protectsAgainst = new Hashtable();
	Vector sameProtectsAgainsts = new Vector();
	int id;
	Move lastMove;
	public boolean isAdapative = true;
	public boolean canFreeze = true;
	/**
	 * Counter for partial move ids; addPartialMove increments it before reading it, so ids start
	 * at 1.
	 */
	private int pmID = 0;
	private String name = "";
	private boolean isDefault;
	private String kind;
	boolean isBlocked = false;
	private String control;
	private float power;

	int hand = 0;
	String type = "";

	Boxer boxer;

	Hashtable controls = new Hashtable();

	PartialMove currentPartialMove;

	MovesCollection movesCollection;
	PartialMove powerPartialMove;
	int count = 0;
	Vector partialMoves = new Vector();
	
	Hashtable partialMovesById = new Hashtable();
	
	public int getNumberOfPartialMoves() {
		return partialMoves.size();
	}
	
	/**
	 * A single-picture move with power counts as a power picture; otherwise only the picture after
	 * the current one is checked.
	 */
	public boolean isNextPicturePower() {
		if (partialMoves.size()==1 & getPower()>0) return true;
		else return getCurrentPartialMove().getNext().getPower()>0;
	} 
	
	// If true this move freezes at this picture till some condition is met
	public void setIsBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setPower(float p) {power=p;}
	public float getPower() {return power;}
	public int getId() {return id;}
	
	private int getNextPartialMoveId() {
		return pmID++;
	}
	
	/**
	 * A block request has effect only while canFreeze is set; with canFreeze false the cursor
	 * keeps advancing.
	 */
	public boolean isBlocked() {
		return isBlocked&canFreeze;
	}
	

	
	public int getHand() {
		return hand;
	}

	public Move getMove() {
		return this;
	}

	public int getTotalFacXConverted() {
		if (boxer.isLeft()) {
			return getTotalFacX();
		}else {
			return -getTotalFacX();
		}			
	}
	/**
	 * Sums facx over the first pictures+1 partial moves, because the break comes after the add.
	 * Example: pictures 0 sums only the first one. The sign is flipped for a boxer not on the
	 * left.
	 */
	public int getFacX(int pictures) {
		Enumeration e = getPartialMoves();
		int total_facx = 0;
		int count = 0;
		while(e.hasMoreElements()) {
			PartialMove pm = (PartialMove)e.nextElement();
			total_facx+=pm.getFacx();
			if (count ++ >=pictures) {
				break;
			}
		}
		if (getBoxer().isLeft()) {
			return total_facx;
		}else {
			return -total_facx;
		}
	}	
		

	public int getTotalFacX() {
		return getFacX(partialMoves.size());
	}

	/**
	 * Joins protection names with ";" in Hashtable order, which need not match the order given to
	 * setProtectsAgainst.
	 */
	public String getProtectsAgainst() {
		Enumeration e = protectsAgainst.elements();
		String result = "";
		while(e.hasMoreElements()) {
			String name = ((Protection)e.nextElement()).name;
			result+=name;
			if (e.hasMoreElements()) result+=";";			
		}		
		return result;
	}

	/**
	 * Replaces all existing protections; every name in the ";" list gets the same type.
	 */
	public void setProtectsAgainst(String protectionNames, int type) {
		StringTokenizer s = new StringTokenizer(protectionNames,";");
		protectsAgainst.clear();
		while(s.hasMoreElements()) {
			String name = (String)s.nextToken();
			addProtection(new Protection(name, type));				
		}
	}


	public Enumeration getAllProtectAgainst() {
		return protectsAgainst.elements();
	}

	public Enumeration getProtectsSameAs() {
		return sameProtectsAgainsts.elements();
	}

	public void addSameProtectionAsMove(String moveName) {
		sameProtectsAgainsts.addElement(moveName);
	}

	public void addProtection(Protection protection) {
		protectsAgainst.put(protection.name, protection);
	}


	public void setType(String type) {
		this.type = type;
	}
	
	public boolean isPunch() {
		return type.equals("punch");
	}
	
	public boolean isMove() {
		return type.equals("move");
	}
	
	public String getType() {
		return type;
	}
		
	public boolean isSlip() {
		return type.equals("slip");
	}

	public boolean isBlock() {
		return type.equals("defence");
	}


	public void setCurrentPartialMove(PartialMove pm) {
		currentPartialMove = pm;
	}

	public PartialMove getPartialMoveById(int id) {
		return (PartialMove)partialMovesById.get(new Integer(id));
	}
	public void setCurrentPartialMove(int id) {
		PartialMove pm = getPartialMoveById(id);
		if (pm!=null) currentPartialMove = pm;		
	}

	public void setMovesCollection(MovesCollection mc) {
		movesCollection = mc;
	}

	public MovesCollection getMovesCollection() {
		return movesCollection;
	}
	public void setHand(int hand) {
		this.hand = hand;
	}
	public void setBoxer(Boxer boxer) {
		this.boxer = boxer;
	}

	public void addControl(int control) {
		Integer c = new Integer(control);
		controls.put(c, c);
	}

	public void setControl(String control) {
		this.control = control;
		StringTokenizer st = new StringTokenizer(control, ",");
		while(st.hasMoreElements()) {
			Integer c = new Integer((String)st.nextElement());
			addControl(c);
		}
	}

	public boolean isControl(Integer c) {
		return controls.get(c)!=null;
	}

	/**
	 * Falls back to 4 when no control was added; otherwise it returns whichever key the Hashtable
	 * enumerates first, not necessarily the first one parsed.
	 */
	public int getFirstControl() {
		if (controls.isEmpty()) return 4;
		Integer c = (Integer) controls.elements().nextElement();
		return c.intValue();
	}

	public String getControl() {
		return control;
	}

	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public Boxer getBoxer() {
		return boxer;
	}
	public int countPartialMoves() {
		return partialMoves.size();
	}
	public PartialMove getPartialMove(int index) {
		return (PartialMove) partialMoves.elementAt(index);
	}
	public int numberOfPartialMoves() {
		return partialMoves.size();
	}
	public PartialMove moveForward() {
		return getCurrentPartialMove().getNext();
	}
	/**
	 * Returns null at the first picture; doMove then stores null, and getCurrentPartialMove later
	 * restarts from the first picture.
	 */
	public PartialMove moveBack() {
		PartialMove pm = getCurrentPartialMove().getPrev();
		if (pm==null) return pm;	
		pm.getParentMove().setCurrentPartialMove(pm);
		return pm;
	}
	/**
	 * Moves listed via addSameProtectionAsMove are searched first, recursively, and the first hit
	 * wins. Only then is this move's own table consulted.
	 */
	public Protection getProtectsAgainst(Move move) {
		Enumeration e = sameProtectsAgainsts.elements();
		while (e.hasMoreElements()) {
			String moveName = (String)e.nextElement();
			Move m = boxer.getMove(moveName);
			if (m.getProtectsAgainst(move)!=null) {
				return m.getProtectsAgainst(move);
			}
		}
			return (Protection)protectsAgainst.get(move.getName());
		}

	public boolean protectsAgaints(Move move) {
		return getProtectsAgainst(move)!=null;
	}
	/**
	 * Checks only this move's own table and ignores the "same as" moves.
	 */
	public boolean protectsAllAgainst(Move move) {
		if (protectsAgainst.get(move.getName())!=null) {
			return true;
		}else return false;
	}

	/**
	 * When a different move was active, it unblocks that move and restarts this one at its first
	 * picture without stepping. Otherwise a matching control advances one picture unless blocked,
	 * and any other control steps back one.
	 */
	public void doMove(int control, Move lastMove) {		
		if (lastMove!=this) {
			lastMove.setIsBlocked(false);
			reset_move();
			return;
		}		 	
		if (isControl(new Integer(control))){			
			if (isBlocked()) return;
			currentPartialMove=moveForward();
		}else {
			currentPartialMove=moveBack();
		}		 		
	}

	public int getIndexOf(PartialMove pm) {
		return partialMoves.indexOf(pm);
	}
	public Enumeration getPartialMoves() {
		return partialMoves.elements();
	}
	public PartialMove getFirstPartialMove() {
		return (PartialMove) partialMoves.elementAt(0);
	}
	public void reset_move() {
		isBlocked=false;
		currentPartialMove = getFirstPartialMove();
	}

	/**
	 * The current picture may route the control to another move; without a route this move
	 * continues. Switching resets the previous move. The return value is the parent of this move's
	 * current picture when it differs from this, so a caller tracks whichever move now owns the
	 * animation.
	 */
	public Move move(int control, Move lastMove) {
		Move move = getCurrentPartialMove().getMove(control);
	
		if (move==null) {
			move = this;
		}
		if (move!=lastMove) {
			lastMove.reset_move();
		}
		move.doMove(control, lastMove);
		if (getCurrentPartialMove().getParentMove()!=this) {
			move = getCurrentPartialMove().getParentMove();
		}
		return move;
	}
	public String toString() {
		return getName();
	}
	public int getDirection() {
		int fac=0;
		for(int i=0;i<partialMoves.size();i++) {
			PartialMove pm= (PartialMove)partialMoves.elementAt(i);
			fac+=pm.getFacx();
		}
		return fac;
	}
	/**
	 * An empty move yields a fresh PartialMove that is not stored; otherwise a null cursor is
	 * lazily set to the first picture.
	 */
	public PartialMove getCurrentPartialMove() {
		if (partialMoves.isEmpty()) return new PartialMove();
		if (currentPartialMove==null) {
			currentPartialMove = (PartialMove)partialMoves.elementAt(0);
		}
		return currentPartialMove;
	}
	public void draw(Graphics g , int x,int y,ImageObserver imgObserver) {
		getCurrentPartialMove().draw(g,x,y,imgObserver);
	}
	
	/**
	 * Counts pictures after the current one, e.g. the cursor on index 1 of 4 gives 2. It returns
	 * 10 when the current picture is not in the list, as with an empty move.
	 */
	public int getPartialMovesToComplete() {
		PartialMove pm = getCurrentPartialMove();
		int index = partialMoves.indexOf(pm);
		if (index==-1) return 10;		
		return (partialMoves.size()-1)-index;
	}
	
	public void setPowerPartialMove(PartialMove pm) {
		powerPartialMove = pm;
	}
	
	public PartialMove getPowerPartialMove() {
		return powerPartialMove;
	}

	/**
	 * Example: [A,B,C] with pm C becomes [C,B] after removal, then [C,B,A]. The old first picture
	 * moves to the end, and the id map is unchanged.
	 */
	public void setFirstPartialMove(PartialMove pm) {
		if (partialMoves.size()==1) return;
		partialMoves.removeElement(pm);
		PartialMove temp = getFirstPartialMove();
		partialMoves.setElementAt(pm,0);
		partialMoves.addElement(temp);
	}
	
	public PartialMove getLastPartialMove() {
		return (PartialMove) partialMoves.lastElement();
	}

	/**
	 * The last added partial move with positive power becomes the power picture.
	 */
	public void addPartialMove(PartialMove partialMove) {
		if (partialMove.getPower()>0) {
			setPowerPartialMove(partialMove);
		}
		partialMoves.addElement(partialMove);		
		getNextPartialMoveId();
		partialMove.setId(pmID);
		partialMovesById.put(new Integer(pmID), partialMove);

		Enumeration e = partialMoves.elements();
		while(e.hasMoreElements()) {
			PartialMove move = (PartialMove)e.nextElement();
		}
	}
	
	public void removePartialMove(PartialMove pm) {
		partialMoves.removeElement(pm);
		partialMovesById.remove(new Integer(pm.getId()));
	}
	
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * True when the current picture loops to itself or is the last one in the list.
	 */
	public boolean hasFinished() {
		if ((getCurrentPartialMove().getNext()==currentPartialMove)
				|(getCurrentPartialMove()==partialMoves.lastElement())) return true;
		else return false;
	}
	
	public String getName() {
		return name;
	}	
}
