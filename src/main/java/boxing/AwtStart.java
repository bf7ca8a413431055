/*
 * Runs the boxing client as a Swing applet and acts as the MainApp that supplies its frame, host,
 * images, sounds and content pane. init() stores the applet in Constants, reads the port and
 * servlet URL from the page parameters and fills the content pane with a new BoxingMain. logoff()
 * empties the pane and runs init() again, and addComponent swaps whatever is shown for one
 * centered component.
 */
package boxing;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.JApplet;

import net.zenrito.graphics.Colors;

public class AwtStart extends JApplet implements MainApp {

    Frame frame = new Frame();
    MediaTracker tr;
    int id;
    BoxingMain main;


    public void openUrl(String url) {
        try {
            super.getAppletContext().showDocument(new URL(url), "_blank");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Frame getFrame() {
        return frame;
    }

    /**
     * Logging off rebuilds the whole client: init() rereads the page parameters and creates a
     * fresh BoxingMain.
     */
    public void logoff() {
        getContentPane().removeAll();
        init();
    }

    /**
     * Every current child is removed first, so only the given component is shown.
     */
    public void addComponent(Component com) {
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(com, BorderLayout.CENTER);
    }

    public String getHost() {
        return super.getDocumentBase().getHost();
    }

    public Component getComponent() {
        return this;
    }

    public void removeComponent(Component com) {
        getContentPane().removeAll();
    }

    public void destroy() {
        try {
            // main is still null if init() failed before creating it; the empty catch lets
            // super.destroy() run either way.
            main.destroy();
        } catch (Exception e) {

        }
        super.destroy();
    }

    public void init() {
        try {
            Constants.mainFrame = this;
            // The servers are on the host the page came from; the page gives the ports.
            Constants.host = getHost();
            // A missing or non-numeric port parameter throws here and skips the rest of init(), so
            // no BoxingMain is added; the exception is only printed.
            Constants.port = Integer.parseInt(getParameter("port"));
            BoxingMain.SERVLET_URL = getParameter("servletUrl");

            tr = new MediaTracker(this);
            getContentPane().setLayout(new BorderLayout());
            main = new BoxingMain(this);
            getContentPane().add(main, BorderLayout.CENTER);
            setBackground(Colors.backGround);
            invalidate();
            validate();
            repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Image getImage(String name) {
        // Surrounding blanks are trimmed, then the name is looked up as a class-path resource
        // relative to the boxing package.
        name = name.trim();
        Image img = super.getImage(AwtStart.class.getResource(name));
        return img;
    }

    public AudioClip getAudioClip(URL url) {
        return super.getAudioClip(url);
    }


}
