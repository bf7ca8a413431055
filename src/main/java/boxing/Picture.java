/*
 * Describes one boxer pose: a body image name for each facing side, the offset where that body is
 * drawn, and head, body and gloves hit areas stored in left-facing coordinates. Each
 * side-dependent getter asks the owning Boxer which way it faces, and right-facing hit areas are
 * mirrored across the width field (400 by default). Drawing and bounds combine the body image with
 * the head image the Boxer holds under this pose's name, plus injury overlays tied to that head
 * image. setBoxer must be called before any side-dependent method, because they all dereference
 * boxer.
 */
package boxing;

import boxing.injury.Injury;
import boxing.injury.InjuryPicture;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Enumeration;

import net.seldario.util.Timer;

public class Picture {

	private String name;
	Timer picTimer = new Timer("picTimer");
	/**
	 * boundsHead and boundsDown are reused and returned by getHeadBounds and getBodyBounds, so
	 * each call overwrites what an earlier caller received; copy a result before keeping it.
	 */
	private Rectangle bounds = new Rectangle();
	private Rectangle boundsHead = new Rectangle();
	private Rectangle boundsDown = new Rectangle();
	String bodyLeft = "";

	int head_id = Head.NORMAL;
	public int pref = 0;
	String bodyRight = "";
	int width = 400;
	int height = 400;
	boolean forced_head;

	public int getHeadId() {
		return head_id;
	}

	public void setHeadId(int head_id) {
		this.head_id = head_id;
		forced_head = true;
	}

	/**
	 * Shared scratch rectangle returned by invertRect, so a second right-facing call of
	 * getHeadArea, getBodyArea or getGlovesArea overwrites the first result.
	 */
	Rectangle tempRect = new Rectangle();

	Point imgPosLeft = new Point();
	Point imgPosRight = new Point();

	public Rectangle headarea = new Rectangle();
	public Rectangle bodyarea = new Rectangle();
	public Rectangle glovesarea = new Rectangle();
	Boxer boxer;
	/**
	 * Side queries go through boxer.isLeft(), not through this field.
	 */
	boolean isLeft = false;	

	public String getName() {
		return name;
	}

	public String getImageName() {
		if (isLeft())
			return bodyLeft;
		else
			return bodyRight;
	}

	public Image getImage() {
		if (isLeft())
			return getLeftImage();
		else
			return getRightImage();
	}

	public Point getImgPos() {
		if (isLeft())
			return imgPosLeft;
		else
			return imgPosRight;
	}

	public Rectangle getHeadArea() {

		if (isLeft()) {
			return headarea;
		} else
			return (invertRect(headarea));
	}

	public Rectangle getGlovesArea() {
		if (isLeft()) {
			return glovesarea;
		} else
			return (invertRect(glovesarea));

	}

	/**
	 * Mirrors horizontally so the gap from the right edge equals the old gap from the left: with
	 * width 400 and x 50, width 100, the result has x 250, ending at 350. The y coordinate and
	 * size are kept.
	 */
	public Rectangle invertRect(Rectangle rect) {
		Rectangle r = tempRect;
		r.x = width - (rect.x + rect.width);
		r.width = rect.width;
		r.height = rect.height;
		r.y = rect.y;
		return r;
	}

	public Rectangle getBodyArea() {
		if (isLeft()) {
			return bodyarea;
		} else
			return (invertRect(bodyarea));
	}

	public Point getImgPosLeft() {
		return imgPosLeft;
	}

	public void setImgPosLeft(Point p) {
		imgPosLeft = p;
	}

	public boolean isLeft() {
		return boxer.isLeft();
	}

	public void setHeadArea(Rectangle h) {
		headarea = h;
	}

	public void setBodyArea(Rectangle b) {
		bodyarea = b;
	}

	public void setGlovesArea(Rectangle g) {
		glovesarea = g;
	}

	public Point getImgPosRight() {
		return imgPosRight;
	}

	public void setImgPosRight(Point p) {
		imgPosRight = p;
	}

	public String getLeftImageName() {
		return bodyLeft;
	}

	public String getRightImageName() {
		return bodyRight;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBoxer(Boxer boxer) {
		this.boxer = boxer;
	}

	public void setBodyLeft(String pic) {
		bodyLeft = pic;
	}

	public void setBodyRight(String pic) {
		bodyRight = pic;
	}

	/**
	 * Looks the image up by name in the boxer's image collection; draw and getBodyBounds check the
	 * result for null.
	 */
	public Image getLeftImage() {
		return boxer.getImageCollection().getImage(bodyLeft);
	}

	public Image getRightImage() {
		return boxer.getImageCollection().getImage(bodyRight);
	}

	public void setIsLeft(boolean isLeft) {
		this.isLeft = isLeft;
	}



	public boolean isHeadFront() {
		return boxer.getHead(getName()).getImage().isFront(isLeft());
	}

	/**
	 * Moves the body image offset by the origin (x, y) and takes the image's own size. With no
	 * image for the side, boundsDown keeps its previous contents. AWT returns -1 for a size that
	 * is not yet known.
	 */
	public Rectangle getBodyBounds(int x, int y, ImageObserver im) {
		if (isLeft()) {
			if (getLeftImage() != null) {
				boundsDown.x = imgPosLeft.x + x;
				boundsDown.y = imgPosLeft.y + y;
				boundsDown.width = getLeftImage().getWidth(im);
				boundsDown.height = getLeftImage().getHeight(im);
			}
		} else {
			if (getRightImage() != null) {
				boundsDown.x = imgPosRight.x + x;
				boundsDown.y = imgPosRight.y + y;
				boundsDown.width = getRightImage().getWidth(im);
				boundsDown.height = getRightImage().getHeight(im);
			}
		}
		return boundsDown;
	}

	/**
	 * The head is drawn before the body so that it sits behind it. When the head image reports it
	 * is in front, it is drawn a second time over the body.
	 */
	public void draw(Graphics g, int x, int y, ImageObserver im) {
		drawHead(g, x, y, im);
		if (isLeft()) {
			if (getLeftImage() != null)
				g.drawImage(getLeftImage(), imgPosLeft.x + x, imgPosLeft.y + y,
						im);
		} else {
			if (getRightImage() != null)
				g.drawImage(getRightImage(), imgPosRight.x + x, imgPosRight.y
						+ y, im);
		}
		if (isHeadFront()) {
			drawHead(g, x, y, im);
		}
	}

	public Point getPos() {
		if (isLeft()) {
			return (imgPosLeft);
		} else {
			return (imgPosRight);
		}
	}

	/**
	 * Both helpers return shared rectangles, but union builds a new one, so this result is not
	 * overwritten by later calls.
	 */
	public Rectangle getBounds(int x, int y, ImageObserver im) {
		Rectangle h = getHeadBounds(x, y, im);
		Rectangle b = getBodyBounds(x, y, im);
		return h.union(b);
	}

	public Point getHeadPos() {
		return getHead().getImage().getHeadPos(isLeft());
	}

	public Boxer getBoxer() {
		return boxer;
	}

	public Head getHead() {
		return boxer.getHead(getName());
	}

	/**
	 * Draws the head at its side-specific offset from (x, y). Then, for each of the boxer's
	 * injuries that has a picture for the current head image name, draws that picture at the head
	 * position plus the injury's own offset.
	 */
	private void drawHead(Graphics g, int x, int y, ImageObserver im) {
		Image img = null;
		HeadImage headImg = boxer.getHead(getName()).getImage();
		if (headImg.getImage(isLeft()) == null)
			return;

		img = headImg.getImage(isLeft());
		if (img == null)
			return;

		Point headPos = headImg.getHeadPos(isLeft());

		g.drawImage(img, headPos.x + x, headPos.y + y, im);
		// overlay the injuries that belong to the current head image
		Enumeration eij = boxer.getInjuries().getInjuries();
		while (eij.hasMoreElements()) {
			Injury ij = (Injury) eij.nextElement();
			InjuryPicture ip = ij.getInjuryPicForBoxerImage(headImg.getImageName(isLeft()));
			if (ip != null) {
				Image injImage = ip.injury_image;
				if (injImage != null) {
					g.drawImage(injImage,headPos.x + x + ip.x,headPos.y + y + ip.y,im);
				}
			}
		}
	}

	/**
	 * With no head image for the current side, returns boundsHead unchanged: an empty rectangle at
	 * 0,0 on the first call, otherwise the last computed bounds.
	 */
	public Rectangle getHeadBounds(int x, int y, ImageObserver im) {
		HeadImage headImg = boxer.getHead(getName()).getImage();
		if (headImg.getImage(isLeft()) == null)
			return boundsHead;
		Image img = headImg.getImage(isLeft());
		if (img == null)
			return boundsHead;
		Point headPos = headImg.getHeadPos(isLeft());
		boundsHead.x = headPos.x + x;
		boundsHead.y = headPos.y + y;
		boundsHead.width = img.getWidth(im);
		boundsHead.height = img.getHeight(im);
		return boundsHead;
	}
}
