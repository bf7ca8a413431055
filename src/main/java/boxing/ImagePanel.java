/*
 * Draws one descriptor's image centred on a bordered canvas and, when selected, first fills a
 * white rounded rectangle inside the margin.
 */
package boxing;

import gui.component.BorderedCanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class ImagePanel extends BorderedCanvas {
  ImageDescriptor desc;
  boolean         isSelected = false;

  public ImagePanel(ImageDescriptor desc) {
    setBorders(3, 3);
    setMargen(20);
    this.desc = desc;
  }
  public void setSelected(boolean s) {
    isSelected = s;
  }

  public Dimension getPreferredSize() {
    Dimension d = new Dimension();

    // Image.getWidth returns -1 while the size is still unknown, so the preferred size is briefly
    // 49 by 49 until the image has loaded.
    d.width = desc.image.getWidth(this) + 50;
    d.height = desc.image.getHeight(this) + 50;
    return d;

  }

  public Dimension getsSize() {
    return getPreferredSize();
  }

  public void paint(Graphics g) {
    super.paint(g);

    if (isSelected) {
      g.setColor(Color.white);
      int margen = getMargen();
      // The fill stays inside the margin; with margen 20 and a width of 150 it starts at x 21 and
      // is 150-40-1 = 109 wide.
      g.fillRoundRect(margen + 1, margen + 1, getSize().width
          - margen * 2 - 1, getSize().height - margen * 2 - 1,
          border1, border2);
    }
    // Centring example: a panel 150 wide and an image 100 wide give imgx = 75 - 50 = 25.
    int imgx = (getSize().width / 2) - desc.image.getWidth(this)
        / 2;
    int imgy = (getSize().height / 2) - desc.image.getHeight(this)
        / 2;
    g.drawImage(desc.image, imgx, imgy, this);

  }

  public ImageDescriptor getImageDescriptor() {
    return desc;
  }
}
