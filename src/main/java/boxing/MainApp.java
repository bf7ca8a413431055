package boxing;

import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.net.URL;

/**
 * Services the host supplies to the game: images, parameters, adding and removing components, the
 * root component, audio clips, logoff, the frame and opening a URL.
 */
public interface MainApp {
	public Image getImage(String imagename);

	public String getParameter(String param);

	public void addComponent(Component c);

	public void removeComponent(Component c);

	public Component getComponent();

	public AudioClip getAudioClip(URL u);

	public void logoff();

	public Frame getFrame();
	
	public void openUrl(String url);
}
