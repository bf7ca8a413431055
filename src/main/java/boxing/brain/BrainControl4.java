/*
 * Rule-based boxer control that, on each poll, either continues a running Action or builds a list
 * of candidates from the punches each boxer could land right now, then draws one at random.
 * Actions form a small tree: TimeBasedAction bounds any action by a poll count, ListAction runs
 * children in sequence, and RandomSelectionAction picks one child per init. Attack versus defence
 * is chosen with a probability that shifts with both boxers' lowest energy. All actions are built
 * once in setupActions and shared between candidates, so init must reset their state before each
 * reuse.
 */
package boxing.brain;

import boxing.Boxer;
import boxing.IPlayerControl;
import boxing.Match;
import boxing.Move;
import boxing.PartialMove;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.seldario.collection.EasyList;

public class BrainControl4 implements IPlayerControl {
	Action leftJabAction;
	Action lowJabAction;
	Action rightCrossAction;
	Action upperCutAction;
	Action longUpperCutAction;
	Action crossedArmsAction;
	Action coverupAction;
	Action walkBackAction;
	Action walkForwardAction;
	Action blockLowAction;
	Action jabDistancePunches;
	Action jabDistanceDefenses;
	Action snapBackLittleAction;
	Action snapBackAction;
	Action middleDistanceDefenses;
	Action shortDistanceDefenses;
	Action shortHookAction;
	Action bobAction;
	Action lowCrossMove;
	Action lowDefenses;
	Action corkScewAction;
	Action coverupWalk;
	Action crossedArmsWalk;
	Action bodyPunchAction;
	Action bobbodypunchAction;
	
	Boxer boxer, opponent;
	Match match;
	Move currentMove;
	Action currentAction;
	
	/**
	 * Finishing follows a countdown set by init: isFinished decrements on every call and reports
	 * true once the count was already zero or below. With times 0 the first isFinished after init
	 * is true; with times 1 the second is. Each isFinished call therefore consumes one tick.
	 */
	public class TimeBasedAction implements Action {
		Action action;
		int count;
		int times;
		public TimeBasedAction(Action action, int times) {
			this.action = action;
			this.times = times;
		}
		@Override
		public void init() {
			count = times;
			action.init();
		}

		@Override
		public int getControl() {
			return action.getControl();
		}

		@Override
		public boolean isFinished() {
			return count-- <= 0;
		}		
	}
	
	/**
	 * Returns a constant control and never finishes by itself; setupActions wraps every one in a
	 * TimeBasedAction to bound how long it runs.
	 */
	public class SimpleAction implements Action {
		int control;
		@Override
		public void init() { }
		
		public SimpleAction(int control) {
			this.control = control;
		}
		@Override
		public int getControl() {
			return control;
		}

		@Override
		public boolean isFinished() {
			return false;
		}
	}
	
	/**
	 * Runs its actions in order, advancing when the current one finishes. The list reports
	 * finished once the last one finishes.
	 */
	public class ListAction implements Action {

		List<Action> actions;
		int count;
		Action currentAction;
		public ListAction(List<Action> actions) {
			this.actions = actions;
		}
		
		@Override
		public void init() {
			 // Clearing currentAction makes the next getCurrentAction restart from the first
			 // child.
			 currentAction =  null;
			for (Action action : actions) {
				action.init();
			}
		}
		
		public Action getCurrentAction() {
			if (currentAction == null) {
				count = 0;
				currentAction = actions.get(0);
				return currentAction;
			}

			// Advances at most one child per call, and only tests isFinished while not yet on the
			// last child, so the last child's countdown is ticked only through the list's own
			// isFinished.
			if (count < actions.size()-1 && currentAction.isFinished()) {
				count ++;
			
				Action a = actions.get(count);
				a.init();
				currentAction = a;
				return a;
			}
			return currentAction;
		}


		@Override
		public int getControl() {
			Action a = getCurrentAction();
			return a.getControl();
		}

		@Override
		public boolean isFinished() {
			// Needs a getControl since init so that currentAction is set. The non-short-circuit &
			// ticks the current child on every check. For coverupWalk, whose two children both
			// have times 1: the cover-up control is returned on two polls, the advance happens
			// inside getControl, then the walk control is returned on two polls before this
			// reports true.
			boolean finished = count == actions.size()-1;
			return finished & currentAction.isFinished();
		}
	}
	
	/**
	 * Picks one child uniformly on first use after init and keeps it until the next init;
	 * finishing is delegated to that child. Repeated entries weight the draw, so the walk lists
	 * holding walkForwardAction three times out of four entries walk forward three times in four.
	 */
	public class RandomSelectionAction implements Action {
		Action currentAction;
		List<Action> actions;

		public RandomSelectionAction(List<Action> actions) {
			this.actions = actions;
		}
		@Override
		public void init() {
			currentAction = null;
			for (Action action : actions) {
				action.init();
			}
		}

		@Override
		public int getControl() {
			return getCurrentAction().getControl();
		}

		public Action getCurrentAction() {
			if (currentAction != null) {
				return currentAction;
			}

			// Math.random is below 1, so the index falls in 0..size-1; the list must be non-empty.
			currentAction = actions.get((int)(Math.random() * actions.size()));
			return currentAction;
		}


		@Override
		public boolean isFinished() {
			return getCurrentAction().isFinished();
		}
		
	}
	
	/**
	 * Builds all shared action objects once; later polls reuse them and reset them through init.
	 */
	public BrainControl4(Boxer boxer, Boxer opponent, Match match) {
		this.boxer = boxer;
		this.opponent = opponent;
		this.match = match;
		setupActions();
	}

	@Override
	public void close() {
	}

	interface Action {
		int getControl();
		boolean isFinished();
		void init();
	}

	public float rnd() {
		return (float) Math.random();
	}
	
	boolean isBobbing(Boxer boxer) {
		return boxer.getCurrentMove().getName().contains("bob");
	}
	
	boolean isSnapBack(Boxer boxer) {
		String move = boxer.getCurrentMove().getName();
		return move.contains("snap") | move.contains("sbwalk");
	}
	
	/**
	 * The integers are control codes returned as they stand. When an action is used directly as
	 * currentAction, times 0 holds its control for one poll and times 1 for two.
	 */
	public void setupActions() {
		
		leftJabAction = new TimeBasedAction(new SimpleAction(9),0);
		lowJabAction = new TimeBasedAction(new SimpleAction(3),0);
		
		rightCrossAction = new TimeBasedAction(new SimpleAction(19),1);
		
		coverupAction =  new TimeBasedAction(new SimpleAction(8),1);
		blockLowAction = new TimeBasedAction(new SimpleAction(0),1);
		
		snapBackLittleAction = new TimeBasedAction(new SimpleAction(7),0);
		snapBackAction = new TimeBasedAction(new SimpleAction(7),1);
		walkBackAction = new TimeBasedAction(new SimpleAction(4), 1);
		walkForwardAction = new TimeBasedAction(new SimpleAction(6), 1);
		crossedArmsAction = new TimeBasedAction(new SimpleAction(1), 1);
		
		upperCutAction = new TimeBasedAction(new SimpleAction(18),1);
		longUpperCutAction = new TimeBasedAction(new SimpleAction(17),1);
		shortHookAction = new TimeBasedAction(new SimpleAction(13),1);
		
		bobAction = new TimeBasedAction(new SimpleAction(2),1);
		lowCrossMove = new TimeBasedAction(new SimpleAction(3),1);
		corkScewAction = new TimeBasedAction(new SimpleAction(16),0);
		bodyPunchAction = new TimeBasedAction(new SimpleAction(12),1);
	
		
		// Cover up, then walk; the outer TimeBasedAction with count 1 bounds the walk to two
		// polls, whichever walk action the random selection picks.
		coverupWalk = new ListAction(new EasyList<>(coverupAction, new TimeBasedAction(new RandomSelectionAction(new EasyList<>(walkBackAction, walkForwardAction, walkForwardAction, walkForwardAction)),1)));
		crossedArmsWalk = new ListAction(new EasyList<>(crossedArmsAction, new TimeBasedAction(new RandomSelectionAction(new EasyList<> (walkBackAction, walkForwardAction, walkForwardAction, walkForwardAction)),1)));
		bobbodypunchAction = new TimeBasedAction(new SimpleAction(1),1);
		
		jabDistancePunches = new RandomSelectionAction(new EasyList<>(leftJabAction, rightCrossAction)) ;
		jabDistanceDefenses = new RandomSelectionAction(new EasyList<>(coverupWalk, blockLowAction, snapBackLittleAction));	
		shortDistanceDefenses = new RandomSelectionAction(new EasyList<> (blockLowAction, crossedArmsWalk, snapBackAction));
		middleDistanceDefenses = new RandomSelectionAction(new EasyList<> (crossedArmsWalk, blockLowAction));
		// A single entry, so this always yields blockLowAction.
		lowDefenses = new RandomSelectionAction(new EasyList<> (blockLowAction));
	}

	boolean isOpponentsCurrentMove(String move) {
		Move m = opponent.getCurrentMove();
		if (m.getName().equals(move)) {
			return true;
		}
		return false;
	}
	@Override
	public int getControl() throws IOException {
		// Beyond 200 horizontal units, returns the same code walkForwardAction uses, without
		// touching currentAction, so a running action resumes once the boxers are close again.
		if (Math.abs(boxer.getX() - opponent.getX()) > 200) {
			return 6;
		}

		// Resets the blocked flag on this boxer's current move on each poll; isMoveFinished treats
		// a blocked move as finished.
		if(boxer.getCurrentMove().isBlocked()){
			boxer.getCurrentMove().setIsBlocked(false);	
		}
		
		List<Action> selected = new ArrayList<>();
		// A running action keeps control until isFinished reports true; that call advances
		// TimeBasedAction countdowns, so it runs once per poll here.
		if (currentAction != null) {
			boolean fin = currentAction.isFinished();
			if (!fin) {
				return currentAction.getControl();
			} else {
				currentAction = null;
			}
		} 
		
		// Punches each side could land now, given both current moves; hisMoves lists the
		// opponent's options against this boxer.
		List<Move> myMoves = getPossiblePunches(boxer, opponent);
		List<Move> hisMoves = getPossiblePunches(opponent, boxer);

		// Each true flag below adds one candidate, duplicates included, and one entry is drawn
		// uniformly afterwards, so a situation that adds several entries is picked more often.
		boolean opponentCanBodyCross = canOpponentMove("crosslow", hisMoves);
		
		boolean canUpperCut = canUpperCut(myMoves);
		boolean canLongUpperCut = canLongUpperCut(myMoves);
		// Tested against the opponent's possible punches, not this boxer's.
		boolean canJab= canJab(hisMoves);
		boolean canShortHook= canShortHook(myMoves);
		boolean canLowCross= canLowCross(myMoves);
		boolean canCorkScrew= canCorkScrew(myMoves);
		boolean canBodyPunch = canMove("bodypunch", myMoves);
		boolean canOpponentLongHook = canOpponentMove("longlefthook", hisMoves);
		boolean canBobBodyPunch = canMove("bobbodypunch", myMoves);
		
		if (canBobBodyPunch) {
			selected.add(selectAction(bobbodypunchAction, lowDefenses));
		}
		
		if (canLowCross) {
			selected.add(selectAction(lowCrossMove, lowDefenses));
		}
		
		if (canOpponentLongHook) {
			selected.add(crossedArmsWalk);
		}

		if (opponentCanBodyCross) {
			selected.add(selectRandomAction(blockLowAction, walkForwardAction));
		}

		// Counter cases: when the opponent is in the very punch this boxer could also throw, a
		// defensive reply is added.
		if (canLongUpperCut & isOpponentsCurrentMove("longuppercut")) {
			selected.add(selectRandomAction(walkBackAction, crossedArmsAction));
		}
		
		if (canUpperCut & isOpponentsCurrentMove("shortuppercut")) {
			// Both arguments are the same, so this always adds crossedArmsAction.
			selected.add(selectRandomAction(crossedArmsAction, crossedArmsAction));
		}
		
		if (canShortHook & isOpponentsCurrentMove("lefthook")) {
			selected.add(selectRandomAction(crossedArmsAction, crossedArmsAction));
		}		
		if (canJab & isOpponentsCurrentMove("cross")) {
			selected.add(selectRandomAction(coverupAction, coverupAction));
		}
		if (canBodyPunch) {
			selected.add(selectAction(bodyPunchAction, shortDistanceDefenses));
		}
		
		if (canJab) {
			selected.add(selectAction(jabDistancePunches, jabDistanceDefenses));
		}
		
		if (canUpperCut) {
			selected.add(selectAction(upperCutAction, shortDistanceDefenses));
		}
		
		if (canLongUpperCut) {
			selected.add(selectAction(longUpperCutAction, middleDistanceDefenses));
		}
		
		if (canShortHook) {
			selected.add(selectAction(shortHookAction , shortDistanceDefenses));
		}

		if (canCorkScrew) {
			selected.add(selectAction(corkScewAction , jabDistanceDefenses));
		}
			// With three candidates and a random value of 0.7, (int) 2.1 picks index 2.
			if (selected.size() > 0) {
				currentAction = selected.get((int) (Math.random() * selected.size()));
			}
			
			// Non-null here only when something was selected, since a running action either
			// returned above or was cleared.
			if (currentAction != null) {
				try {
				// init resets the shared action's countdowns and random picks before reuse; if it
				// throws, the trace is printed and the control is still returned.
				currentAction.init();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return currentAction.getControl();
			}
		// Fallback when nothing applied; assigned without init, so jabDistanceDefenses continues
		// from whatever state it last had.
		currentAction = jabDistanceDefenses;
		return currentAction.getControl();
	}
	
	public  Action selectAction(Action attack, Action defense) {
		if (shouldAttack()) {
			return attack;
		}
		return defense;
	}
	
	/**
	 * Returns move1 when the random value exceeds 0.5, so each side comes up about half the time.
	 */
	public  Action selectRandomAction(Action move1, Action move2) {
		if (Math.random() > 0.5) {
			return move1;
		}
		return move2;
	}
	
	/**
	 * Later checks override earlier ones and own-energy checks come last, so low own energy wins:
	 * my 25 and his 5 give 0.8 from his, then 0.3 and 0.2 from mine, ending at 0.2. His energy
	 * between 30 and 40 lowers the chance to 0.4, below the 0.5 default; own energy below 15 means
	 * never attack.
	 */
	boolean shouldAttack() {

		float attackVal = 0.5f;
		float my = boxer.getLowestEnergy();
		float his = opponent.getLowestEnergy();
		
		if (his < 40) {
			attackVal = 0.4f;
		}
		
		if (his < 30) {
			attackVal = 0.5f;
		}
		
		if (his < 20) {
			attackVal = 0.6f;
		}

		if (his < 10) {
			attackVal = 0.8f;
		}
		
		if (my < 40) {
			attackVal = 0.3f;
		}
		
		if (my < 30) {
			attackVal = 0.2f;
		}

		if (my < 20) {
			attackVal = 0.1f;
		}
		
		if (my < 15) {
			attackVal = 0f;
		}

		return Math.random() < attackVal;
	}
	
	
	public boolean canJab(List<Move> moves) {
		return containsMove("cross", moves);
	}
	

	public boolean canCorkScrew(List<Move> moves) {
		return containsMove("corkscrew", moves);
	}

	
	public boolean isMoveFinished(String moveName) {
		return isMoveFinished(boxer, moveName);
	}

	/**
	 * A move counts as finished when blocked or when its current partial move is the last one,
	 * compared by identity.
	 */
	boolean isMoveFinished(Boxer who, String moveName) {
		Move move = who.getMove(moveName);
		if (move.isBlocked()) {
			return true;
		}
		
		if (move.getCurrentPartialMove() == move.getLastPartialMove()) {
			return true;
		}
		
		return false;
	}
	
	public boolean canUpperCut(List<Move> moves) {
		return canMove("shortuppercut", moves);
	}
	
	/**
	 * Checks this boxer's own move of that name, then whether it is among the given candidates.
	 */
	public boolean canMove(String move, List<Move> moves) {
		if (isMoveFinished(move)) {
			return false;
		}
		return containsMove(move, moves);
	}
	
	boolean canLongUpperCut(List<Move> moves) {
		return canMove("longuppercut", moves);
	}
	
	/**
	 * Same test as canMove, but on the opponent's move of that name.
	 */
	private boolean canOpponentMove(String moveName, List<Move> moves) {
		if (isMoveFinished(opponent, moveName)) {
			return false;
		}
		return containsMove(moveName, moves);
	}
	
	public boolean canShortHook(  List<Move> moves) {
		return canMove("lefthook", moves);
	}
	
	public boolean canLowCross( List<Move> moves) {
		return canMove("crosslow", moves);
	}
	
	public boolean containsMove(String move, List<Move> moves) {
		for (Move move2 : moves) {
			if (move2.getName().equals(move)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Keeps the punches reachable from the boxer's current partial move whose glove area meets the
	 * opponent's current head or body area, and that the opponent's current move does not fully
	 * protect against.
	 */
	public List<Move> getPossiblePunches(Boxer boxer, Boxer opponent) {
		ArrayList<Move> result = new ArrayList<>();
		
		Enumeration moves = boxer.getCurrentMove().getCurrentPartialMove().getPossibleMoves().getPunches().elements();
		Move currentOppentMove = opponent.getCurrentMove();
		while (moves.hasMoreElements()) {
			Move move = (Move) moves.nextElement();
			if ( hitAreaConnects(move, currentOppentMove) && opponent.getCurrentMove().protectsAllAgainst(move) == false) {
				result.add(move);
			}
		}

		return result;
	}

	/**
	 * Tests the glove area of every partial move of move1 that has one against move2's current
	 * head and body areas, returning true on the first overlap. The rectangles are compared as
	 * returned, with no facX offset applied.
	 */
	public boolean hitAreaConnects(Move move1, Move move2) {
		move1.getPartialMoves();

		Rectangle myGloveRect = new Rectangle();
		Rectangle oppHeadRect = new Rectangle();
		Rectangle oppBodyRect = new Rectangle();

		PartialMove oppPm = move2.getCurrentPartialMove();
		int myFac = 0;
		int startIndex = 0;
		for (int i = startIndex; i < move1.countPartialMoves(); i++ ) {
			
			PartialMove myPm = move1.getPartialMove(i);

			myFac += myPm.getFacXConverted();
			oppBodyRect = oppPm.getBoduArea();
			oppHeadRect = oppPm.getHeadArea();

			if (myPm.getGlovesArea() != null) {
				myGloveRect  = new Rectangle(myPm.getGlovesArea());
				if (myGloveRect.intersects(oppHeadRect)) {
					return true;
				}
				
				if (myGloveRect.intersects(oppBodyRect)) {
					return true;
				}

			}
			
		}
		return false;	
	}
	
	/**
	 * Rectangle.add grows the copy to include the point (facX, 0) rather than shifting it: head
	 * 10,20,5,5 with facX 30 becomes 10,0,20,25.
	 */
	public Rectangle getHeadAreaWithFac(PartialMove pm) {
		Rectangle myRect = new Rectangle(pm.getHeadArea());
		myRect.add(pm.getFacXConverted(), 0);
		return myRect;
	}

	

	@Override
	public boolean isClosed() {
		return false;
	}

}
