/*
 * A Swing panel with one capture field per action, seeded from the current global configuration in
 * Constants, plus buttons to apply the edits or reset to defaults. buildGui discards and recreates
 * every child, so the fields reflect Constants.getCurrentKeyConf as of that call. useConf copies
 * the captured codes into userConf, makes it the current configuration, saves it through
 * Constants.connection and rebuilds. The restore button installs a new DefaultConfiguration and
 * rebuilds.
 */
package boxing.keyboard;

import boxing.ComponentTable;
import boxing.Constants;
import boxing.GUI;
import boxing.OptionPane;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.zenrito.graphics.Colors;

/**
 * 
 * A graphical panel where a user can configure which keyboard buttons to use
 * for the common moving operations.
 * 
 *
 */
public class KeyboardConfigure extends javax.swing.JPanel{
    
    UserKeyboardConfiguration conf = new UserKeyboardConfiguration();
    KeyTextArea up;
    KeyTextArea down;
    KeyTextArea left;
    KeyTextArea right;
    KeyTextArea upperLeft;
    KeyTextArea upperRight;
    KeyTextArea lowerLeft;
    KeyTextArea lowerRight;
    KeyTextArea middle;
    KeyTextArea ctrl;
    /**
     * Created once per panel and reused by every useConf call, so after the first apply, each
     * later apply overwrites the object already installed in Constants.
     */
    UserKeyboardConfiguration userConf;

    /** Creates a new instance of KeyboardConfigure */
	public KeyboardConfigure() {
        userConf = new UserKeyboardConfiguration();
		
		setBorder(BorderFactory.createTitledBorder("Controls"));
		buildGui();
	}
    
	public void buildGui() {
        // Clears the previous fields and panels first; otherwise each rebuild would leave the old
        // children in the container alongside the new ones.
        this.removeAll();
		// This local shadows the conf field; the seed values come from the global current
		// configuration.
		KeyConfiguration conf = Constants.getCurrentKeyConf();
		    up = new KeyTextArea(conf.getUp());
            down = new KeyTextArea(conf.getDown());
            left = new KeyTextArea(conf.getLeft());
            right = new KeyTextArea(conf.getRight());
            upperLeft = new KeyTextArea(conf.getUpperLeft());
            upperRight = new KeyTextArea(conf.getUpperRight());
            lowerLeft = new KeyTextArea(conf.getLowerLeft());
            lowerRight = new KeyTextArea(conf.getLowerRight());
            middle = new KeyTextArea(conf.getMiddle());
            ctrl = new KeyTextArea(conf.getCtrl());
        
        
        setLayout(new BorderLayout());

        JPanel j1 = GUI.createJPanel();
        
        JButton useConf = GUI.createTextButton("Use this configuration");
        JButton restore = GUI.createTextButton("Restore to defaults");
        
        restore.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e) {
        		Constants.setCurrentKeyConf(new DefaultConfiguration());
        		// Rebuilding right away makes the fields show the default key names.
        		buildGui();
        	}
        });

		useConf.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				useConf();
			}
		});

        j1.add(useConf);
		j1.add(restore);

		JPanel j = GUI.createJPanel();
		j.setLayout(new BorderLayout());
        


		ComponentTable table = new ComponentTable();
		// The table labels use the same small font as the capture fields.
		table.setFont(up.getFont());
		
		table.addComponent("Up",up);
		table.addComponent("Down",down);
		table.addComponent("Left",left);
		table.addComponent("Right",right);
		table.addComponent("Upper Left",upperLeft);
		table.addComponent("Upper Right",upperRight);
		table.addComponent("Lower Left",lowerLeft);
		table.addComponent("Lower Right",lowerRight);
		table.addComponent("Control Button",ctrl);
		table.addComponent("Middle Button",middle);
		
		table.build();
		j.add(table,BorderLayout.CENTER);
		
		j.setBackground(Colors.backGround);
		
		
	    add(j1,BorderLayout.NORTH);
        add(j,BorderLayout.CENTER);
        
		// The children are replaced while the panel may already be showing, so the layout is
		// redone and the panel repainted.
		invalidate();
		validate();
		repaint();
        
	}
	
	/**
	 * Reads the codes from the fields, not from the current configuration, so a field the user did
	 * not touch keeps the code it was seeded with.
	 */
	public void useConf() {
		userConf.setLeft(left.getKeyCode());
        userConf.setRight(right.getKeyCode());
        userConf.setUp(up.getKeyCode());
        userConf.setDown(down.getKeyCode());
        userConf.setUpperLeft(upperLeft.getKeyCode());
        userConf.setUpperRight(upperRight.getKeyCode());
        userConf.setLowerLeft(lowerLeft.getKeyCode());
        userConf.setLowerRight(lowerRight.getKeyCode());
        userConf.setCtrl(ctrl.getKeyCode());
        userConf.setMiddle(middle.getKeyCode());
        
        // The configuration is installed before the save call, so the new bindings are active even
        // if saving throws.
        Constants.setCurrentKeyConf(userConf);
        Constants.connection.saveKeyboardConfig(userConf);
		OptionPane.showMessage("OK", "Configuration saved");
        buildGui();
	}
    
    /**
     * Manual harness that shows the panel in a 500 by 500 AWT frame.
     */
    public static void main(String[] args) {
        Frame f = new Frame();
        f.setSize(500, 500);
        f.add(new KeyboardConfigure());
        f.setVisible(true);
    }
}
