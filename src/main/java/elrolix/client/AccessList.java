/*
 * Shows the names of a MemberList in a titled JList panel and lets the user add a typed name or
 * remove the selected one. The list starts empty. setMemberList binds the panel to a MemberList
 * and gives its members() vector to the JList as data, and later edits show after list.updateUI()
 * redraws. The Add button and pressing Enter in the text field run the same add listener.
 */
package elrolix.client;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import mainserver.server.MemberList;

public class AccessList extends JPanel {
    /**
     * The bound list. It is null until setMemberList is called, and the add action does nothing
     * while it is null.
     */
    MemberList members;
    JList list;
    JButton saveButton;

    public AccessList(String caption) {
        super();
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(caption));
        list = new JList();
        JPanel buttonPanel = new JPanel();
        JButton removeButton = new JButton("Remove selected");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedIndex returns -1 when no row is selected, and then nothing is
                // removed. Otherwise the row index equals the element's position in members(),
                // because that vector is the JList's data.
                int index = list.getSelectedIndex();
                if (index < 0) {
                    return;
                }
                getMemberList().members().removeElementAt(index);
                // The JList reads the vector directly and gets no change event, so updateUI is
                // what makes the removed row disappear.
                list.updateUI();
            }
        });

        final JTextField newMember = new JTextField(10);
        final JButton newButton = new JButton("Add");
        ActionListener addListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getMemberList() == null) {
                    return;
                }
                // The text goes in exactly as typed; nothing here checks for an empty or duplicate
                // name.
                getMemberList().addMember(newMember.getText());
                newMember.setText("");
                System.out.println("KOS" + list.getModel().getSize());
                list.updateUI();
            }
        };
        newButton.addActionListener(addListener);
        // Added to the text field as well, so pressing Enter adds the typed name just as the
        // button does.
        newMember.addActionListener(addListener);


        buttonPanel.add(removeButton);
        buttonPanel.add(newButton);
        buttonPanel.add(newMember);
        Vector items = new Vector();
        new JList(items);

        JScrollPane scroll = new JScrollPane(list);
        add(buttonPanel, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);
        JPanel southPanel = new JPanel();
        this.add(southPanel, BorderLayout.SOUTH);
    }

    public void addActionListener(ActionListener a) {
        saveButton.addActionListener(a);
    }

    public void setMemberList(MemberList members) {
        this.members = members;
        // setListData takes the vector itself, not a copy, so the JList rows follow whatever that
        // vector holds at the next redraw.
        list.setListData(members.members());
        updateUI();
    }

    public MemberList getMemberList() {
        return members;
    }
}
