package boxing;

import java.awt.Point;

public class Head{

	/**
	 * Face ids, also as carried in game states.
	 */
	public static int LEFT = 0;
	public static int RIGHT = 1;
	
	public static int UPPERCUT = 2;
	
	public static int NORMAL = 3;
	
	String pictureName="";
	
	Point headRightPos = new Point();
	Point headLeftPos = new Point();
	
	int DEFAULT_IMAGE = NORMAL;
	int CURRENT_IMAGE = NORMAL;
	
	int MAX_COUNT = 1;
	int count = MAX_COUNT;
	
	HeadImage imgNormal;
	HeadImage imgLeft;
	HeadImage imgRight;
	HeadImage imgUp;
	
	public String getPictureName(){
		return pictureName;
	}
	
	
	/**
	 * Gets the id of the current face
	 */
	public int getCurrentImageId(){
		return CURRENT_IMAGE;
	}
	
	public void setDefaultImage(int id){
		DEFAULT_IMAGE = id;
	}
	
	public void setCurrentImageId(int id){
		CURRENT_IMAGE = id;
	}
	
	/**
	 * Applies the same transform to all four face images so that they stay aligned.
	 */
	public void transform(boolean isLeft, Point p){
		getImageLeft().transform(isLeft, p);
		getImageRight().transform(isLeft, p);
		getImageNormal().transform(isLeft, p);
		getImageUp().transform(isLeft, p);
	}
	
	HeadImage currentImage;
	
	public HeadImage getImage(){
		
		// The first call always returns the normal image, whatever the current id is.
		if(currentImage==null){
			currentImage=this.getImageNormal();
			return currentImage;
		}
		
		// An id other than the four constants keeps the previously returned image.
		if(CURRENT_IMAGE==NORMAL){
			currentImage=this.getImageNormal();
		}
		else if(CURRENT_IMAGE==LEFT){
			currentImage=this.getImageLeft();
		}
		else if(CURRENT_IMAGE==RIGHT){
			currentImage=this.getImageRight();
		}
		else if(CURRENT_IMAGE==UPPERCUT){
			currentImage=this.getImageUp();
		}
		return currentImage;
	}
		
	/**
	 * Gets the "left"-image for this face
	 */
	public HeadImage getImageLeft(){
		return imgLeft;
	}
	
	/**
	 * Gets the "normal"-image for this face
	 */
	public HeadImage getImageNormal(){
		return imgNormal;
	}
	
	/**
	 * Gets the "right"-image for this face
	 */
	public HeadImage getImageRight(){
		return imgRight;
	}
	
	/**
	 * gets the "up"-image for this face
	 */
	public HeadImage getImageUp(){
		return imgUp;
	}
	
	/**
	 * Constructs a copy of the given head using a new picture name
	 * @param head
	 * @param pictureName
	 */
	public Head(Head head, String pictureName){
		// Copies the images and the current id. The default id and the head positions keep their
		// initial values.
		this.pictureName = pictureName;
		
		imgNormal = new HeadImage(head.imgNormal);
		imgLeft = new HeadImage(head.imgLeft);
		imgRight = new HeadImage(head.imgRight);
		imgUp = new HeadImage(head.imgUp);
		
		CURRENT_IMAGE = head.CURRENT_IMAGE;
	}
	
	/**
	 * Constructs a new instance using the underlying boxer
	 * as parent.
	 *
	 * @param boxer
	 * @param pictureName
	 */
	public Head(Boxer boxer, String pictureName){
		
		this.pictureName = pictureName;
		
		// Each face gets its own image object built from the same boxer.
		imgNormal = new HeadImage(boxer);
		imgLeft = new HeadImage(boxer);
		imgRight = new HeadImage(boxer);
		imgUp = new HeadImage(boxer);
		
		CURRENT_IMAGE = NORMAL;
	}
}
