/*
 * Modal dialog that shows the objects of an enumeration, ordered by ObjectSorter.sort, in a
 * scrollable list with an OK button. Pressing OK stores the list's selected value and disposes the
 * dialog; the caller then reads that value through getSelected. getSelectedValues instead reads
 * every selected item straight from the list.
 */
package net.seldario.ui.components;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.seldario.sort.ObjectSorter;

public class ObjectChoser extends JDialog{
    JList list;
    
    Object selected;
    
    public ObjectChoser(Enumeration e, String name){
        this(e);
        setTitle(name);
    }
    
    public ObjectChoser(Enumeration e){
        // Because the dialog is modal, showing it blocks the caller until chose or a window close
        // disposes it.
        setModal(true);
        ObjectSorter sorter=new ObjectSorter();
        java.util.Vector objects=ObjectSorter.sort(e);
        getContentPane().setLayout(new BorderLayout());
        JPanel centerPanel=new JPanel(new BorderLayout());
        
        JPanel southPanel=new JPanel();
        
        this.setSize(400,400);
        this.setBounds(100, 100, 400,400);
        
        list=new JList(objects);
        JScrollPane scroll=new JScrollPane(list);
        
        centerPanel.add(scroll, BorderLayout.CENTER);
        
        JButton ok=new JButton("OK");
        southPanel.add(ok);
        
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chose();
            }
        });
        
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
    }
    
    /**
     * Null if the dialog was closed without OK, or if OK was pressed with nothing selected.
     */
    public Object getSelected(){
        return selected;
    }
    
    /**
     * Reads the list's live selection rather than a stored result. It returns every item of a
     * multiple selection, while getSelected holds only the first.
     */
    public Enumeration getSelectedValues(){
        Vector v=new Vector();
        Object[] o=list.getSelectedValues();
        for(int i=0; i<o.length; i++){
            v.addElement(o[i]);
        }
        
        return v.elements();
    }
    
    /**
     * Stores the value before disposing, so it is ready when the blocked caller resumes.
     */
    private void chose(){
        selected=list.getSelectedValue();
        dispose();
    }
}
