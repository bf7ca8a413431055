/*
 * Shows one image, loaded as a class resource relative to GUI, in a JLabel placed with the
 * caller's BorderLayout constraints.
 */
package boxing.components;

import boxing.GUI;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImagePanel extends JPanel {

    Image image;

    public ImagePanel(String imageName,Object constraints) {
        // A name that is not found gives a null URL, and the ImageIcon constructor then throws
        // NullPointerException.
        ImageIcon icon=new ImageIcon(GUI.class.getResource(imageName));
        image=icon.getImage();

        setLayout(new BorderLayout());
        JLabel label=new JLabel(new ImageIcon(image));
        label.setBounds(0,0,icon.getIconWidth(),icon.getIconHeight());
        add(label,constraints);
        updateUI();
    }


}
