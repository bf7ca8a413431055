/*
 * Runs the boxing client as a desktop window. The constructor copies host, port and servlet
 * address from ClientProperties into Constants and BoxingMain's static field. It stores the
 * game-state port and script root as parameters, then adds the name=value arguments and builds a
 * BoxingMain in the content pane through init(). The MainApp methods serve parameters, swap the
 * single centred component, load images from the classpath and open links in the desktop browser.
 * The statics must be set before init() builds BoxingMain, and logoff() just runs init() again for
 * a fresh instance.
 */
package boxing;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;

import net.zenrito.graphics.Colors;

/**
 * Application entry point: a Swing frame whose content pane hosts BoxingMain as AwtStart's does in
 * a browser. Host, ports and the servlet address come from client.properties; arguments name=value
 * add parameters, such as fight_id.
 */
public class MainFrame extends JFrame implements MainApp {

    /**
     * Answers getParameter; arguments are stored after the two file-based entries, so an argument
     * with the same key replaces them.
     */
    Properties parameters = new Properties();
    BoxingMain main;

    public MainFrame(String args[]) {
        super("Online Boxing");
        ClientProperties properties = new ClientProperties();
        Constants.host = properties.getHost();
        // A port text that is not a number throws NumberFormatException here and the window is
        // never built.
        Constants.port = Integer.parseInt(properties.getPort());
        BoxingMain.SERVLET_URL = properties.getServletUrl();
        parameters.setProperty("state_port", properties.getGameStatePort());
        parameters.setProperty("scriptRoot", properties.getScriptRoot());
        // Each argument is split at its first '=': "fight_id=12" gives key fight_id and value 12,
        // "a=b=c" gives key a and value "b=c", and an argument with no '=' or starting with '=' is
        // ignored.
        if (args != null)
            for (String arg : args)
                if (arg.indexOf('=') > 0)
                    parameters.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().setBackground(Colors.backGround);
        // Closing the window destroys the BoxingMain from the latest init() before the JVM exits.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                main.destroy();
                System.exit(0);
            }
        });
        init();
        setSize(900, 650);
        setVisible(true);
    }

    void init() {
        try {
            // Set before BoxingMain is constructed, so its constructor can already reach this
            // frame through Constants.
            Constants.mainFrame = this;
            // Drops the previous BoxingMain when init() runs again from logoff().
            getContentPane().removeAll();
            main = new BoxingMain(this);
            getContentPane().add(main, BorderLayout.CENTER);
            validate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Image getImage(String name) {
        // The trimmed name is resolved relative to the boxing package unless it starts with '/'.
        return Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource(name.trim()));
    }

    public String getParameter(String param) {
        return parameters.getProperty(param);
    }

    public void addComponent(Component c) {
        // Only one component is ever shown: the new one replaces whatever filled the centre.
        getContentPane().removeAll();
        getContentPane().add(c, BorderLayout.CENTER);
        validate();
    }

    public void removeComponent(Component c) {
        getContentPane().removeAll();
    }

    public Component getComponent() {
        return this;
    }

    public AudioClip getAudioClip(URL u) {
        return Applet.newAudioClip(u);
    }

    /**
     * Starts over with a new BoxingMain, as the applet does.
     */
    public void logoff() {
        init();
    }

    public Frame getFrame() {
        return this;
    }

    public void openUrl(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String args[]) {
        new MainFrame(args);
    }
}
