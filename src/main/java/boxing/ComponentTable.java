/*
 * Builds a bordered vertical table of label/component rows. addComponent wraps a label and a
 * component in transparent panels and appends them at the same index of two parallel vectors.
 * build then clears this panel and adds one grid row per pair. It must run after the additions,
 * and calling it again redoes every row.
 */
package boxing;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComponentTable extends JPanel
{
    JPanel mainJPanel;
    Vector labels = new Vector();
    Vector components = new Vector();
    int cols = 2;
    int rows = 0;
    Color textColor;
    
    public ComponentTable()
    {
        
    }
    
    public ComponentTable(Color textColor)
    {
        super();
        labels = new Vector();
        this.textColor = Color.white;
        components = new Vector();
        setBorder(BorderFactory.createLineBorder(Color.gray,1));
    }
    
    
    public void build() 
    {
        removeAll();
        setOpaque(false);
        
        int height = labels.size();        
        
        // With no pairs the row count is 0, which GridLayout accepts because there is one column.
        setLayout(new GridLayout(height,1,0,0));
        for(int i = 0; i < labels.size(); i++)
        {
            JPanel panel = new JPanel();
            // A 1x1 grid still holds both wrappers: GridLayout adds a second column, so the label
            // and the component get equal width.
            panel.setLayout(new GridLayout(1,1,0,0));
            
            JPanel labelsWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
            labelsWrapper.setOpaque(true);
            JPanel componentWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));            
            
            labelsWrapper.add((Component)labels.elementAt(i));            
            
            Component com = (Component)components.elementAt(i);
            // com is the wrapper panel made by addComponent, and it takes this table's background.
            com.setBackground(getBackground());
            
            componentWrapper.add(com);
            
            panel.add(labelsWrapper);
            panel.add(componentWrapper);
            
            add(panel);
        }
    }
        
    public void addComponent(String labelText, Component component)
    {
        
        JPanel componentJPanel = new JPanel();
        componentJPanel.setOpaque(false);        
                
        componentJPanel.add(component);
        
        JLabel label = new JLabel(labelText);
        label.setOpaque(false);
        label.setFont( component.getFont() );
        
        JPanel labelJPanel = new JPanel();
        labelJPanel.setOpaque(false);
        labelJPanel.add(label);
        
        labels.addElement(labelJPanel);
        components.addElement(componentJPanel);
        rows++;
    }
}
