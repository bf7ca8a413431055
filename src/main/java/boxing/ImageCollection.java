/*
 * Stores images by name in a Hashtable and also records each name in a Vector. addImage skips null
 * images, so a failed load never creates an entry. Adding the same name twice replaces the image
 * but puts the name in the Vector twice. getImageNames enumerates the table keys, not the Vector.
 */
package boxing;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ImageCollection {
  Vector    imageNames = new Vector();
  Hashtable images     = new Hashtable();

  public void flush() {
    for (Enumeration e = images.elements(); e.hasMoreElements();) {
      Image image = (Image) e.nextElement();
      image.flush();
    }
  }

  public Image getImage(String name) {
    return (Image) images.get(name);
  }

  public Enumeration getImageNames() {
    return images.keys();
  }

  public void removeImage(String imageName) {
    images.remove(imageName);
    imageNames.removeElement(imageName);
  }

  public void addImage(String name, Image img) {

    if (img != null) {
      images.put(name, img);
      imageNames.addElement(name);
    }

  }

}
