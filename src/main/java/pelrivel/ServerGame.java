/*
 * Runs one server-side boxing match between two users. init builds both boxers with fixed starting
 * stats and a Match. addControl attaches each player's input control, and once both are attached
 * startMatch registers a listener that streams game states, tracks start-up and reports the
 * result. fightOver acts at most once, guarded by matchOver. gameOver removes the game from its
 * container and releases its controls and state sender. init must run before addControl, since
 * match, boxer1, boxer2, info1 and info2 are only set there.
 */
package pelrivel;

import boxing.Boxer;
import boxing.Constants;
import boxing.FightResult;
import boxing.GameState;
import boxing.GameStateCreator;
import boxing.IPlayerControl;
import boxing.Match;
import boxing.MatchEventAdapter;
import boxing.MatchEventListener;
import boxing.Pause;
import boxing.ProgressAdapter;
import boxing.ResourceProvider;
import boxing.Result;
import boxing.ScoreCard;

import java.io.IOException;

import net.zenrito.logic.BoxerInfo;
import net.zenrito.logic.MatchDesc;
import net.seldario.util.Timer;

public class ServerGame {

	MatchDesc desc = new MatchDesc();
	GameStateCreator stateCreator = new GameStateCreator();
	GameContainer gameContainer;
	/**
	 * Counts matchLooped calls; once it passes 30, the match counts as started.
	 */
	int loops = 0;
	int sch_id;
	ServerLoader loader;
	BoxerInfo info1, info2;
	Boxer boxer1, boxer2; 
	
	String room;
	/**
	 * Set by matchLooped from the 32nd loop on; fightOver registers a result only when this is
	 * true, and otherwise only sends final states.
	 */
	public boolean matchStarted;
	private int game_id = 0;
	boolean sendCheatMessage1 = false, sendCheatMessage2 = false;
	private GameState gameState = new GameState();
	private GameStateSender realtimeStateSender;
	/**
	 * Basis for checkForObsolete's age check.
	 */
	private long creationTime = System.currentTimeMillis();

	public int getId() {
		return game_id;
	}
	
	public int getScheduledFightId() {
		return sch_id;
	}
	
	public GameStateSender getGameStateSender() {
		return realtimeStateSender;
	}
	
	public boolean checkForObsolete(int min) {
		// Whole minutes, truncated: 125 s gives 2, so with min 2 this stays false until 180 s have
		// passed (3 > 2).
		int min_elapsed = (int) (((System.currentTimeMillis() - creationTime)/1000.0)/60.0); 
		return min_elapsed > min ;
	}

	public ServerGame(int fight_id, String room, int sch_id, String startDir, GameContainer container,
			String servlet_url) throws IOException {
		this.room = room;
		this.game_id = fight_id;
		this.sch_id = sch_id;
		this.gameContainer = container;
		loader = new ServerLoader(startDir, null, servlet_url);
		// Both the loader and the state sender exist before init runs; the sender is keyed by this
		// game's id.
		realtimeStateSender = new GameStateSender(game_id);
	}


	public void gameOver() {
		// Removal must come first, because destroy sets gameContainer to null.
		gameContainer.removeGame(getId());
		destroy();
	}
	

	public void fightOver(Result result) {
		// Both the matchOver listener and userOffline can reach here, so a second call returns at
		// once.
		if (matchOver)
			return;
		match.endFight();
		// Before the 32nd loop no result is registered; the final states are still sent.
		if (!matchStarted) {
			try {
				sendStates();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			matchOver = true;
			return;
		}
		
		matchOver = true;
		try {
			result.userLeft =  match.getBoxer1().getBoxerInfo().id;
			result.userRight = match.getBoxer2().getBoxerInfo().id;
			// The room string is stored as the rank id.
			result.rank_id = this.room; 
			result.id = getId();
			System.out.println("REGISTERING RESULT : SKOD");
			String scoreCard = match.getJudges().toXML().toString();
			if (matchStarted == false)
				result.result_type = 100;
			System.out.println("REGISTERING RESULT " + scoreCard);
			PelriVel.getMainServerConnection().registerResult( sch_id , result, scoreCard);
			// Waits 3 s after registering before sending the final states.
			Thread.sleep(3000);
			sendStates();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	public void destroy() {
		// Each close is wrapped alone, so a null or failing control does not stop the other from
		// closing.
		try {	boxer1.getControl().close(); } catch (Exception e) {}
		try {	boxer2.getControl().close(); } catch (Exception e) {}
		// Blocks the caller for about 5 s before the sender is disposed.
		try { Thread.sleep(5000);} catch (Exception e) {}
		realtimeStateSender.dispose();
		gameContainer = null;
	}
	
	public String toString() {
		return getId() + " : " + boxer1.getBoxerInfo().id + " VS " + boxer2.getBoxerInfo().id;
	}

	/**
	 * Both boxers get energy 50, recovery 5 and agr 4, but only info1 gets level 5. boxer1 is
	 * loaded with true and boxer2 with false. Any exception is logged and null is returned, so
	 * callers must check for null.
	 */
	public MatchDesc init(String room, int sch_for,
			String username1, String username2, 
				boolean isMember1, boolean isMember2) {
		try {
			info1 = new BoxerInfo();
			info2 = new BoxerInfo();
			info1.isMember = isMember1;
			info1.energy =  50;
			info2.energy =  50;
			info2.isMember = isMember2;
			info1.recovery = 5; 
			info2.recovery = 5;
			info1.setLevel(5);
			info1.agr = 4; 
			info2.agr = 4; 
			info1.id = username1;
			info2.id = username2;
			boxer1 = loader.loadBoxer(new ProgressAdapter(),
						info1, true);
			boxer2 = loader.loadBoxer(new ProgressAdapter(), info2, false);

			desc.user1 = username1;
			desc.user2 = username2;
			desc.gameid = getId();
			desc.scheduledFor = sch_for;
				
			GsLog.log(game_id, "scheduled for="+ desc.scheduledFor);	
			// Uses match id 0; the scheduled rounds come from sch_for.
			match = new Match(0, boxer1, boxer2);
			match.setScheduledRounds(desc.scheduledFor);
			match.setSleepTime(Constants.sleepTime);
			return desc;
				
		} catch (Exception e) {
			e.printStackTrace();
			GsLog.log(game_id, e);
			return null;
		}
	}

	/**
	 * Null until init succeeds; startMatch, fightOver and userOffline all use it.
	 */
	Match match;
	public MatchDesc startMatch(ResourceProvider rs, Boxer boxer1, Boxer boxer2) {
		Pause pause = new Pause();
		System.out.println("START MATCH");
		try {	
			MatchEventListener eventHandler = new MatchEventAdapter() {
				public void controlIOError(Boxer boxer) {
					System.out.println("**Control IO Error "+boxer.getName());
				};
				public void unexpectedException(Exception e) {
					e.printStackTrace();
					GsLog.log(game_id, "Unexpected Exception, see below for details");
					GsLog.log(game_id, e);
				};
				public void endRound(int round) {
					System.out.println("**End round");
				}
				public void newRound(int round) {
					System.out.println("**New round");
					try {
						PelriVel.getMainServerConnection().newRound( getId(), round);
					} catch (Exception e) {
						e.printStackTrace();
						GsLog.log(game_id, e);
					}
				};
				// Every loop sends states. During the first 31 loops, when loops is 0 to 30, a
				// closed control on either side ends the match; from the 32nd loop matchStarted is
				// set and that check no longer runs. The single | evaluates both isClosed calls.
				public void matchLooped() {
					try {
					sendStates();
					checkForCheat();
					if (loops > 30)
						matchStarted = true;
					else if ( (boxer1.getControl().isClosed() | boxer2.getControl().isClosed())) {
						GsLog.log(game_id, "Controls stopped, matchover");
						match.isOver = true;
					}
					loops++;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// Copies the winner, loser, round, result type and the three judge scores into a
				// Result, then hands it to fightOver.
				public void matchOver(FightResult result) {
					try {
						System.out.println("**Match over");
						Result desc = new Result();
						desc.username1 = result.getWinner().getBoxerInfo().id;
						desc.username2 = result.getLooser().getBoxerInfo().id;
						desc.round = result.match.getCurrentRound();
						desc.result_type = result.getResultType();
						ScoreCard card = match.getJudges().getScoreCard();
						desc.judge1Score = card.judge1Score.toString();
						desc.judge2Score = card.judge2Score.toString();
						desc.judge3Score = card.judge3Score.toString();					
						fightOver(desc);
					} catch (Exception ioe) {
						ioe.printStackTrace();
					}
				}
				@Override
				public void gameExited() {
					System.out.println("**Game exited");
					GsLog.log(game_id, " Game Exited" + ServerGame.this);
					gameOver();
					// Detaches this listener after the game has been torn down.
					match.removeMatchEventListener(this);
				}
			};
			
			match.addMatchEventListener(eventHandler);
			
			PelriVel.getMainServerConnection().matchStarted(
					getId(), 
					room, 
					match.getScheduledRounds(),
					boxer1.getBoxerInfo().id, 
					boxer2.getBoxerInfo().id);
			GsLog.log(game_id, "Match Started  : " + this);
			match.startMatch();
		} catch (Exception e) {
			e.printStackTrace();
			GsLog.log(game_id, e);
		}

		return null;
	}
	
	
	Timer timer = new Timer("GAME STATES TIMER");

	/**
	 * Every exception is caught and printed here, so the declared IOException never leaves this
	 * method.
	 */
	public void sendStates() throws IOException {
		try {
				realtimeStateSender.sendStates(match);	
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The named user loses with result type 3. A name that does not match info1.id is treated as
	 * info2 leaving, so info1 wins. After the result, the game is torn down.
	 */
	public void userOffline(String username) {	
		Result desc = new Result();
		BoxerInfo looser = info2, winner = info1;
		if (username.equals(info1.id)) {
			looser = info1;
			winner = info2;	
		}
		desc.username1 = winner.id;
		desc.username2 = looser.id;
		desc.result_type = 3;
		desc.round = match.getCurrentRound();
		ScoreCard card = match.getJudges().getScoreCard();
		desc.judge1Score = card.judge1Score.toString();
		desc.judge2Score = card.judge2Score.toString();
		desc.judge3Score = card.judge3Score.toString();				
		
		fightOver(desc);
		gameOver();		
	}


	boolean matchOver;
	/**
	 * An unknown username attaches no control, but the start check still runs. Returns true when
	 * both controls are present and the match has been started.
	 */
	public boolean addControl(String username, IPlayerControl control) {
		GsLog.log(game_id, "Added control : (" + control + ") for " + username );
		if (username.equals(info1.id)) 
			boxer1.setControl(control);
		else if (username.equals(info2.id))
			boxer2.setControl(control); 
		return checkForStartMatch();
	}

	private boolean checkForStartMatch() {
		// The single & evaluates both getControl calls.
		if (( boxer1.getControl() != null ) &  (boxer2.getControl() != null)) {
			startMatch(loader, boxer1, boxer2);
			return true;
		}
		return false;
	}


	public void checkForCheat() {	
	}

}
