/*
 * Holds one head pose for a boxer: an image name, an offset point and a "front" flag for each
 * side, each chosen by the isLeft boolean. getImage looks the stored name up in the boxer's image
 * collection on every call, so it returns null until that name has been added there. The copy
 * constructor makes new Point objects, so calling transform on a copy leaves the original
 * unchanged.
 */
package boxing;

import java.awt.Image;
import java.awt.Point;

public class HeadImage {
  public HeadImage(Boxer boxer) {
    this.boxer = boxer;
  }

  public String imgLeft = "";
  public String imgRight = "";

  public Point posLeft = new Point();
  public Point posRight = new Point();

  private boolean leftFront;
  private boolean rightFront;

  Boxer     boxer;

  public boolean isFront(boolean isLeft) {
    if (isLeft)
      return leftFront;
    return rightFront;
  }

  public String getImageName(boolean isLeft) {
    if (isLeft)
      return imgLeft;
    return imgRight;

  }

  public void setFront(boolean isLeft, boolean isFront) {
    if (isLeft) {
      leftFront = isFront;
    } else {
      rightFront = isFront;
    }
  }

  public void setImage(String name, boolean isLeft) {
    if (isLeft)
      imgLeft = name;
    else
      imgRight = name;
  }

  public Image getImage(boolean isLeft) {
    if (isLeft)
      return boxer.getImageCollection().getImage(imgLeft);
    return boxer.getImageCollection().getImage(imgRight);
  }

  public HeadImage(HeadImage img) {
    imgLeft = img.imgLeft;
    imgRight = img.imgRight;
    leftFront = img.leftFront;
    rightFront = img.rightFront;
    boxer = img.boxer;
    posLeft = new Point(img.posLeft);
    posRight = new Point(img.posRight);
  }

  /**
   * Moves the chosen side's offset in place by p; for example, posLeft (3,4) with p (1,-2) becomes
   * (4,2).
   */
  public void transform(boolean isLeft, Point p) {
    if (isLeft) {
      posLeft.x += p.x;
      posLeft.y += p.y;
    } else {
      posRight.x += p.x;
      posRight.y += p.y;
    }
  }

  /**
   * Returns the live Point rather than a copy, so changes the caller makes to it move this head.
   */
  public Point getHeadPos(boolean isLeft) {
    if (isLeft)
      return posLeft;
    return posRight;
  }

}
