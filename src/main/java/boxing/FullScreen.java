/*
 * Toggles the BoxingMain panel between its normal window and an exclusive full-screen window on
 * the first screen device. When a full-screen window already exists, fullScreenMode turns full
 * screen off. Otherwise it hides the main frame, moves the panel into a new undecorated JFrame and
 * switches the display to the mode chosen by getBestDisplayMode. disableFullScreen reverses those
 * steps, and Escape or iconifying the window also triggers it.
 */
package boxing;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class FullScreen {

	/**
	 * Keeps the full-screen window between calls, so a later toggle-off call can pass it to
	 * disableFullScreen.
	 */
	static JFrame frame;
	
	public static void fullScreenMode(final BoxingMain main) {
		
		try {
		GraphicsEnvironment env =
			GraphicsEnvironment.getLocalGraphicsEnvironment();

		GraphicsDevice[] devices = env.getScreenDevices();
		final GraphicsDevice currentDevice = devices[0];   // get default screen
		// A non-null full-screen window means full screen is already on, so this call acts as the
		// off switch.
		if (currentDevice.getFullScreenWindow()!=null) {
			disableFullScreen(main, frame, currentDevice);
			return;
		}
		
		frame = new JFrame();
		
		main.getFrame().setVisible(false);
		DisplayMode dm = getBestDisplayMode(currentDevice);
		if (!currentDevice.isFullScreenSupported()) {
			main.getFrame().setVisible(true);
			return;
      }

		frame.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				System.out.println("SKOD "+e);
				if (e.getKeyCode()==KeyEvent.VK_ESCAPE) disableFullScreen(main, frame, currentDevice);
			}
			@Override
			public void keyTyped(KeyEvent e) {
				System.out.println("SKOD "+e);
				if (e.getKeyCode()==KeyEvent.VK_ESCAPE) disableFullScreen(main, frame, currentDevice);
			}

		});
		
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
			}
			@Override
			public void windowIconified(WindowEvent e) {
				disableFullScreen(main, frame, currentDevice);
			}
		});
		frame.setUndecorated(true);
		frame.setResizable(false);
		frame.setSize(new Dimension(dm.getWidth()/1, dm.getHeight()/1));
		// The window is made full screen before the display mode changes, because setDisplayMode
		// needs the device to be in full-screen mode.
		currentDevice.setFullScreenWindow(frame);
		currentDevice.setDisplayMode(dm);

		main.mainApp.removeComponent(main);
		frame.getContentPane().add(main);
		main.updateUI();

		// Dialogs are tied to the full-screen frame while it is shown, and both exit paths reset
		// this to null.
		OptionPane.setFrame(frame);
		}
		catch (Exception e) {
			// Undoes whatever part of the switch already happened: it releases full screen if this
			// frame holds it, disposes the frame, then shows the main frame again.
			if (frame != null) {
				GraphicsDevice gd = frame.getGraphicsConfiguration().getDevice();
				if (gd.getFullScreenWindow() == frame) gd.setFullScreenWindow(null);
				frame.dispose();
			}
			OptionPane.showMessage("Message","You system does not support this operation");
			OptionPane.setFrame(null);
			main.getFrame().setVisible(true);
			e.printStackTrace();
		}
	}

	
  private static DisplayMode BEST_DISPLAY_MODES[] = {
      new DisplayMode(800, 600, 32, 0),
      new DisplayMode(800, 600, 16, 0),
      new DisplayMode(800, 600, 8, 0)
  };

  public static void chooseBestDisplayMode(GraphicsDevice device) {
    DisplayMode best = getBestDisplayMode(device);
    device.setDisplayMode(best);
  }

  /**
   * Returns the first preferred entry whose width, height and bit depth match any device mode, so
   * a device with only 16- and 8-bit 800x600 gets the 16-bit entry. The result is the preferred
   * entry itself, not the device's own mode, and it is null when nothing matches.
   */
  private static DisplayMode getBestDisplayMode(GraphicsDevice device) {
    for (int x = 0; x < BEST_DISPLAY_MODES.length; x++) {
      DisplayMode[] modes = device.getDisplayModes();
      for (int i = 0; i < modes.length; i++) {
        if (modes[i].getWidth() == BEST_DISPLAY_MODES[x].getWidth()
          && modes[i].getHeight() == BEST_DISPLAY_MODES[x].getHeight()
          && modes[i].getBitDepth() == BEST_DISPLAY_MODES[x].getBitDepth()
        ) {
          return BEST_DISPLAY_MODES[x];
        }
      }
    }
    return null;
  }
  
	public static void showMessage(Frame frame, String message) {
		OptionPane.showMessage("Message", message);
	}
	/**
	 * Does nothing unless the device has a full-screen window; otherwise it puts the panel back
	 * into the main application, leaves full screen, disposes the frame and shows the main frame.
	 */
	public static void disableFullScreen(BoxingMain main, Frame frame,
			GraphicsDevice gd) {
		if (gd.getFullScreenWindow()==null) return;
		System.out.println("Disabling Fullscreen");
		OptionPane.setFrame(null);
		frame.remove(main);
		main.mainApp.addComponent(main);
		gd.setFullScreenWindow(null);
		frame.dispose();
		main.getFrame().setVisible(true);
	}

}
