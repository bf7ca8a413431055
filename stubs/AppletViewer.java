// Stands in for the web browser that loads the applet boxing.AwtStart: its AppletStub and
// AppletContext give the page's address and parameters, images, sounds and showDocument; a frame
// holds the applet, which gets init() and start(). Run from source (Java 11+):
//   java -cp <classes and dependencies> stubs/AppletViewer.java <page URL> name=value...
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
	URL page;
	Properties parameters = new Properties();
	Applet applet;

	public static void main(String[] args) throws Exception {
		AppletViewer viewer = new AppletViewer();
		viewer.page = new URL(args[0]);
		for (int i = 1; i < args.length; i++)
			viewer.parameters.setProperty(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		viewer.applet = (Applet) Class.forName(viewer.parameters.getProperty("code", "boxing.AwtStart")).getDeclaredConstructor().newInstance();
		viewer.applet.setStub(viewer);
		final Frame frame = new Frame("Applet " + args[0]);
		frame.add(viewer.applet);
		frame.setSize(900, 650);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
		viewer.applet.init();
		viewer.applet.start();
		frame.validate();
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return page;
	}

	/**
	 * Returns the page URL itself, whereas a browser gives the directory holding the applet's
	 * classes.
	 */
	public URL getCodeBase() {
		return page;
	}

	public String getParameter(String name) {
		return parameters.getProperty(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * Ignores the name and always returns the one applet, whereas AppletContext returns null when
	 * no applet has that name.
	 */
	public Applet getApplet(String name) {
		return applet;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		try {
			Desktop.getDesktop().browse(url.toURI());
		} catch (Exception e) {
			System.out.println("showDocument " + url + " (" + e + ")");
		}
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	/**
	 * Drops the stream, and getStream always returns null, unlike a browser, which keeps streams
	 * by key.
	 */
	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
