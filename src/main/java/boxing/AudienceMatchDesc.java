/*
 * Serializable holder of two Vectors of injuries, one per boxer.
 */
package boxing;

import java.io.Serializable;
import java.util.Vector;

public class AudienceMatchDesc implements Serializable {
  public Vector boxer1Injuries = new Vector();
  public Vector boxer2Injuries = new Vector();
}
