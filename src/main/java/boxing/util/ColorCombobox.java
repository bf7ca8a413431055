/*
 * A combo box of colour names, each mapped to a Color in a Hashtable so getSelectedColor can look
 * up the selected name.
 */
package boxing.util;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JComboBox;

public class ColorCombobox extends JComboBox {

	Hashtable colors = new Hashtable();

	public ColorCombobox() {
		addColor("Blue", Color.blue);
		addColor("Black", Color.black);
		addColor("White", Color.white);
		addColor("Gray", Color.darkGray);
		addColor("Yellow", Color.yellow);
		addColor("Lightgray", Color.lightGray);
		addColor("Red", Color.red);
		addColor("Green", Color.green);
		addColor("Orange", Color.orange);
		addColor("Cyan", Color.cyan);
		addColor("Magenta", Color.magenta);

	}

	public Color getSelectedColor() {
		return (Color) colors.get(this.getSelectedItem());

	}

	public void addItem(String item) {
		super.addItem(item);
	}

	/**
	 * Adding a name twice lists it twice but keeps only the later Color, and names added with
	 * addItem alone map to nothing.
	 */
	public void addColor(String name, Color color) {
		addItem(name);
		colors.put(name, color);

	}

}
