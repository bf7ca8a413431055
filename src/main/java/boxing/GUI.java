/*
 * Static factory for Swing widgets that share the Colors theme, plus holders for the client name
 * and MainApp set by init. Each create method returns a new component with its background and
 * foreground set; createLabel uses the text-field colours the other way round. getRatingsSelector
 * builds a RatingsTable from the given status manager, ping list, match container and rating
 * lists.
 */
package boxing;

import boxing.components.ranking.RatingsTable;

import gui.component.BorderedCanvas;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.zenrito.graphics.Colors;

public class GUI
{
   private static String client;

   public static MainApp main;

   /**
    * The arguments reach the RatingsTable constructor in a different order, with a fixed false
    * flag placed between the ping list and the app.
    */
   public static IRatingsSelector getRatingsSelector(MainApp app, UserStatusManager statusManager, Hashtable pingList,
         Ratings archive, Ratings onlineList, MatchContainer c)
   {

      return new RatingsTable(statusManager, pingList, false, app, c, archive, onlineList);
   }

   /**
    * Must run before any code reads GUI.main, which stays null until then.
    */
   public static void init(String client, MainApp mainApp)
   {
      GUI.client = client;
      main = mainApp;
   }

   /**
    * Gives a button with empty text, styled the same way as createButton(text).
    */
   public static JButton createButton()
   {
      return createButton("");
   }

   public static JButton createTextButton(String text)
   {
      return createButton(text);
   }

   public static JButton createButton(String text)
   {
      JButton b = new JButton(text);
      b.setBackground(Colors.buttonBg);
      b.setForeground(Colors.buttonForeground);
      return b;
   }

   public static BorderedCanvas createBorderedCanvas()
   {

      BorderedCanvas c = new BorderedCanvas();
      c.setBackground(Colors.backGround);
      c.setBorderColor(Color.lightGray);

      c.setContentColor(Colors.backGround);
      return c;

   }

   public static JPanel createJPanel()
   {
      JPanel p = new JPanel();
      p.setBackground(Colors.backGround);
      p.setForeground(Colors.foreGround);
      return p;
   }

   public static JTextField createTextField()
   {
      JTextField field = new JTextField();
      field.setForeground(Colors.textForeground);
      field.setBackground(Colors.textBackground);
      return field;
   }

   public static JPasswordField createPasswordField()
   {
      JPasswordField field = new JPasswordField();
      field.setForeground(Colors.textForeground);
      field.setBackground(Colors.textBackground);
      return field;
   }

   public static JLabel createLabel(String text)
   {

      JLabel field = new JLabel(text);
      field.setForeground(Colors.textBackground);
      field.setBackground(Colors.textForeground);
      return field;
   }

   public static JComboBox createComboBox()
   {
      JComboBox c = new JComboBox();
      c.setBackground(Colors.textBackground);
      c.setForeground(Colors.textForeground);
      return c;
   }
}
