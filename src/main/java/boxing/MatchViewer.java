/*
 * Shows a live match to a spectator: the constructor applies any injuries listed in the audience
 * descriptor to both boxers, then builds a panel holding a GameStateViewer plus a chat bar. run()
 * is meant for its own thread and pulls game states from the receiver until one reports the match
 * over. It then calls over() for cleanup and fires the over handler. Pressing "Leave fight" takes
 * the same cleanup path but fires the leave handler instead. resultReceived works only if the
 * public handler field was set beforehand, because it unregisters itself from that handler.
 */
package boxing;

import boxing.injury.Injury;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.zenrito.logic.MatchDesc;

public class MatchViewer extends ProtocolAdapter implements Runnable {
	private long lastMessage;
	private InputStream in;
	private Boxer boxer1;
	private Boxer boxer2;
	private JTextField chatTextField = GUI.createTextField();
	public GameStateViewer viewer;
	private GameStateReceiver rec;
	private boolean isOver = false;
	MatchDesc desc;
	private ActionListener overHandler;
	private ActionListener leaveHandler;
	private JPanel panel = GUI.createJPanel();
	private Pause pause = new Pause();
	private MatchContainer matchContainer;
	private ServerConnection serverConnection;

	public ServerResponseHandler handler;

	/**
	 * Results for every match arrive here, so only the one whose id equals this match's gameid is
	 * used. The listener is unregistered on that first match, so a later result for the same id is
	 * ignored. The viewer is updated only when the loader has a Result for the id.
	 */
	@Override
	public void resultReceived(int id,String user1,String user2,int result_type,
			int result_rounds) {
		System.out.println(" A result received from MATCHVIEWER");
		if (id==desc.gameid) {
			System.out.println(" **THIS Result received from MATCHVIEWER");
			handler.removeServerResponseHandler(this);
			Result result = BoxingMain.loader.getResult(id);
			System.out.println(" **Result "+result);
			if (result!=null) { 
				this.viewer.setResult(result);
				this.viewer.repaint();
			}
		}
	}


	/**
	 * Both boxers must already be loaded, because injury ids are resolved through each boxer's own
	 * injuryManager.
	 */
	public MatchViewer(ActionListener overHandler,
			ServerConnection conn,
			AudienceMatchDesc audDesc,
			MatchDesc desc,
			MatchContainer c, Image img, 
			Boxer boxer1,
			Boxer boxer2, GameStateReceiver rec) throws IOException {
		// With no audience descriptor the boxers keep their current injuries; ids the injury
		// manager does not know are skipped.
		if (audDesc!=null) {
				Enumeration in1 = audDesc.boxer1Injuries.elements();
				Enumeration in2 = audDesc.boxer2Injuries.elements();

				while(in1.hasMoreElements()) {
					Integer id = (Integer)in1.nextElement();
					Injury in = boxer1.injuryManager.getInjury(id.intValue());
					if (in!=null) boxer1.addInjury(in);
				}
				while(in2.hasMoreElements()) {
					Integer id = (Integer)in2.nextElement();
					Injury in = boxer2.injuryManager.getInjury(id.intValue());
					if (in!=null) boxer2.addInjury(in);
				}
		}

		this.serverConnection = conn;
		this.desc = desc;
		matchContainer = c;
		this.in = in;
		this.boxer1 = boxer1;
		this.boxer2 = boxer2;
		this.rec = rec;
		viewer = new GameStateViewer(null, true, desc.getScheduledFor(), boxer1,
				boxer2, c, desc, 350);
		viewer.timeKeeper.setScheduledRounds(desc.scheduledFor);
		viewer.ringImage = img;
		panel.setLayout(new BorderLayout());
		panel.add(viewer, "Center");
		JButton gobackJButton = GUI.createButton("Leave fight");
		gobackJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				leave();
			}
		});
		JPanel chatJPanel = GUI.createJPanel();
		JButton sendMessageJButton = GUI.createButton("Send message");
		chatTextField.setColumns(20);
		chatJPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		chatJPanel.add(chatTextField);
		chatJPanel.add(sendMessageJButton);
		chatJPanel.add(gobackJButton);

		ActionListener messageAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendMessage(chatTextField.getText());
			}
		};
		sendMessageJButton.addActionListener(messageAction);
		chatTextField.addActionListener(messageAction);

		// The chat bar is not put in this panel but installed as the ControlPanel layer, which
		// leave() clears again.
		ControlPanel.setLayer(chatJPanel);
	}

	public MatchDesc getMatchDesc() {
		return desc;
	}

	public void setOverHandler(ActionListener listener) {
		overHandler = listener;
	}

	public void messageReceived(String from, String message) {
		viewer.messageReceived(from, message);
	}

	public void sendMessage(String text) {
		// at most one message per second
		if (System.currentTimeMillis() - lastMessage < 1000)
			return;
		lastMessage = System.currentTimeMillis();
		if (text.length() > 70) {
			OptionPane.showMessage("Alert", "Message too long !");
			return;
		}
		try {

			// The text field is cleared only after the send returns normally; on an exception the
			// text stays for another try.
			serverConnection.sendMessageToFight(desc.gameid, text);
			chatTextField.setText("");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLeaveHandler(ActionListener listener) {
		leaveHandler = listener;
	}

	public Component getComponent() {
		return panel;
	}

	/**
	 * States are shown in the order received, and the loop ends on the first state whose matchOver
	 * flag is set. An IOException leaves isOver false, so no cleanup runs and no handler is fired.
	 */
	public void run() {

		try {
			Sounds.audience_bg_loop();
			int count = 0;
			while (!isOver) {
				GameState state = rec.receive();
				count++;
				viewer.newGameState(state);
				// count is incremented before this test, so only the first two states (count 1 and
				// 2) force firstDraw.
				if (count < 3)
				viewer.firstDraw = true;
				viewer.presentGameState();
				isOver = state.matchOver;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		if (isOver) {
			isOver();
		}
	}

	/**
	 * A failure to leave the audience is swallowed so that the image collections are still flushed
	 * and the receiver disposed.
	 */
	private void over() {

		try {
			serverConnection.removeFromAudience(desc.gameid);
		} catch (Exception e) {
		}
		boxer1.getImageCollection().flush();
		boxer2.getImageCollection().flush();
		rec.dispose();
		
	}

	/**
	 * setLeaveHandler must have been called before the button can be pressed, since the handler is
	 * invoked with a null event.
	 */
	private void leave() {
		over();
		ControlPanel.clear();
		Sounds.audience_bg_stop();
		leaveHandler.actionPerformed(null);
	}

	/**
	 * Unlike leave(), this path does not clear the ControlPanel layer; setOverHandler must have
	 * been called first.
	 */
	private void isOver() {
		over();
		Sounds.audience_bg_stop();
		overHandler.actionPerformed(null);
	}

}
