/*
 * Reads an XML description of a boxer's pictures, moves, partial moves and moves collections, and
 * registers each built object on the Boxer given to the constructor. The parser calls startElement
 * for each opening tag and endElement for each closing tag. The boolean is* flags record which
 * enclosing elements are open, so a tag only counts when its parent's flag is set. The current*
 * fields hold the object being built, so nested tags such as headarea, protects or power attach to
 * it. The constructor hands the shared PictureCollection to the boxer, then loadMovesCollection
 * runs SimpleXMLParser through a BXMLDocumentHandler that forwards events here.
 */
package boxing;

import boxing.xml.BXMLAttributeList;
import boxing.xml.BXMLDocumentHandler;
import boxing.xml.DocumentHandler;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import net.seldario.sax.SimpleXMLParser;

public class MovesCollectionLoader extends DocumentHandler { 
	/**
	 * Static, so it applies to every loader. When true, a picture loads both its left and right
	 * images; otherwise it loads only the image for the side the boxer stands on.
	 */
	public static boolean load_all_images = false; 
	PictureCollection pictures = new PictureCollection();

	public boolean getBoolean(String str) {
		return Boolean.parseBoolean(str);
	}
	
	/**
	 * Turns a missing attribute into "", so callers can test optional attributes with equals("")
	 * and need no null check.
	 */
	public String getValue(BXMLAttributeList list, String name) {
		if (list.getValue(name) == null) { return ""; }
		return list.getValue(name);
	}

	ResourceProvider loader;
	Boxer boxer;
	/**
	 * Nesting flags: each is set by its opening tag and cleared in endElement, and the branches
	 * below test them to decide whether a tag is in context.
	 */
	boolean isProp, isPictures, isPicture, isResources, isMovesCollection, isMove, isMoves, isPartialMove, isImage, isBinaries;
	boolean isMoveController;
	String imageType, imageBase, locationType;

	/**
	 * The objects under construction; nested tags modify whichever one was opened most recently.
	 */
	MovesCollection currentMovesCollection; 
	Picture currentPicture;
	Move currentMove;
	PartialMove currentPartialMove;

	public void startElement(String name, BXMLAttributeList list) {
		if (name.equals("properties")) {
			isProp = true; 
		} else if (name.equals("base") & isImage) {
			imageBase = list.getValue("location");
		} else if (name.equals("binaries")) {
			isBinaries = true;
		} else if (name.equals("img2") & isBinaries) {
			String base = list.getValue("name");
		} else if (name.equals("resources")) {
			isResources = true;
		} else if (name.equals("pictures") & isResources) {
			isPictures = true;
		} else if (name.equals("picture") & isPictures) {
			isPicture = true;
			Picture picture = new Picture();
			
			currentPicture = picture; 
			picture.setBoxer(boxer);
			
			String base = imageBase + list.getValue("bodyleft") + "." + imageType;

			String picname = list.getValue("name"); 
			String imgLeft = list.getValue("imgleft"); 
			String imgRight = list.getValue("imgright");

			String imgName = ""; 
			// Only the image for the boxer's own side is needed unless load_all_images is set.
			if (boxer.isLeft()) {
				imgName = imgLeft;
			} else {
				imgName = imgRight;
			}
			// Any failure while loading images is swallowed, so the picture is still built and
			// registered without its image.
			try { 
				if(load_all_images) {
					boxer.getImageCollection().addImage(imgLeft, loader.loadImage(false, boxer.getBoxerInfo(), imgLeft));
					boxer.getImageCollection().addImage(imgRight, loader.loadImage(false, boxer.getBoxerInfo(), imgRight));
				} else {
					boxer.getImageCollection().addImage(imgName, loader.loadImage(false, boxer.getBoxerInfo(), imgName));
				}
			} catch (Exception e) { } 

			// These coordinates are required: a missing or non-numeric value makes new Integer
			// throw NumberFormatException out of startElement.
			int xl = new Integer(list.getValue("xl")).intValue();
			int yl = new Integer(list.getValue("yl")).intValue();
			
			int xr = new Integer(list.getValue("xr")).intValue();
			int yr = new Integer(list.getValue("yr")).intValue();
			
			Point imgLeftPoint = new Point(xl, yl);
			Point imgRightPoint = new Point(xr, yr);
			
			// pref is optional; picture.pref keeps its default when the attribute is absent or
			// empty.
			if (!getValue(list, "pref").equals("")) {
				picture.pref = Integer.parseInt(list.getValue("pref"));
			}
			
			picture.setBodyLeft(imgLeft);
			picture.setBodyRight(imgRight);
			
			picture.setImgPosLeft(imgLeftPoint); 
			picture.setImgPosRight(imgRightPoint);

			picture.setName(picname);
			// The picture is added at its opening tag, and its area rectangles are filled in
			// afterwards through currentPicture.
			pictures.addPicture(picture);
		} else if (name.equals("headarea") & isPicture) { 
			int x = new Integer(list.getValue("x")).intValue();
			int y = new Integer(list.getValue("y")).intValue();
			
			int w = new Integer(list.getValue("w")).intValue();
			int h = new Integer(list.getValue("h")).intValue();

			Rectangle r = new Rectangle(x,y,w,h);
			currentPicture.setHeadArea(r);
		} else if (name.equals("bodyarea") & isPicture) { 
			int x = new Integer(list.getValue("x")).intValue();
			int y = new Integer(list.getValue("y")).intValue();
			
			int w = new Integer(list.getValue("w")).intValue();
			int h = new Integer(list.getValue("h")).intValue();

			Rectangle r = new Rectangle(x,y,w,h);
			currentPicture.setBodyArea(r);
		} else if (name.equals("glovesarea") & isPicture) {
			int x = new Integer(list.getValue("x")).intValue();
			int y = new Integer(list.getValue("y")).intValue();
			
			int w = new Integer(list.getValue("w")).intValue();
			int h = new Integer(list.getValue("h")).intValue();

			Rectangle r = new Rectangle(x,y,w,h);
			currentPicture.setGlovesArea(r);
		} else if (name.equals("moves") & isResources) {
			isMoves = true;
		} else if (name.equals("move") & isMoves) { 
			isMove = true;
			boolean isDefault = false;
			// Only the exact value "true" marks the default move; any other value or a missing
			// attribute leaves it false.
			if (getValue(list, "isdefault").equals("true")) { 
				isDefault = true;
			}
			currentMove = new Move();
			currentMove.setBoxer(boxer);
			currentMove.setName(list.getValue("name")); 
			if (!getValue(list, "adaptive").equals("")) { 
				currentMove.isAdapative = getBoolean(list.getValue("adaptive"));
			}
			currentMove.setKind((list.getValue("kind")));
			
			// Only the presence of a non-empty canfreeze value is checked, and it clears canFreeze
			// whatever the value is.
			if (!getValue(list, "canfreeze").equals(""))
				currentMove.canFreeze = false;
			
			currentMove.setControl(getValue(list, "cl"));
			
			currentMove.setIsDefault(isDefault);
			currentMove.setType(getValue(list, "type"));

			// hand is optional but must be an integer when present.
			if (!getValue(list, "hand").equals(""))
				currentMove.setHand(new Integer(getValue(list, "hand")).intValue());
			
			// The move is registered on the boxer at once; its partial moves are attached later as
			// each one closes.
			boxer.addMove(currentMove);
		} else if (name.equals("protects") & isMove & !isPartialMove) {
			String moveName = getValue(list, "name");
		
			if (!moveName.equals("")) {
				int type = Protection.TYPE_BLOCK;
				if (getValue(list, "type").equals("slip")) {
					type = Protection.TYPE_SLIP;
				}
				
				currentMove.addProtection(new Protection(moveName, type));
			}
			
			String sameAs = getValue(list, "sameas");
			
			if (!sameAs.equals("")) {
				currentMove.addSameProtectionAsMove(sameAs);
			}
		} else if (name.equals("partialmove") & isMove) {
			isPartialMove = true;
			currentPartialMove = new PartialMove();
			currentPartialMove.setName(list.getValue("name")); 
			currentPartialMove.setPicture(list.getValue("picturename"));
			// xfac and yfac are required integers, while fxfac is optional and only parsed when
			// non-empty.
			currentPartialMove.setFacx(new Integer(list.getValue("xfac")).intValue());
			
			if (list.getValue("fxfac") != null && !list.getValue("fxfac").equals(""))  {
				currentPartialMove.setFFacx(new Integer(list.getValue("fxfac")).intValue());
			}
			
			currentPartialMove.setFacx(new Integer(list.getValue("xfac")).intValue());
			currentPartialMove.setFacy(new Integer(list.getValue("yfac")).intValue());
			if (getValue(list, "ispowersupply").equals("true")) { 
				currentPartialMove.setIsPowerSupply(true);
			}
			currentPartialMove.setNext(getValue(list, "next"));
			currentPartialMove.setPrev(getValue(list, "prev"));
			currentPartialMove.setBoxer(boxer);
			currentPartialMove.setType(getValue(list, "type"));
			// Set before any nested power tag arrives, because setPower forwards the value to the
			// parent move.
			currentPartialMove.setParentMove(currentMove);
			if (!getValue(list, "isstart").equals("")) {
				// new Boolean gives true only for "true" in any letter case; any other non-empty
				// value sets isStart to false.
				currentPartialMove.setIsStart(new Boolean(getValue(list, "isstart")).booleanValue());
			}
			// Registered by name on the boxer now, so next and prev names can be resolved later;
			// it joins currentMove only at its closing tag.
			boxer.addPartialMove(currentPartialMove);
		} else if (name.equals("protects") & isPartialMove) {
			currentPartialMove.addProtection(getValue(list, "name"));
		} else if (name.equals("mc") & isPartialMove) {
			// Only the collection name is stored; PartialMove resolves it through the boxer when
			// it is asked.
			String mcname = getValue(list, "name");
			currentPartialMove.setMovesCollection(mcname); 
		} else if (name.equals("power") & isPartialMove) {
			currentPartialMove.setPower(new Float(getValue(list, "value")).floatValue());
		} else if (name.equals("movescollection")) {
			isMovesCollection = true;
			currentMovesCollection = new MovesCollection();
			currentMovesCollection.setBoxer(boxer);
			currentMovesCollection.setName(list.getValue("name"));
			boxer.addMovesCollection(currentMovesCollection); 
		} else if (name.equals("move") & isMovesCollection) {
			String moveName = getValue(list, "name"); 
			currentMovesCollection.addMove(moveName); 
		}
	}

	public void endElement(String name) {
		// Checked on its own, outside the chain below, so closing binaries is handled whatever
		// else is open.
		if (name.equals("binaries") & isBinaries) { 
			isBinaries = false;
		}
		
		if (name.equals("properties") & isProp) { 
			isProp = false;
		} else if (name.equals("image") & isImage) { 
			isImage = false;
		} else if (name.equals("movescollection") & isMovesCollection) { 
			isMovesCollection = false;
		} else if (name.equals("move") & isMove) { 
			isMove = false;
		} else if (name.equals("partialmove") & isPartialMove) {
			// Attaching on close means every nested protects, mc and power tag has already been
			// applied to the partial move.
			currentMove.addPartialMove(currentPartialMove);
			isPartialMove = false;
		} else if (name.equals("resources") & isResources) {
			isResources = false;
		} else if (name.equals("pictures") & isPictures) {
			isPictures = false;
		} else if (name.equals("picture") & isPicture) {
			isPicture = false;
		}
	
		// A second, separate chain: closing moves and movecontroller are checked here even after
		// the chain above has matched.
		if (name.equals("moves") & isMoves) {
			isMoves = false;
		} else if (name.equals("move") & isMove) { 
			isMove = false;
		} else if (name.equals("movecontroller") & isMoveController) { 
			isMoveController = false;
		}
	}

	/**
	 * InputStreamReader decodes with the platform default charset. Parse errors are printed and
	 * swallowed, so whatever was registered before the error stays on the boxer.
	 */
	public void loadMovesCollection(InputStream in) {
		try {
			SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(this));
			parser.parse(new InputStreamReader(in));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the stream version, but the caller chooses the character decoding through the
	 * Reader.
	 */
	public void loadMovesCollection(Reader reader) {
		try {
			SimpleXMLParser parser = new SimpleXMLParser(new BXMLDocumentHandler(this));
			parser.parse(reader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The picture collection is given to the boxer before any parsing, so pictures are reachable
	 * through the boxer as soon as they are added.
	 */
	public MovesCollectionLoader(Boxer boxer, ResourceProvider loader) {
		this.loader = loader;
		this.boxer = boxer;
		boxer.setPictureCollection(pictures);
	}
}
