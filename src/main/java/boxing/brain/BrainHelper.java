/*
 * Geometry helpers for judging whether a punch reaches a defender. They build glove rectangles
 * from a move's power partial move, shifted by summed facX offsets or placed at the boxer's
 * position, and compare them with the defender's current head and body areas.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.Move;
import boxing.PartialMove;
import boxing.Picture;

import java.awt.Rectangle;
import java.util.Enumeration;

public class BrainHelper {
	
	public BrainHelper() {
		
	}
	
	public BrainHelper(int level) {
		
	}
	
	/**
	 * Sums facX over the partial moves up to and including the power partial move, then shifts
	 * that picture's glove area by the sum: offsets 5, 10 and 15 with the power move third move x
	 * by 30. If no partial move is the power one, an empty rectangle is returned.
	 */
	public Rectangle getGlovesArea(Move move) {
		Rectangle rect = new Rectangle();
		Enumeration e = move.getPartialMoves();
		
		move.getPowerPartialMove();
		
		int allfacx = 0;
		while (e.hasMoreElements()) {
			PartialMove pm = (PartialMove) e.nextElement();
			int facx = pm.getFacXConverted();
			allfacx += facx;
			if (pm == move.getPowerPartialMove()) {
				Picture pic = pm.getPicture();
				rect.x = pic.getGlovesArea().x ;
				rect.y = pic.getGlovesArea().y;
				rect.width = pic.getGlovesArea().width;
				rect.height = pic.getGlovesArea().height;
				rect.x += allfacx;
				return rect;
			}
		}
		return rect;
	}

	
	/**
	 * Absolute glove position: boxer position plus picture offset, with the move's total facX,
	 * which getTotalFacX gives in screen direction, added to x.
	 */
	public Rectangle getGlovesArea(Boxer boxer, Move move, Picture pic) {
		Rectangle rect = new Rectangle();
		rect.x = boxer.getX()+ pic.getGlovesArea().x;
		rect.y = boxer.getY() + pic.getGlovesArea().y;
		rect.width =  pic.getGlovesArea().width;
		rect.height = pic.getGlovesArea().height;
		rect.x += move.getTotalFacX();
		return rect;
	}
	
	public boolean doesPunchConnect(Move move, Boxer boxer1, Boxer boxer2) {
		return false;
	}
	
	/**
	 * Places the power partial move's glove picture at the punching boxer's position and tests it
	 * against the defending boxer's head and body for that boxer's current partial move; touching
	 * either counts.
	 */
	public Boolean doesPunchConnect(Move punch, Move defence) {
		PartialMove pm = punch.getPowerPartialMove();
		
		int picturesCount = punch.getNumberOfPartialMoves();
		
		
			defence.getFacX(picturesCount);
			Rectangle gloveArea = getGlovesArea(punch.getBoxer(), punch, pm.getPicture());
			Rectangle headArea =getHeadArea(defence.getBoxer());
			Rectangle bodyArea = getBodyArea(defence.getBoxer());
			return gloveArea.intersects(headArea) | gloveArea.intersects(bodyArea);
			
	
	}

	public Rectangle getHeadArea(Boxer b) {
		PartialMove pm = b.getCurrentMove().getCurrentPartialMove();
		Rectangle r = new Rectangle(b.getHeadArea(pm));
		return r;
	}
	
	public Rectangle getBodyArea(Boxer b) {
		PartialMove pm = b.getCurrentMove().getCurrentPartialMove();
		Rectangle r = new Rectangle(b.getBodyArea(pm));
		return r;
	}
}
