/*
 * One shared JPanel shows a single swapped-in layer at a time. setLayer clears it, adds the new
 * panel with the shared background, revalidates and repaints it, then refreshes the component
 * given to setParent.
 */
package boxing;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class ControlPanel
{
	static JPanel panel = new JPanel();
	static Component parent;
	
	public static JPanel getControlJPanel()
	{
		return panel;
	}
	
	public static void setParent(Component com)
	{
		parent = com;
	}
	
	public static void setLayer(JPanel newJPanel)	
	{
		clear();
                newJPanel.setBackground(panel.getBackground());
		panel.add(newJPanel);
		panel.invalidate();
		panel.validate();
		panel.repaint();
		update();
	}
	
	public static void update()
	{
		// Before setParent is called, only panel itself is refreshed.
		if (parent != null)
		{
			parent.invalidate();
			parent.validate();
			parent.repaint();
		}
	}
	
	public static void clear()
	{
		panel.removeAll();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		update();
	}
}
