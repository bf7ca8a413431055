package boxing;

import boxing.components.ResultPaint;
import boxing.components.ranking.GameChat;
import boxing.injury.Injury;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import net.zenrito.graphics.EnergyPanel;
import net.zenrito.logic.EnergyManager;
import net.zenrito.logic.MatchDesc;

/**
 * Fight- Visualization-class
 *
 * Recieves game-status informations and draw them
 */
public class GameStateViewer extends JPanel implements KeyListener {

	// do paint?
	boolean doPaint = true;

	// vertical position of the audience when drawed
	int startAudience = 85;

	// used for doublebuffering
	Graphics bufferGraphics;

	// forward ?
	public boolean forward = true;

	// step in scroll mode
	int scrollFac = 5;

	// object containing the result-informations or null, when
	// the fight is in progress.
	Result result;

	// end of the top (where audience is starting to draw)
	int endTop = 88;

	// Draw-counter
	int counter;

	// actual offset/scroll point from left
	int scrollPoint;

	/**
	 * The maximum screen-size
	 *
	 * The actual drawing area is centered horizontal
	 */
	int max_width = 740;

	/**
	 * The maximum screen-size
	 */
	int max_height = 480;

	/**
	 * Has the rumble-sound been playing
	 */
	private boolean rumble;

	/**
	 * Font for drawing the audience-messages
	 */
	private Font audFont = new Font("Arial", Font.PLAIN, 12);

	/**
	 * Used when a punch was blocked and the sound is to be played
	 */
	private boolean sounds_blocked;

	/**
	 * Font when text-messages are drawn
	 */
	private Font messageFont = new Font("Arial", Font.PLAIN, 10);

	/**
	 * Color used when writing text-messages
	 */
	private Color messageColor = Color.white;

	/**
	 * Color used when drawing audience
	 */
	private Color audColor = Color.orange;

	/**
	 * Notifies a high hit-sound should be played
	 */
	private boolean sounds_hit_high;

	/**
	 * If the ring is to be scrolled, we set it to "true"
	 */
	private boolean doScroll;

	int maxScroll;

	/**
	 * Number of times boxer 1 has been down
	 */
	private int down1;

	/**
	 * Number of times boxer 2 has been down
	 */
	private int down2;

	/**
	 * Notifies a low hit-sound should be played
	 */
	private boolean sounds_hit_low;

	/**
	 * Rectangle indicating where the last boxers had their position
	 */
	private Rectangle lastBoxerClip = new Rectangle();

	/**
	 * Mode where the actual fight is being shown
	 */
	public static int MODE_FIGHT = 0;

	ActionListener fightOverHandler;

	boolean quickdraw = false;

	/**
	 * Mode used at the start of a new round, with the ring centered
	 */
	public static int MODE_PRESENTATION = 1;

	private MatchContainer matchContainer;

	/**
	 * Information about match
	 */
	private MatchDesc desc;

	/**
	 * The horizontal distance in pixel from each end of the screen used in the top area
	 */
	private int margen = 30;

	/**
	 * Vertical position of the boxers (top of picture)
	 */
	private int boxery = 45;

	Rectangle topClip;

	Rectangle audClip = new Rectangle();

	boolean newScale = true;

	private boolean firstRun = true;

	EnergyManager em1;

	EnergyManager em2;

	public boolean firstDraw = true;

	private boolean isNewRoundStarted;

	private ByteArrayOutputStream out;

	private boolean saveStates;

	private int seq;

	GameStateCreator gamestateCreator = new GameStateCreator();

	Boxer boxer1;
	Boxer boxer2;

	Image imgDonKing;

	boolean breakMode;

	private int ringFac = 0;

	private Font audienceFont = new Font("Arial", Font.PLAIN, 10);

	Font roundFont = new Font("Arial", Font.BOLD, 22);

	Font nameFont = new Font("Arial", Font.PLAIN, 12);

	Image bufferImage;

	Color audMessageColor = Color.orange;

	int ringMode;

	private int round = 1;

	int count = 1;

	boolean newRound = true;

	TimeKeeper timeKeeper;

	int w, h;

	/**
	 * Count number 1 boxer is down (has fallen).
	 */
	int count1;

	/**
	 * Count number 2 boxer is down (has fallen).
	 */
	int count2;

	boolean roundOver;

	String message;

	boolean matchOver;

	EnergyPanel energyJPanel;

	public Image ringImage;

	Audience audience;

	boolean newState = false;

	GameChat chat = new GameChat(20, 0.002f);

	/**
	 * GameStateViewer
	 *
	 * @param fightOverHandler Notified when the user hits enter after the result is shown
	 * @param saveStates Whether received game states are recorded
	 * @param scheduledFor Number of scheduled rounds
	 * @param firstBoxer FIrst boxer
	 * @param secondBoxer Second boxer
	 * @param matchCon Container of the match data
	 * @param desc MatchDesc
	 */
	public GameStateViewer(ActionListener fightOverHandler, boolean saveStates, int scheduledFor, Boxer firstBoxer,
			Boxer secondBoxer, MatchContainer matchCon, MatchDesc desc, int height) {

		// set members
		boxer1 = firstBoxer;
		boxer2 = secondBoxer;

		em1 = new EnergyManager(firstBoxer);
		em2 = new EnergyManager(secondBoxer);

		this.fightOverHandler = fightOverHandler;

		// The panel registers itself as a listener even though its own key methods are empty.
		addKeyListener(this);
		addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {
				// return
				if (result != null && fightOverHandler != null) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						fightOverHandler.actionPerformed(null);
					}
				}

				// toggle sounds On/off
				if (e.getKeyCode() == KeyEvent.VK_F1) {
					Sounds.toggleSounds();
				}
			}

		});

		try {
			imgDonKing = Constants.loader.loadRawImage("donking.gif");
		} catch (IOException ioe) {

		}

		boxer1.setStartX(-130);
		boxer2.setStartX(530);

		this.saveStates = saveStates;
		if (saveStates) {
			// Initial capacity in bytes. The stream grows beyond this as more states are written.
			out = new ByteArrayOutputStream(100000);
		}

		audience = new Audience(em1, em2);

		this.desc = desc;
		// Writes the round count into the MatchDesc that was passed in, so the caller's object is
		// changed.
		desc.scheduledFor = scheduledFor;
		matchContainer = matchCon;

		boxer1.setY(boxery);
		boxer2.setY(boxery);

		boxer1.setIsLeft(true);
		boxer2.setIsLeft(false);

		energyJPanel = new EnergyPanel(firstBoxer, secondBoxer);

		// setup timekeeper
		timeKeeper = new TimeKeeper();
		timeKeeper.setMinits(3);
		timeKeeper.setScheduledRounds(desc.scheduledFor);
		timeKeeper.setRound(round);

		setOpaque(true);
		setBackground(Color.black);
	}

	/**
	 * Sets the result of the fight
	 *
	 * @param result The result, or null while the fight is in progress
	 */
	public void setResult(Result result) {
		this.result = result;
	}

	public void matchOver() {
		matchOver = true;
		Sounds.audience_bg_stop();
	}

	/**
	 * Gets the height of this component
	 *
	 * @return The height of this component
	 */
	public int getHeight() {
		return getBounds().height;
	}

	/**
	 * Adds a received chat message
	 *
	 * @param from
	 * @param message
	 */
	public void messageReceived(String from, String message) {
		chat.addMessage(from, message);
	}

	/**
	 * Changes breakmode status. Leaving break mode clears the message.
	 *
	 * @param breakModeOn If this class is in breakModemode
	 */
	public void setBreakMode(boolean breakModeOn) {
		this.breakMode = breakModeOn;

		// Leaving break mode clears any message left over from the break.
		if (!breakMode) {
			message = "";
		}
	}

	float test = 1.0f;

	/**
	 * Draws text messages
	 *
	 * @param g The Graphics object to draw on
	 */
	private void drawMessage(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setFont(messageFont);
		chat.draw(g2d, true, 10, endTop + 1, 400, 2, 0.6f, Color.blue.darker(), Color.white, Color.gray);
	}

	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
		timeKeeper.setRound(round);
	}

	public void setMode(int newMode) {
		ringMode = newMode;
	}

	JTextArea field = new JTextArea(2, 20);

	/**
	 * Starts the process of drawing and updating game-state
	 */
	public void presentGameState() {
		if (!firstRun) {
			return;
		}

		if (!rumble) {

			Sounds.rumble();
			Sounds.audience_bg_loop();

			rumble = true;
		}

		if (roundOver) {
			Sounds.bell();
			roundOver = false;
		}

		if (isNewRoundStarted) {
			Sounds.bell();
		}

		if (sounds_hit_high) {
			// Each sound flag is cleared once its sound plays, so a sound plays once per received
			// state.
			sounds_hit_high = false;
			Sounds.headPunch();
		}
		if (sounds_hit_low) {
			sounds_hit_low = false;
			Sounds.lowPunch();
		}
		if (sounds_blocked) {
			sounds_blocked = false;
			Sounds.blockedPunch();
		}

		audience.go();

		repaint();
	}

	public int getMaxScroll() {
		try {
			// Falls back to 100 whenever the buffer or the ring image is not yet available,
			// because the missing image's exception is caught here.
			return bufferImage.getWidth(this) - ringImage.getWidth(this);
		} catch (Exception e) {
			return 100;
		}
	}

	/**
	 * Gets saved game-states in form of a byte-package
	 *
	 * @return the saved game-states, or null if states are not saved
	 */
	public byte[] getGameStates() {
		if (!saveStates) {
			return null;
		}

		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every state
		// written so far.
		try {
			out.flush();
			out.close();
		} catch (Exception e) {

		}

		return out.toByteArray();

	}

	public void newGameState(GameState g) {

		// save gamestates, if desired
		if (saveStates) {
			try {
				// seq increases once for every state that is written, so the recorded states are
				// numbered in the order they arrived.
				out.write(gamestateCreator.packageGameState(seq++, g, false));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Allows presentGameState to run for this state.
		firstRun = true;

		// check for bruises
		if (g.command1 != 0) {
			if (g.command1 == Command.COMMAND_BRUISE) {
				Injury injury = boxer1.injuryManager.getInjury(g.cmd_value1);

				if (injury != null) {
					// add if forward
					if (forward) {
						boxer1.addInjury(injury);
					}

					// remove if backward
					else {
						boxer1.getInjuries().removeInjury(injury);
					}
				}
			}
		}

		if (g.command2 != 0) {
			if (g.command2 == Command.COMMAND_BRUISE) {
				Injury injury = boxer2.injuryManager.getInjury(g.cmd_value2);
				if (injury != null) {
					// add if forward
					if (forward) {
						boxer2.addInjury(injury);
					}

					// remove if backward
					else {
						boxer2.getInjuries().removeInjury(injury);
					}
				}
			}
		}

		setBreakMode(g.breakMode);
		setRound(g.round);
		timeKeeper.setSeconds(g.seconds);

		// boxer1
		Move move = boxer1.getMoveById(g.boxer1MoveId);
		PartialMove pm = move.getPartialMoveById(g.boxer1PartialMoveId);
		move.setCurrentPartialMove(pm);
		boxer1.setCurrentMove(move);
		boxer1.setPos(g.boxer1Pos);

		// boxer2
		move = boxer2.getMoveById(g.boxer2MoveId);
		pm = move.getPartialMoveById(g.boxer2PartialMoveId);
		move.setCurrentPartialMove(pm);
		boxer2.setCurrentMove(move);
		boxer2.setPos(g.boxer2Pos);

		// faces
		boxer1.getHead().setCurrentImageId(g.face1);
		boxer2.getHead().setCurrentImageId(g.face2);

		// energy
		em1.setCurrentHeadEnergy(g.headEnergy1);
		em2.setCurrentHeadEnergy(g.headEnergy2);

		em1.setCurrentBodyEnergy(g.bodyEnergy1);
		em2.setCurrentBodyEnergy(g.bodyEnergy2);

		// stamina
		em1.setCurrentStamina(g.stamina1);
		em2.setCurrentStamina(g.stamina2);

		// isFront
		boxer1.setIsFront(g.isFront1);
		boxer2.setIsFront(g.isFront2);

		// strength
		em1.setCurrentPunchingPower(g.strength1);
		em2.setCurrentPunchingPower(g.strength2);

		// counts
		count1 = g.count1;
		count2 = g.count2;

		// downs
		down1 = g.down_times1;
		down2 = g.down_times2;

		matchOver = g.matchOver;
		roundOver = g.roundOver;
		isNewRoundStarted = g.isNewRoundStarted;

		// ringMode
		if (g.newRound) {
			setMode(MODE_PRESENTATION);
		} else {
			setMode(MODE_FIGHT);
		}

		// Notify we want to play sounds
		sounds_hit_high = g.sounds_hit_high;
		sounds_hit_low = g.sounds_hit_low;
		sounds_blocked = g.sounds_blocked;
		// Flags that a new state has been applied since the last one.
		newState = true;

	}

	public void checkForScroll() {
		doScroll = false;

		int width = bufferImage.getWidth(this);

		Rectangle boxer1Clip = boxer1.getBounds(this);
		Rectangle boxer2Clip = boxer2.getBounds(this);

		// do scroll-check

		if (boxer1Clip.x < 100) {
			// scrollPoint is kept strictly between getMaxScroll() and 0. When boxer1 is within 100
			// pixels of the left edge the ring moves right, and when boxer2 is within 200 of the
			// right edge it moves left. If both happen in the same call, the two steps cancel out.
			if (scrollPoint + scrollFac < 0) {
				scrollPoint += scrollFac;
				doScroll = true;
			}
		}

		if (boxer2Clip.x > width - 200) {
			if (scrollPoint - scrollFac > getMaxScroll()) {
				scrollPoint -= scrollFac;
				doScroll = true;
			}
		}

		boxer1.setXFac(scrollPoint);
		boxer2.setXFac(scrollPoint);
	}

	/**
	 * Checks bounds for drawing-areas. When the drawing width has changed
	 * the buffer is discarded and the scroll is reset
	 */
	public void checkBounds() {
		// A change of drawing width throws away the buffer so that paint rebuilds it, and
		// scrolling restarts from 0.
		if (bufferImage != null && bufferImage.getWidth(this) != getAreaWidth()) {
			bufferImage = null;
			scrollPoint = 0;
		}
	}

	/**
	 * Paints current game-state on this canvas
	 *
	 * @param graph
	 */
	public void paint(Graphics graph) {
		if (!isDoPaint()) {
			return;
		}

		super.paint(graph);

		checkBounds();

		if (ringMode == MODE_PRESENTATION) {
			// getMaxScroll is the buffer width minus the ring width, so it is negative when the
			// ring is wider than the buffer, and half of it centres the ring. For example, a 740
			// buffer and a 1000 ring give -260, so the ring is drawn at -130 and 130 pixels are
			// hidden on each side.
			scrollPoint = getMaxScroll() / 2;
		}

		// create the buffer if needed
		if (bufferImage == null) {
			// These locals shadow the w and h fields. The buffer is capped at 740 by 480 however
			// large the panel is.
			int w = getWidth();
			int h = getHeight();

			if (w > max_width) {
				w = max_width;
			}

			if (h > max_height) {
				h = max_height;
			}

			System.out.println(h + "," + w);

			bufferImage = createImage(w, h);
			bufferGraphics = bufferImage.getGraphics();

			firstDraw = true;
		}

		// Centres the buffer in a panel wider than max_width. For example, a 900-pixel panel and a
		// 740-pixel buffer give startX 80.
		int startX = (getWidth() - bufferImage.getWidth(this)) / 2;

		// check if we should scroll
		if (topClip == null) {
			// Built once from the width of the first buffer.
			topClip = new Rectangle(0, 0, bufferImage.getWidth(this), 100);
		}
		checkForScroll();

		// always does a complete redraw
		if (firstDraw | doScroll | roundOver | matchOver | true) {
			bufferGraphics.setClip(0, 0, bufferImage.getWidth(this), bufferImage.getHeight(this));

			drawGameState(bufferGraphics);
			drawTop(bufferGraphics);
			drawResult(bufferGraphics);
			drawAudience(bufferGraphics);
			drawMessage(bufferGraphics);
			graph.drawImage(bufferImage, startX, 0, this);

			return;
		}
		// otherwise - do simpler redraw
		else {
			// get the clip of the two boxers combined and set it

			Rectangle boxerClip = boxer1.getBounds(this).union(boxer2.getBounds(this));
			Rectangle temp = new Rectangle(boxerClip);

			boxerClip = lastBoxerClip.union(boxerClip);

			lastBoxerClip = temp;

			bufferGraphics.setClip(0, 0, getAreaWidth(), getAreaHeight());
			drawGameState(bufferGraphics);

			bufferGraphics.setClip(topClip);
			drawTop(bufferGraphics);
			drawAudience(bufferGraphics);
			drawMessage(bufferGraphics);

			graph.setColor(Color.black);

			graph.drawImage(bufferImage, startX, 0, this);

			return;
		}
	}

	public String getText(Result result) {
		int t = result.result_type;
		String resultString = FightResult.getResultString(t);

		String h = "";

		if (t == 0) {
			h = "This fight is a draw !!!";
		} else {
			h = "Winner by " + resultString + " in round " + result.round + "\n" + result.name1;
		}
		return h + "\n Judges scorecard :" + "\n" + result.judge1Score + "\n" + result.judge2Score + "\n"
				+ result.judge3Score + "\n";
	}

	/**
	 * Draws a semi-transparent string centered horizontally
	 *
	 * @param text
	 * @param graphics
	 */
	public void drawStringMessage(String text, Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;

		Composite composite = g.getComposite();
		Font font = g.getFont();

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g.setFont(new Font("Arial", Font.BOLD, 16));
		g.setColor(Color.white);

		int len = g.getFontMetrics().stringWidth(text);
		int x = getAreaWidth() / 2 - len / 2;

		// SRC_ATOP at 0.8 alpha draws the text at 80% opacity.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.8f));
		g.drawString(text, x, 120);

		g.setComposite(composite);
		g.setFont(font);
	}

	/**
	 * draws the result-message of a fight
	 */
	public void drawResult(Graphics g) {
		// Covers the gap between the match ending and the result arriving.
		if (matchOver && result == null) {
			drawStringMessage("Waiting for result..", g);
		}

		if (result == null) {
			return;
		}

		Graphics2D g2 = (Graphics2D) g;
		Composite c = g2.getComposite();

		String message = "[Hit enter to return]";
		// Without a handler Enter does nothing, so no return hint is shown.
		if (fightOverHandler == null) {
			message = null;
		}

		ResultPaint resultPaint = new ResultPaint(this, result, message);
		resultPaint.draw(g2);

		g2.setComposite(c);
		g.setColor(Color.black);

		FontMetrics m = g.getFontMetrics();

	}

	public void drawBoxers(Graphics g) {
		// check front
		if (boxer2.getCurrentMove().getCurrentPartialMove().getPicture().pref == 2) {
			boxer2.draw(g, this);
			boxer1.draw(g, this);
		} else if (boxer1.getCurrentMove().getCurrentPartialMove().getPicture().pref == 2) {
			boxer2.draw(g, this);
			boxer1.draw(g, this);
		} else if (boxer2.getCurrentMove().getCurrentPartialMove().getPicture().pref == 1) {
			boxer1.draw(g, this);
			boxer2.draw(g, this);
		} else if (boxer1.getCurrentMove().getCurrentPartialMove().getPicture().pref == 1) {
			boxer1.draw(g, this);
			boxer2.draw(g, this);
		} else if (boxer1.isFront()) {
			boxer2.draw(g, this);
			boxer1.draw(g, this);
		} else {
			boxer1.draw(g, this);
			boxer2.draw(g, this);
		}
	}

	public void drawBackground(Graphics g) {
		// draw big image
		if (!quickdraw) {
			// The ring image is shifted up by endTop minus 1 pixels, so its top part lies above
			// the buffer.
			g.drawImage(ringImage, scrollPoint, -endTop + 1, this);
		} else {
			g.setColor(Color.lightGray);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	/**
	 * This is the main-method for presenting the gamestate
	 */
	public void drawGameState(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;

		Composite composite = g.getComposite();

		firstDraw = false;

		// draw the background picture
		int width, height;
		width = getAreaWidth();
		height = getAreaHeight();

		boxer1.setYFac(ringFac);
		boxer2.setYFac(ringFac);

		// paint background
		drawBackground(g);
		drawBoxers(g);

		// draw roundComment
		int maxTime = 177;
		int minTime = 170;
		// The round banner shows only while the seconds are strictly between 170 and 177, so from
		// 171 to 176. It returns early, so the newRound reset below is skipped during the banner.
		if (timeKeeper.getSeconds() > minTime & timeKeeper.getSeconds() < maxTime) {
			try {
				String round_string = "Round " + round;

				FontMetrics fm = g.getFontMetrics(roundFont);

				int x = width / 2 - fm.stringWidth(round_string) / 2;
				int y = height / 2 - 40;

				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setFont(roundFont);
				g.setColor(new Color(255, 235, 82));

				g.drawString(round_string, x, y);

				// Marks the next paint as a full redraw while the banner is up.
				firstDraw = true;

				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));

				x = width / 2 - imgDonKing.getWidth(this) / 2;
				y = height / 2 - 30;

				g.drawImage(imgDonKing, x, y, this);
				g.setComposite(composite);
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		// newRound goes false the first time the clock is above zero, and nothing here sets it
		// back.
		if (newRound & timeKeeper.getSeconds() > 0) {
			timeKeeper.setRound(round);
			newRound = false;
		}
	}

	/**
	 * The drawing area never exceeds max_width by max_height, even when the panel is larger.
	 */
	public int getAreaWidth() {
		int w = super.getWidth();
		return Math.min(w, max_width);
	}

	public int getAreaHeight() {
		int h = getHeight();
		return Math.min(h, max_height);
	}

	/**
	 * Draws the top-graphics
	 *
	 * @param canvas
	 */
	public void drawTop(Graphics canvas) {
		Graphics2D graphics = (Graphics2D) canvas;
		int width = getAreaWidth();
		graphics.setColor(Color.black);
		graphics.fillRect(0, 0, width, endTop);

		String name1 = boxer1.getBoxerInfo().name;
		String name2 = boxer2.getBoxerInfo().name;

		graphics.setFont(nameFont);
		FontMetrics fm = graphics.getFontMetrics();
		int width1 = fm.stringWidth(name1);
		int width2 = fm.stringWidth(name2);
		graphics.setColor(Color.white);
		graphics.drawString(name1, margen, 20);
		// Right-aligns the second name against the right margin.
		graphics.drawString(name2, width - width2 - margen, 20);

		// The energy bars span the area between both margins. For example, a width of 740 gives
		// 680.
		energyJPanel.draw(graphics, em1, em2, down1, down2, margen, 22, width - margen * 2);

		// draw times
		graphics.setColor(Color.white);
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		timeKeeper.draw(graphics, width / 2, 20);
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		// draw downs
		int x, y;

		// A count of 12 means no count is shown. Otherwise the value displayed is 10 minus the
		// count, so a count of 3 shows "7".
		if (count1 != 12) {
			graphics.setColor(Color.red);
			x = width / 2 - 70;
			y = 50;
			graphics.drawString("" + (10 - count1), x, y - 6);
		}

		if (count2 != 12) {
			graphics.setColor(Color.red);
			x = width / 2 + 70;
			y = 50;
			graphics.drawString("" + (10 - count2), x, y - 6);
		}

		// draw audience
		if (matchContainer != null) {
			drawAudience(graphics);
		}
	}

	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Draws all the messages in the audience at the specified location
	 *
	 * @param g The graphics object to draw on
	 */
	private void drawAudience(Graphics g) {
		int x = margen;
		int startY = startAudience;

		g.setColor(Color.gray);
		g.setFont(audienceFont);

		if (matchContainer == null) {
			return;
		}

		// Audience data is looked up by the game id of this match and is skipped when absent.
		MatchData d = matchContainer.getMatchData(desc.gameid);
		if (d == null) {
			return;
		}

		MatchAudience audience = d.getAudience();

		if (audience.getAll().hasMoreElements()) {
			g.drawString("Audience : " + audience.getAudienceString(), x, startY);
		}
	}

	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}

	public void keyTyped(KeyEvent e) {

	}

	public boolean isDoPaint() {
		return doPaint;
	}

	public void setDoPaint(boolean doPaint) {
		this.doPaint = doPaint;
	}
}
