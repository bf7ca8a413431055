/*
 * Shows one ImagePanel per ImageDescriptor in a centred flow and keeps a single selection. A click
 * moves the highlight to that panel, records its descriptor and then calls every registered
 * ActionListener. The first descriptor is what getSelected returns at the start, although no panel
 * is highlighted until a click.
 */
package boxing;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

public class ImageSelector extends JPanel {
  JPanel           panel;
  ImageDescriptor  selected;
  Vector           actionListeners = new Vector();
  ImagePanel       selectedImage   = null;

  public void setImages(Vector images) {

  }

  public void addActionListener(ActionListener al) {
    actionListeners.addElement(al);
  }

  private void actionPerformed(ActionEvent ev) {
    for (Enumeration e = actionListeners.elements(); e
        .hasMoreElements();) {
      ActionListener al = (ActionListener) e.nextElement();
      al.actionPerformed(ev);
    }
  }
  public ImageSelector(Vector desc) {
    setLayout(new FlowLayout());
    JPanel p = this;
    panel = new JPanel() {
      public void paint(Graphics g) {
        int fac = 2;
        super.paint(g);
      }
    };

    // firstElement throws NoSuchElementException on an empty vector, so at least one descriptor is
    // required.
    selected = (ImageDescriptor) desc.firstElement();
    setLayout(new FlowLayout(FlowLayout.CENTER, 20, 20));
    for (Enumeration e = desc.elements(); e.hasMoreElements();) {
      ImageDescriptor d = (ImageDescriptor) e.nextElement();
      final ImagePanel imp = new ImagePanel(d);
      imp.setContentColor(Color.gray);
      imp.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          setSelected(imp);
          // Listeners receive a null event, so they must read the choice through getSelected.
          actionPerformed(null);
          imp.repaint();
        }
      });
      add(imp);
    }

  }

  public void setSelected(ImagePanel imp) {
    // Clearing and repainting the previous panel keeps at most one highlighted; the new panel is
    // repainted only by the click handler, so other callers must repaint it themselves.
    if (selectedImage != null) {
      selectedImage.setSelected(false);
      selectedImage.repaint();
    }
    selectedImage = imp;
    selectedImage.setSelected(true);
    selected = imp.getImageDescriptor();

  }
  public void setContentColor(Color c) {
    super.setBackground(c);
    panel.setBackground(Color.green);
  }

  public ImageDescriptor getSelected() {

    return selected;
  }
}
