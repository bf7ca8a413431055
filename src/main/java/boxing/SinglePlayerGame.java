/*
 * Builds and runs a local boxing match inside a Swing panel. The constructor loads both boxers
 * while updating the progress display, creates the Match and picks its number of rounds. It also
 * gives each boxer either keyboard control or computer control. A match listener draws a new game
 * state on each loop of the match and holds the match thread while the game is paused. Key presses
 * switch a fast simulation mode, and startMatch starts the match.
 */
package boxing;

import boxing.brain.AgressiveStyle;
import boxing.brain.BrainControl2;
import boxing.brain.DefaultBrainControl;
import boxing.brain.DummyControl;
import boxing.brain.IBrainStyle;
import boxing.cleverbrain.FileCleverBrain;
import boxing.singleplayer.SinglePlayerBoxerInfo;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.JPanel;

import net.zenrito.logic.MatchDesc;
import net.seldario.util.Timer;

public class SinglePlayerGame extends JPanel implements KeyListener{
	
	Boxer boxer1;
	
	Boxer boxer2;
	
	FileCleverBrain fileCleverBrain;
	
	long time;
	
	static Hashtable experiences;
	
	GameStateViewer viewer;
	
	Timer timer = new Timer("SP Timer");
	
	net.zenrito.logic.BoxerInfo player;
	
	LocalResourceLoader loader;
	
	
	Progress progress;
	
	Applet applet;
	
	Ratings ratings;
	
	Match match;
	
	/**
	 * volatile because setPaused and pause may run on a different thread from the match loop that
	 * polls this flag.
	 */
	private volatile boolean isPaused = false;
	
	GameStateCreator creator = new GameStateCreator();
	
	boolean isPaused(){
		return isPaused;
	}
	
	
	/**
	 * Only Q flips speedMode, but every key press reapplies the current mode. Speed mode sets no
	 * delay, an energy floor of 0 for both boxers and 1000 rounds. Normal mode sets a delay of 120
	 * and boxer2's floor to -200.
	 */
	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_Q)
			speedMode = !speedMode;
		
		if(speedMode){
			match.setSleepTime(0.0);
			boxer1.getEnergyManager().setLowestEnergy(0F);
			boxer2.getEnergyManager().setLowestEnergy(0F);
			match.setScheduledRounds(1000);
		}
		else{
			match.setSleepTime(120.0);
			boxer2.getEnergyManager().setLowestEnergy(-200F);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
	
	

	boolean speedMode = false;
	
	public void setPaused(boolean p){
		isPaused = p;
	}
	
	public void pause(){
		isPaused= !isPaused;
	}

	boolean isPractice;
	

	
	public void startTestMatch(){
	}
	
	
	
	/**
	 * Writes energy, recovery and face name into both info objects, so the objects the caller
	 * passed in are changed.
	 */
	public SinglePlayerGame(ActionListener leaveHandler,int highestRank, boolean practice,SinglePlayerBoxerInfo info1,SinglePlayerBoxerInfo info2,Progress progress, LocalResourceLoader loader) throws Exception{
		isPractice = practice;
		
		info1.energy = 50;
		info2.energy = 50;
		
		info1.recovery = 6;
		info2.recovery = 6;
		
		this.progress = progress;
		setLayout(new BorderLayout());
	
		
		// Clears the title and progress before each loading step so that every step starts from
		// zero.
		reset();
		
		System.out.println("AGR = " + info2.agr);
		
		setTitle("Loading "+info1.name+"..");
		
		info1.faceName = "head1";
		info2.faceName = "head1";
		
		boxer1 = loader.loadBoxer(progress,info1,true);
		
		reset();
		
		setTitle("Loading "+info2.name+"..");
		
		boxer2 = loader.loadBoxer(progress,info2,false);
		
		// Waits for the images requested by both loadBoxer calls before the viewer is built.
		loader.waitForImages();
		
		reset();
		
		match = new Match(0,boxer1,boxer2);
		match.setSleepTime(118.0);

		int sch = 10;

		// A higher highestRank gives fewer rounds. For example, 16 fails > 17 but passes > 15 and
		// gives 6, 13 gives 8, and 12 or below keeps 10.
		if(highestRank > 17) sch = 4; else if(highestRank > 15) sch = 6;else if(highestRank > 12) sch = 8;else if(highestRank > 0) sch = 10;

		
		// A champion on either side replaces the rank-based count with 15. The single | evaluates
		// both flags.
		if(info2.isChampion | info1.isChampion) sch = 15;

		match.setScheduledRounds(sch);
		
		viewer = new GameStateViewer(leaveHandler,true,match.getScheduledRounds(),boxer1,boxer2,null,new MatchDesc(),450);
		
		viewer.addKeyListener(this);

		viewer.ringImage = loader.loadRawImage("ring.jpg");
		
		
		add(viewer,BorderLayout.CENTER);
		// A boxer without a human player gets computer control: boxer1 through getBrainControl2
		// and boxer2 through getBrainControl1.
		if(info1.isPlayer)
			boxer1.setControl(new KeyboardControl(viewer,boxer1,null));
		else{
		
			boxer1.setControl(getBrainControl2(boxer1,boxer2,match));
			
		}
			
		if(info2.isPlayer)	
			boxer2.setControl(new KeyboardControl(viewer,boxer2,null));
		else{
			boxer2.setControl(getBrainControl1(boxer2,boxer1,match));
		}
		
		
		
		
		MatchEventListener events = new MatchEventAdapter(){
			GameState state;


			public void newRound(int round) {
				
			}
			public void endRound(int round) {
				
			}
			public void gameExited(){
				// Unregisters itself so that later match events no longer reach this listener.
				match.removeMatchEventListener(this);
				System.out.println("EXITED :: YEA");
			}
			public void matchOver(FightResult r) {

				
	}
		
			public void startNewLoop() {
				
			}
			
			// Called on each loop of the match. It builds a game state and, if one is produced,
			// hands it to the viewer and times the drawing with timer.
			public void matchLooped(){
				long newTime = System.currentTimeMillis();
				long loopTime = newTime - time;
				time = newTime;
					
				state = creator.getGameState(match);
				
				if(state != null){
					viewer.newGameState(state);
					
					timer.start();
					viewer.presentGameState();
					timer.stop();
				}
				
				// block the match loop while the game is paused
				if(isPaused){
					// Checks the flag once per second, so after unpausing the match can take up to
					// a second to resume.
					while(isPaused){
						try{
							Thread.sleep(1000);
						}
						catch(Exception e){}
					}
				}
				
			}
			
		};
		
		match.addMatchEventListener(events);
		
	}
	
	/**
	 * Practice mode gets a DummyControl. Otherwise the boxer gets a DefaultBrainControl using the
	 * style from getStyle.
	 */
	public IPlayerControl getBrainControl1(Boxer boxer,Boxer opponent,Match match){
		
		if(isPractice){
			 return new DummyControl();
		}
		IBrainStyle style = getStyle(boxer,opponent,match);
		IPlayerControl control = null;
	
			control = new DefaultBrainControl(style,match,boxer,opponent);
		
		return control;
		
	}
	
	/**
	 * Practice mode gets a DummyControl. Otherwise the control returned is a BrainControl2 with
	 * false as its first argument.
	 */
	public IPlayerControl getBrainControl2(Boxer boxer,Boxer opponent,Match match){
		if(isPractice){
			 return new DummyControl();
		}
		IBrainStyle style = getStyle(boxer,opponent,match);
		IPlayerControl control = null;
	
		control = new DefaultBrainControl(style,match,boxer,opponent);
		control =  new BrainControl2(false,boxer,opponent,match);
		
		return control;
		
	}
	
	
	/**
	 * Every computer boxer gets an AgressiveStyle, whatever the opponent or match.
	 */
	public IBrainStyle getStyle(Boxer boxer,Boxer opponent,Match match){
		IBrainStyle style = new AgressiveStyle(match,boxer,opponent);
		
		return style;
	}
	
	
	public Component getComponent(){
		return viewer;
	}


	

	/**
	 * Needs the match built by the constructor, and repaints the panel once match.startMatch
	 * returns.
	 */
	public void startMatch() throws Exception{
		match.startMatch();
			repaint();
	
	}


	public void setTitle(String title){
		progress.setTitle(title);
	}
	
	public void reset(){
		
		setTitle("");
		progress.progress(0, 0);
	}
	
}
