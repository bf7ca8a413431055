/*
 * Shared menu buttons created once, when the class is first used, each by GUI.createTextButton
 * from a key string. Each is one instance for the whole program, so adding it to a second
 * container removes it from the first, and listeners added in different places pile up on the same
 * button.
 */
package boxing;

import javax.swing.JButton;

public class Buttons {
    public static JButton bt_fullscreen = GUI.createTextButton("bt_fullscreen");
    public static JButton bt_controls = GUI.createTextButton("bt_controls");
    public static JButton bt_view_online = GUI.createTextButton("bt_view_online");
    public static JButton bt_SinglePlayer = GUI.createTextButton("bt_singleplayer");
    public static JButton bt_current_fights = GUI.createTextButton("bt_current_fights");
    public static JButton bt_rooms = GUI.createTextButton("bt_rooms");
    public static JButton bt_rankings = GUI.createTextButton("bt_rankings");
    public static JButton bt_servers = GUI.createTextButton("bt_servers");
    public static JButton bt_test_conn = GUI.createTextButton("bt_test_conn");
}
