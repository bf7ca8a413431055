/*
 * Builds the new-player screen. Colour combo boxes and a face selector edit a working
 * ClientBoxerInfo, playerInfo, and each change redraws the BoxerPreview from it. Pressing the
 * button copies those choices, along with the typed name, username and password, into a fresh
 * ClientBoxerInfo. It checks the text fields and then passes that object as the source of an
 * ActionEvent to every listener added through addActionListener.
 */
package boxing.components;

import boxing.BoxerPreview;
import boxing.ClientBoxerInfo;
import boxing.ColorFilter;
import boxing.ComponentTable;
import boxing.GUI;
import boxing.ImageSelector;
import boxing.LocalResourceLoader;
import boxing.MainApp;
import boxing.OptionPane;
import boxing.util.ColorCombobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.zenrito.graphics.Colors;

public class PlayerSetup extends JPanel {

	ClientBoxerInfo newInfo;
	ImageSelector imageSelector;
	JPanel southJPanel;
	/**
	 * Working copy edited live by the selection listeners and read by the preview; the constructor
	 * seeds it with defaults.
	 */
	ClientBoxerInfo playerInfo;

	/**
	 * Notified in registration order on each accepted submit; a listener added twice is called
	 * twice.
	 */
	Vector listeners=new Vector();

        /**
         * Field initialisers run before the constructor body, so these controls already exist when
         * the constructor copies fonts and adds items.
         */
        JComboBox skinColorCombobox=GUI.createComboBox();
        JComboBox hairColorCombobox=GUI.createComboBox();
	ColorCombobox trunksColorCombobox=new ColorCombobox();
        ColorCombobox beltColorCombobox=new ColorCombobox();
        ColorCombobox shoesColorCombobox=new ColorCombobox();
		
        JButton okJButton=GUI.createButton("Create boxer..");
	Vector faces;
	ColorFilter filter;
	LocalResourceLoader loader;
	BoxerPreview boxerJPanel;

        public PlayerSetup(MainApp app,Vector faces) {
                skinColorCombobox.setFont(trunksColorCombobox.getFont());
		hairColorCombobox.setFont(trunksColorCombobox.getFont());
		loader=new LocalResourceLoader(app);

                System.out.println("Player Setup");
		setBackground(Color.lightGray);
                setLayout(new BorderLayout());

		this.faces=faces;
	
		// Defaults are set before the preview is built, so the first drawing shows them, and the
		// combo boxes below are preselected to match.
		playerInfo=new ClientBoxerInfo();
		playerInfo.faceName="playersetup_head1";
		playerInfo.movesCollection="playersetup.xml";

                playerInfo.trunksColor=Color.yellow;
		playerInfo.color="white";
		playerInfo.hairColor="brown";

                boxerJPanel=new BoxerPreview (loader,playerInfo,false);
                boxerJPanel.setFont(new Font("Arial",Font.BOLD,20));

		boxerJPanel.setTitle("Preview");
		boxerJPanel.setMargen(20);
		boxerJPanel.setContentColor(Color.gray);
                boxerJPanel.setX(130);
                boxerJPanel.setY(30);
		ComponentTable table=new ComponentTable();
		table.setFont(new Font("Arial",Font.BOLD,12));
		// This is where the selection controls for boxer details are created.
		JPanel controlJPanel=new JPanel();
		controlJPanel.setLayout(new GridLayout(5,1));

		skinColorCombobox.addItem("black");
		skinColorCombobox.addItem("white");

		// The default is selected before the listener is attached, so it does not trigger
		// update().
		skinColorCombobox.setSelectedItem(playerInfo.color);
                skinColorCombobox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// JComboBox fires a DESELECTED event for the old item and then a SELECTED
					// event for the new one. playerInfo.color therefore ends on the new item, and
					// update() runs twice.
					playerInfo.color=(String)e.getItem();
					update();
				}
			});
		table.addComponent("Set up your fighter :",new JLabel());
		table.addComponent("Skin Color",skinColorCombobox);
		hairColorCombobox.addItem("red");
		hairColorCombobox.addItem("blond");
		hairColorCombobox.addItem("gray");
		hairColorCombobox.addItem("brown");
		hairColorCombobox.addItem("black");

		hairColorCombobox.setSelectedItem(playerInfo.hairColor);
		table.addComponent("Hair Color",hairColorCombobox);
                hairColorCombobox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					playerInfo.hairColor=(String)e.getItem();
					update();
				}
			});
                trunksColorCombobox.setForeground(Colors.textForeground);
		trunksColorCombobox.setBackground(Colors.textBackground);
		
                beltColorCombobox.setForeground(Colors.textForeground);
		beltColorCombobox.setBackground(Colors.textBackground);
		
                shoesColorCombobox.setForeground(Colors.textForeground);
		shoesColorCombobox.setBackground(Colors.textBackground);
                trunksColorCombobox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Reads the colour from the combo box rather than from the event item, so both the
				// deselect and the select event store the current selection.
				playerInfo.trunksColor=trunksColorCombobox.getSelectedColor();
				update();
			}
		});


                beltColorCombobox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				playerInfo.beltColor=beltColorCombobox.getSelectedColor();
				update();
			}
		});
                shoesColorCombobox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				playerInfo.shoeColor=shoesColorCombobox.getSelectedColor();
				update();
			}
		});

		table.addComponent("Trunks Color",trunksColorCombobox);
		table.addComponent("Belt Color",beltColorCombobox);
		table.addComponent("Shoes Color",shoesColorCombobox);

                JPanel tableJPanel=new JPanel();
		tableJPanel.setLayout(new FlowLayout(FlowLayout.CENTER,30,30));
		tableJPanel.setBorder(BorderFactory.createTitledBorder("Set up your fighter"));
		tableJPanel.setFont(new Font("Arial",Font.BOLD,14));
		tableJPanel.setBackground(Color.gray);
		
		// These locals are read by the button listener below, so they must stay effectively final.
		JTextField editName=GUI.createTextField();
		JTextField editUsername=GUI.createTextField();
		JPasswordField editPassword=new JPasswordField();
		
		editPassword.setEchoChar('*');

		// Columns only set the preferred width; text length is not limited here but checked when
		// the button is pressed.
		editName.setColumns(7);
		editUsername.setColumns(7);
		editPassword.setColumns(7);

		table.addComponent("Username",editUsername);
		table.addComponent("Password",editPassword);
		table.addComponent("Screen Name",editName);
		table.addComponent("",new JLabel());

		table.build();
		tableJPanel.add(table);

		add(table,BorderLayout.WEST);
		add(boxerJPanel,BorderLayout.CENTER);	
                // Must exist before setupFaces, which clears and fills this panel; otherwise that
                // call fails with NullPointerException.
                southJPanel=new JPanel();
		setupFaces();
		southJPanel.setLayout(new BorderLayout());
                // Re-adding imageSelector under the new BorderLayout moves it from SOUTH, where
                // setupFaces put it, to CENTER. This leaves SOUTH free for the button panel.
                southJPanel.add(imageSelector,BorderLayout.CENTER);
                JPanel buttonJPanel=GUI.createJPanel();
		buttonJPanel.add(okJButton);
                southJPanel.add(buttonJPanel,BorderLayout.SOUTH);
		add(southJPanel,BorderLayout.SOUTH);
		okJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The field is replaced on every press, even if a check below then rejects the
				// input, so it holds the last attempt.
				newInfo=new ClientBoxerInfo();
				newInfo.name=editName.getText();
				newInfo.password=editPassword.getText();
				// The submitted face comes from the selected item's name, while the preview
				// listener in setupFaces uses its object field.
				newInfo.faceName=(String)imageSelector.getSelected().name;
				newInfo.id=editUsername.getText();
				newInfo.shoeColor=playerInfo.shoeColor;
				newInfo.beltColor=playerInfo.beltColor;
				newInfo.trunksColor=playerInfo.trunksColor;
				newInfo.hairColor=playerInfo.hairColor;
				newInfo.color=playerInfo.color;
				// Only the screen name is trimmed and required. The length checks use the raw
				// text, so 20 characters pass and 21 are rejected.
				if (editName.getText().trim().equals("")) {
					OptionPane.showMessage("Message","You must select a screen name");
					return;
				}
				if (editName.getText().length()>20) {
					OptionPane.showMessage("Message","Screenname to long, must be less than 20 characters");
					return;
				}
				if (editPassword.getText().length()>20) {
					OptionPane.showMessage("Message","Password to long, must be less than 20 characters");
					return;
				}
				if (editUsername.getText().length()>20) {
					OptionPane.showMessage("Message","Username to long, must be less than 20 characters");
					return;
				}
				// Each listener gets its own ActionEvent whose source is newInfo, with id 1, an
				// empty command and SHIFT_MASK modifiers. Receivers read the boxer data through
				// getSource().
				Enumeration actions=listeners.elements();
				while (actions.hasMoreElements()) {
					ActionListener al=(ActionListener)actions.nextElement();
					al.actionPerformed(new ActionEvent(newInfo,1,"",ActionEvent.SHIFT_MASK));
				}
			}
		});
	}

	public void addActionListener(ActionListener al) {
		listeners.addElement(al);
	}

	/**
	 * Rebuilds the face selector from faces and replaces everything in southJPanel with it, so
	 * calling this after construction also removes the button panel.
	 */
	public void setupFaces() {
		imageSelector=new ImageSelector(faces);
                imageSelector.setBorder(BorderFactory.createTitledBorder("Select your face"));
		imageSelector.setFont(new Font("Arial",Font.BOLD,12));
		imageSelector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				playerInfo.faceName=(String)imageSelector.getSelected().object;
				update();
			}
		});
		southJPanel.removeAll();
		southJPanel.setLayout(new BorderLayout());
                southJPanel.add(imageSelector,BorderLayout.SOUTH);
		southJPanel.repaint();
	}

	/**
	 * Revalidates and repaints only the direct child components, then has the preview redraw the
	 * boxer from playerInfo.
	 */
	public void update() {
		Component c[]=getComponents();
                for (int count=0;count<c.length;count++) {
			c[count].invalidate();
                        c[count].validate();
			c[count].repaint();
		}
		boxerJPanel.updateBoxer();
		repaint();
	}
}
