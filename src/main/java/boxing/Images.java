/*
 * Loads three status icons into static fields. One exception stops the remaining loads, so a
 * failing offline.gif leaves both offline and away null.
 */
package boxing;

import java.awt.Image;

public class Images {
  static public Image image_online;
  static public Image image_offline;
  static public Image image_away;

  static public void init(LocalResourceLoader loader) {
    try {
      image_online = loader.loadRawImage("online.gif");
      image_offline = loader.loadRawImage("offline.gif");
      image_away = loader.loadRawImage("away.gif");
    } catch (Exception e) {}
  }

}
