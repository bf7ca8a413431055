/*
 * Plain holder that pairs an image with its name and an arbitrary attached object.
 */
package boxing;

import java.awt.Image;

public class ImageDescriptor {
  public String name;
  public Image image;
  public Object object;
}
