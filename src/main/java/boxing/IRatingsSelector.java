/*
 * Selector component that lets the user pick a BoxerInfo, exposes its AWT Component and accepts
 * ping times by ratings name.
 */
package boxing;

import java.awt.Component;

public interface IRatingsSelector {

  public net.zenrito.logic.BoxerInfo getSelected();

  public void update();

  public Component getComponent();

  public void pingReceived(String ratingsName, int ping);

}
