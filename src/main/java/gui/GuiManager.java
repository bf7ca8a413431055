/*
 * Factory for Swing components that keeps one colour and font style per kind of component (text
 * field, button, combo box, label) and applies the current style when it creates a component. The
 * set... methods store the style in fields that the create... methods read, so a style must be set
 * before a component is created for that component to pick it up. Each setter also walks a fresh
 * enumeration of the matching Hashtable's values through the shared colour or font helper.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class GuiManager {
	private Color buttonForegroundColor;
	private Color buttonBackgroundColor;
	private Color textFieldForegroundColor;
	private Color textFieldBackgroundColor;
	private Color comboboxForegroundColor;
	private Color comboboxBackgroundColor;
	private Color labelBackgroundColor;
	private Color labelForegroundColor;
	private Font labelFont;
	private Font comboboxFont;
	/**
	 * Only the values of these tables are walked, and each one is cast to Component, so a value of
	 * any other type would raise ClassCastException in the helpers.
	 */
	private Hashtable textFields = new Hashtable();
	private Hashtable labels = new Hashtable();
	private Hashtable buttons = new Hashtable();
	private Hashtable comboboxes= new Hashtable();
	private Font textFieldFont;
	private Font buttonFont;
	
	/**
	 * Consumes the enumeration, which cannot be rewound, so each setter passes a new elements()
	 * enumeration.
	 */
	private void setComponentColor(Enumeration e, Color foreGround, Color background) {
		while(e.hasMoreElements()) {
			Component component = (Component) e.nextElement();
			component.setForeground(textFieldForegroundColor);
			component.setBackground(textFieldBackgroundColor);
		}
	}
	public JPanel createPanel() {
		return new JPanel();
	}
	
	/**
	 * Gives every element the same font; an empty table leaves nothing to change.
	 */
	private void setComponentFont(Enumeration e, Font font) {
		while(e.hasMoreElements()) {
			Component component = (Component) e.nextElement();
			component.setFont(font);
		}
	}

	/**
	 * The fields are stored before the walk so that text and password fields created later get the
	 * same colours.
	 */
	public void setTextFieldColors(Color foreground, Color background) {
		textFieldForegroundColor=foreground;
		textFieldBackgroundColor=background;
		setComponentColor(textFields.elements(), foreground, background);
	}

	public void setButtonColors(Color foreground, Color background) {
		buttonForegroundColor=foreground;
		buttonBackgroundColor=background;
		setComponentColor(buttons.elements(), foreground, background);				
	}

	public void setTextFieldFont(Font font) {
		textFieldFont = font;
		setComponentFont(textFields.elements(), font);
	}

	public void setButtonFont(Font font) {
		buttonFont = font;
		setComponentFont(buttons.elements(),font);				
	}

	public void setComboboxColors(Color foreground, Color background) {
		comboboxForegroundColor=foreground;
		comboboxBackgroundColor=background;
		setComponentColor(comboboxes.elements(), foreground, background);				

	}
	

	public void setLabelColors(Color foreground, Color background) {
		labelForegroundColor = foreground;
		labelBackgroundColor = background;
		setComponentColor(labels.elements(), foreground, background);				
	}
	

	public void setComboboxFont(Font font) {
		comboboxFont=font;
		setComponentFont(comboboxes.elements(), font);				
	}
	

	public void setLabelFont(Font font) {
		labelFont = font;
		setComponentFont(labels.elements(), font);				
	}

	/**
	 * Until the text-field setters are called these fields are null, and AWT treats a null colour
	 * or font as unset, so the field falls back to its parent's value.
	 */
	public JTextField createTextField() {
		JTextField field = new JTextField();
		field.setForeground(textFieldForegroundColor);
		field.setBackground(textFieldBackgroundColor);
		field.setFont(textFieldFont);
		return field;
	}
	

	/**
	 * Uses the same colours and font as createTextField.
	 */
	public JPasswordField createPasswordTextField() {
		JPasswordField field = new JPasswordField();
		field.setForeground(textFieldForegroundColor);
		field.setBackground(textFieldBackgroundColor);
		field.setFont(textFieldFont);
		return field;
	}
	
	public JComboBox createCombobox() {
		JComboBox c = new JComboBox();
		c.setForeground(comboboxForegroundColor);
		c.setBackground(comboboxBackgroundColor);
		return c;
	}
	

	/**
	 * A JLabel is not opaque by default, so the background colour shows only if the caller makes
	 * the label opaque.
	 */
	public JLabel createLabel(String text) {
		JLabel ILabel= new JLabel();
		ILabel.setText(text);
		ILabel.setBackground(labelBackgroundColor);
		ILabel.setForeground(labelForegroundColor);		
		ILabel.setFont(labelFont);
		return ILabel;
	}
	

	public JButton createButton(String text) {
		JButton IButton= new JButton(text);
		IButton.setLabel(text);
		IButton.setBackground(buttonBackgroundColor);
		IButton.setForeground(buttonForegroundColor);		
		IButton.setFont(buttonFont);
		return IButton;
	}
}
