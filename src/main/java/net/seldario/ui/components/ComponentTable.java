/*
 * Lays out rows in a panel, each an optional label beside a component. addComponent wraps the
 * label and the component in panels of their own and appends them to two parallel vectors. For
 * unlabeled rows it stores null in the label vector, so the indices stay aligned. Nothing shows
 * until build is called, which clears the panel and creates one grid row per entry; calling it
 * again rebuilds every row from the vectors.
 */
package net.seldario.ui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComponentTable extends JPanel{
    JPanel mainJPanel;
    Vector labels=new Vector();
    Vector components=new Vector();
    
    int cols=2;
    int rows=0;
    Color textColor;
    public ComponentTable(Color textColor){
        this.labels=new Vector();
        this.textColor=textColor;
        components=new Vector();
    }
    
    /**
     * Leaves textColor null, so labels keep the default foreground.
     */
    public ComponentTable(){
        
    }
    
    public void build(){
        removeAll();
        int height=labels.size();
        // One column with a row per entry. With no entries the row count is 0 and the single
        // column decides the grid.
        setLayout(new GridLayout(height, 1, 0, 0));
        
        for(int i=0; i<labels.size(); i++){
            JPanel panel=new JPanel();
            // A GridLayout with one fixed row adds a column for each child. Labeled rows therefore
            // split into two equal cells, while an unlabeled row gives the component the whole
            // width.
            panel.setLayout(new GridLayout(1,1,0,0 ));
            panel.setOpaque(true);
            panel.setBackground(getBackground());
            JPanel labelsWrapper=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            labelsWrapper.setBackground(getBackground());
            labelsWrapper.setOpaque(true);
            JPanel componentWrapper=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            componentWrapper.setBackground(getBackground());
            Component label=(Component)labels.elementAt(i);
            componentWrapper.add((Component)components.elementAt(i));
            if(label!=null){
                labelsWrapper.add(label);
                panel.add(labelsWrapper);
            }
            panel.add(componentWrapper);
            add(panel);
        }
    }
    
    /**
     * The first argument becomes the row label; the second is shown as a JLabel in the component
     * cell.
     */
    public void addLabel(String text, String labelText){
        addComponent(text, new JLabel(labelText));
    }
    
    public void addComponent(String labelText, Component component){
        JPanel componentJPanel=new JPanel();
        
        componentJPanel.add(component);
        // The wrapper panels take the table's background and font as they are at this moment.
        // Later changes reach only the row panels that build creates.
        componentJPanel.setBackground(getBackground());
        JPanel labelJPanel=new JPanel();
        labelJPanel.setBackground(getBackground());
        
        if(labelText!=null){
            JLabel label=new JLabel(labelText);
            label.setFont(getFont());
            if(textColor!=null){
                label.setForeground(textColor);
            }
            
            labelJPanel.add(label);
            labels.addElement(labelJPanel);
        }else{
            labels.addElement(null);
        }
        
        components.addElement(componentJPanel);
        rows++;
    }
}
