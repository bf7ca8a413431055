/*
 * Runs the client side of an online boxing game as a Swing panel. It receives server callbacks as
 * a ProtocolHandler, keeps caches of boxer infos, user statuses, pings and running matches, and
 * swaps views inside mainJPanel. Server events such as status changes, challenges and
 * scheduled-fight updates refresh those caches and post text through addMessage to the message
 * panel and both chat boxes. A fight starts from matchDescReceived or a started scheduled fight: a
 * worker thread loads both boxers, opens a state-server connection and hands a GameRunner to
 * startGame. The shared isBusy flag gates most user actions, and fightCanceled is checked between
 * loading steps so a cancel stops a fight that is still being set up.
 */
package boxing;

import boxing.components.MessagePanel;
import boxing.components.PlayerSetup;
import boxing.components.RankingsOverviewComponent;
import boxing.components.RoomsComponent;
import boxing.components.ScheduledFightsComponent;
import boxing.components.ServerListComponent;
import boxing.components.ranking.RatingsTable;
import boxing.history.HistoryMatch;
import boxing.history.HistoryViewer;
import boxing.server.RemoteHttpStub;
import boxing.http.Report;
import boxing.keyboard.KeyboardConfigure;
import boxing.ranking.RankPosition;
import boxing.rooms.Room;
import boxing.singleplayer.SinglePlayerBoxerInfo;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import mainserver.server.ServerDefinition;

import net.zenrito.logic.MatchDesc;

/**
 * Serves as the listener registered with serverResponseHandler in init, and as an action listener
 * whose actionPerformed rebuilds the main menu; of the key methods only keyPressed does anything,
 * and it only prints.
 */
public class BoxingMain extends JPanel implements ProtocolHandler,
	ActionListener, KeyListener {

    /**
     * The bt_ buttons are created once in the constructor and reused by every buildMainGui call,
     * which strips their listeners from the last build before adding new ones.
     */
    JButton bt_controls;

    /**
     * Static and shared; it stays null until keysReceived runs, and until then getKey returns
     * null.
     */
    public static KeyManager keyManager;

    JButton bt_view_online;

    JButton bt_SinglePlayer;

    JButton bt_fullscreen;

    JButton bt_current_fights;

    JButton bt_rooms;

    JButton bt_rankings;

    JButton bt_servers;

    JButton bt_test_conn;

    /**
     * Local clock minus server clock in milliseconds, set by serverDateReceived and handed on to
     * the scheduled-fights view.
     */
    long timeDifference;

    Frame chatFrame;

    /**
     * The last view placed in mainView; buildMainGui shows it again after a rebuild and falls back
     * to the server list when it is null.
     */
    Component currentView;

    /**
     * Counts membershipExpired calls; the confirm dialog is shown only while this is above zero,
     * so never on the first call.
     */
    int expiredMessages = 0;

    String currentServer = null;

    /**
     * Set by startGameOnServer and cleared by cancelFight; while it is true, userStatusChanged
     * cancels the fight when the opponent's status is anything but busy.
     */
    boolean isFighting = false;

    RankingsOverviewComponent rankingsOverviewComponent;

    ServerListComponent serverList;

    JButton viewScheduledFightsJButton;

    RoomsComponent roomsComponent;

    /**
     * Id of the scheduled fight being joined, or -1 when none, the value cancelFight restores.
     */
    int currentScheduledFight = -1;

    /**
     * Id of the challenge opponent, set in startGameOnServer and cleared by cancelFight;
     * userStatusChanged compares incoming usernames against it.
     */
    String currentOpponent = null;

    JPanel mainView;

    /**
     * Raised by every cancel path; the loading code checks it after each boxer load and throws to
     * abandon the setup.
     */
    boolean fightCanceled = false;

    ScheduledFightsComponent scheduledFights;

    private String deli = "+,";

    JPanel challengeJPanel;

    @Override
    public synchronized void viewReceived(String view) {
	// Only the names rooms and ping are handled; rooms switches the main view, ping only prints,
	// and any other name is ignored.
	if (view.equals("rooms")) {
	    setMainView(roomsComponent);
	}
	else if (view.equals("ping")) {
	    System.out.println("Update Ping");
	}
    }

    /**
     * Runs loader.updatePing on a fresh thread so the caller, for example roomEntered, does not
     * wait for it.
     */
    public void updatePing() {
	Runnable t = new Runnable() {
	    public void run() {
		loader.updatePing();
	    }
	};
	new Thread(t).start();
    }

    /**
     * Any action event rebuilds the menu; busy is cleared first, though buildMainGui sets it and
     * clears it again on its own.
     */
    public void actionPerformed(ActionEvent e) {
	setIsBusy(false);
	System.out.println("ACION ****");
	buildMainGui();

    }

    /**
     * The server is recorded both in the shared Constants list and in the on-screen server list
     * component.
     */
    public void serverReceived(ServerDefinition s) {
	System.out.println("SERVER DEF REC " + s.ip);
	Constants.serverList.addRemoteServer(s);
	serverList.serverRecieved(s);
    }

    public RankPosition getRank(String username) {
	return Constants.rankManager.getRank(username);
    }

    public void addRank(RankPosition r) {
	Constants.rankManager.addRank(r);
    }

    /**
     * Reads the cached position before replacing it so the two can be compared. A points message
     * is built only when rank_id is unchanged; for example previous 120 points and new 135 give a
     * message saying 15 points were gained, while new 110 gives one saying 10 were lost.
     */
    public void rankingPosReceived(RankPosition r) {
	RankPosition prevRanking = getRank(r.username);
	addRank(r);
	ClientBoxerInfo info = (ClientBoxerInfo) getBoxerInfo(r.username);
	if (info != null) {
	    System.out.println("****Prev ranking " + prevRanking);
	    System.out.println("****Current ranking " + r);

	    update();

	    String message = null;
	    if (r.rank_id.equals(prevRanking.rank_id)) {
		if (r.points > prevRanking.points) {
		    message = info.name + " just gained "
			    + (r.points - prevRanking.points) + " points !";
		}
		else if (r.points < prevRanking.points) {
		    message = info.name + " just lost "
			    + (prevRanking.points - r.points) + " points !";
		}
	    }
	    // Rank-change announcements are skipped when the previous rank is -3. Of the rank cases,
	    // only a new rank of -1 below lastRank reaches addMessage, with the new-champion greeting.
	    if (prevRanking.rank != -3) {
		if (r.rank < r.lastRank) {
		    if (r.rank == -1) {
			String rm = "Say hello to the new champ.. " + info.name
				+ " ! ";
			addMessage(rm);
		    }
		    else {
			String s = info.name + " jumped "
				+ (prevRanking.rank - r.rank)
				+ " spots from #" + prevRanking.rank + " to #"
				+ r.rank;
		    }
		}
		else if (r.rank > r.lastRank) {
		    String s = info.name + " just dropped "
			    + (r.rank - prevRanking.rank) + " spots from #"
			    + prevRanking.rank + " to #" + r.rank;
		}
	    }
	    update();
	    // The non-short-circuit & evaluates all three operands; the points message is posted only
	    // when the previous points were above zero, a message was built and the client is not
	    // busy.
	    if (prevRanking.points > 0 & message != null & !isBusy) {
		addMessage(message);
	    }
	}

    }

    /**
     * Latest rank list from ranksReceived, handed to the rankings view again whenever buildMainGui
     * recreates it or joinRanks shows it.
     */
    Vector ranks;

    public void ranksReceived(Vector ranks) {
	System.out.println("*********RANKS RECEIVED");
	this.ranks = ranks;
	rankingsOverviewComponent.ranksReceived(ranks);
    }

    /**
     * Every update goes to the scheduled-fights view first; the rest of the method reacts to its
     * status.
     */
    public void scheduledFightUpdate(final Sf_Update update) {
	scheduledFights.scheduledFightUpdate(update);
	if (update.status == ClientScheduledFight.STATUS_WAITING) {
	    String fromUser = update.fromUser;
	    System.out.println("FROM USER " + fromUser);
	    // A waiting update from another user means that user signed in to the fight; it is
	    // announced with a sound and a dialog only when the user's info is already cached, since
	    // getBoxerInfo returns null otherwise.
	    if (!fromUser.equals(playerInfo.id)) {
		net.zenrito.logic.BoxerInfo opponentInfo = getBoxerInfo(fromUser);
		if (opponentInfo != null) {
		    Sounds.challenge();
		    String message = opponentInfo.name
			    + " signed in to your scheduled fight";
		    addMessage(message);
		    showMessage(message);
		}
	    }
	}
	// When the opponent cancels, victory is claimed for this fight id. A failed claim is printed
	// and reported in the message panel.
	if (update.status == ClientScheduledFight.STATUS_OPPONENT_CANCELED) {
	    fightCanceled = true;
	    try {
		System.out.println("OPPONENT CANCELED");
		Constants.connection.claimVictory(update.id);
	    }
	    catch (Exception e1) {
		e1.printStackTrace();
		addMessage("Victory could not be claimed");
	    }
	}
	else if (update.status == ClientScheduledFight.STATUS_STARTED) {
	    // A started fight clears any earlier cancel and then loads and joins on a worker thread,
	    // so the caller is not held up; any failure there posts a message and runs cancelFight.
	    fightCanceled = false;
	    Thread t = new Thread() {
		@Override
		public void run() {
		    try {
			loader.matchStarted(null, false);
			joinScheduledFight(update);
		    }
		    catch (Exception e) {
			e.printStackTrace();
			addMessage("Fight canceled");
			cancelFight();
		    }
		}
	    };
	    t.start();
	}
	update();
    }

    public net.zenrito.logic.BoxerInfo getPlayerInfo() {
	return playerInfo;
    }

    /**
     * Joins a started scheduled fight over the state server
     * 
     * @param update
     * @throws Exception
     */
    public void joinScheduledFight(final Sf_Update update) throws Exception {

	// Marks the client busy before loading, so challenges and guarded menu actions are refused
	// meanwhile.
	setIsBusy(true);
	currentScheduledFight = update.id;
	// Both infos are read from the cache; if either is missing, the later access to its name
	// throws and the calling thread's catch cancels the fight.
	net.zenrito.logic.BoxerInfo info1 = getBoxerInfo(update.user1);
	net.zenrito.logic.BoxerInfo info2 = getBoxerInfo(update.user2);

	boolean reverseGameState = false;
	net.zenrito.logic.BoxerInfo playerInfo;
	net.zenrito.logic.BoxerInfo opponentInfo;

	{
	    playerInfo = info1;
	    opponentInfo = info2;
	}

	/* Check if I'm the left or right opponent */
	if (!update.user1.equals(getPlayerInfo().id)) {
	    reverseGameState = true;
	    playerInfo = info2;
	    opponentInfo = info1;
	}

	IPlayerControl control = null;
	Boxer boxer1 = null;
	Boxer boxer2 = null;
	GameStateReceiver rec = null;

	// Scheduled fights get a label instead of a cancel button; cancellation comes only through
	// fightCanceled, checked after each boxer load and again just before starting.
	showFightPreviewWhileLoading(false, "Starting match ", opponentInfo.name);
	progressPanel.setTitle("Loading " + playerInfo.name);
	boxer1 = loader.loadBoxer(progressPanel, playerInfo, true);

	if (fightCanceled) {
	    throw new Exception("Fight canceled");
	}

	progressPanel.reset();
	progressPanel.setTitle("Loading " + opponentInfo.name);
	boxer2 = loader.loadBoxer(progressPanel, opponentInfo, false);

	if (fightCanceled) {
	    throw new Exception("Fight canceled");
	}

	progressPanel.reset();
	// The receiver and the control both come from one StateServerConnection to the currently
	// selected server.
	ServerDefinition server = Constants.currentServer;
	StateServerConnection stConn = new StateServerConnection(server.ip,
		server.port);

	rec = stConn.getGameStateReceiver(playerInfo.id, false, update.game_id,
		reverseGameState);

	// Only scheduledFor and gameid are filled in; the user fields of this MatchDesc stay unset.
	MatchDesc desc = new MatchDesc();
	desc.scheduledFor = update.scheduled_for;
	desc.gameid = update.game_id;
	GameRunner client = new GameRunner(this, desc, audienceContainer,
		progressPanel, boxer1, boxer2, rec);
	// The control needs the runner's component, so the runner is built first and the control
	// attached to it afterwards with setControl.
	control = stConn.getControl(desc.gameid, playerInfo.id, boxer1,
		client.getComponent());
	client.setControl(control);

	if (fightCanceled) {
	    throw new Exception("Fight canceled");
	}
	startGame(client);
    }

    /**
     * The first call stores the URL and rebuilds the menu so the Upgrade button appears, without
     * any dialog. Later calls, for example with expiredMessages at 1, ask for confirmation and
     * then open the URL with the player id appended as the u parameter; the stored URL is kept
     * from the first call.
     */
    public void membershipExpired(String message, String url) {
	System.out.println(url);
	if (urlToExpiredPage == null) {
	    urlToExpiredPage = url;
	    buildMainGui();
	}

	if (expiredMessages > 0) {
	    if (OptionPane.confirm("Membership Expired", message)) {
		mainApp.openUrl(url + "?u=" + getPlayerInfo().id);
	    }
	}
	expiredMessages++;

    }

    public void joinMatch(MatchDesc desc) {
    }

    /**
     * Maps each username to the last ping time received; buildMainGui passes it to the ratings
     * table.
     */
    Hashtable pingList = new Hashtable();

    public void pingReceived(String username, int time) {
	pingList.put(username, new Integer(time));
	update();
    }

    /**
     * Set by loginSuccesfull; boxerInfoReceived compares each arriving id with it to find the
     * player's own info.
     */
    String currentUsername = "";

    /**
     * The server hands the accepted username over as an Object, so it is cast to String here.
     */
    public void loginSuccesfull(Object obj) {
	currentUsername = (String) obj;
	System.out.println("CONNECTION LOGIN ACCEPTED FROM "
		+ currentUsername);
	addMessage("Welcome to Online Boxing !");
    }

    public void createBoxerFailed(String message) {
	showErrorMessage(message);
	isLogginIn = false;
	addProgress("Could not create boxer - " + message);
    }

    /**
     * Blocks a second login or boxer creation while one is running; it is cleared on failure and
     * at the end of buildMainGui.
     */
    boolean isLogginIn = false;

    @Override
    public void matchDescReceived(final MatchDesc desc) {
	System.out.println("MATCH DESC RECEIVED ****" + desc.gameid);
	currentMatchDesc = desc;
	Runnable t = new Runnable() {
	    public void run() {
		try {
		    Constants.connection.sendStatus("busy");
		    startGameOnServer(desc);
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	};
	new Thread(t).start();
    }

    @Override
    public void loginFailed() {
	showErrorMessage("Wrong username or password");
	addProgress("Login failed");
	isLogginIn = false;
    }

    MatchDesc currentMatchDesc;

    /**
     * Runner of the fight this client is playing; fightMessage routes chat to it, cancelFight
     * notifies and drops it, and the fight-over handler clears it.
     */
    GameRunner currentFightViewer;

    /**
     * Replaces the whole ratings cache, and playerInfo is taken from the new ratings.
     */
    public void ratingsReceived(Ratings ratings) {
	this.ratings = ratings;
	playerInfo = (ClientBoxerInfo) ratings.getPlayerInfo();
    }

    public void scheduledFightReceived(ScheduledFight sf) {
	scheduledFights.addScheduledFight((ClientScheduledFight) sf);
    }

    /**
     * Only records the match for spectators. Fetching info1 and info2 makes getBoxerInfo request
     * any infos that are not cached yet.
     */
    public void matchStarted(int id, int scheduledFor, int round,
	    String username1, String username2) {
	System.out.print("MATCHSTARTED : " + id + " , " + scheduledFor
		+ "," + username1 + "," + username2);
	net.zenrito.logic.BoxerInfo info1 = getBoxerInfo(username1);
	net.zenrito.logic.BoxerInfo info2 = getBoxerInfo(username2);

	MatchDesc desc = new MatchDesc();
	desc.gameid = id;
	desc.scheduledFor = scheduledFor;
	desc.user1 = username1;
	desc.user2 = username2;
	audienceContainer.addMatch(round, desc);
	if (matchOverview != null) {
	    matchOverview.update();
	}
    }

    /**
     * Messages from users whose info is not cached are dropped. A message can reach both the
     * spectated match and the fight being played, each only when its game id equals fightId.
     */
    public void fightMessage(String from, int fightId, String message) {
	net.zenrito.logic.BoxerInfo info = getBoxerInfo(from);
	if (info == null) {
	    return;
	}

	if (matchViewer != null) {
	    if (matchViewer.getMatchDesc().gameid == fightId) {
		matchViewer.messageReceived(info.name, message);
	    }
	}

	if (currentFightViewer != null) {
	    if (currentFightViewer.getMatchDesc().gameid == fightId) {
		currentFightViewer.getComponent().messageReceived(info.name,
			message);
	    }
	}

    }

    /**
     * Spectator view opened by viewMatch; its leave handler sets this back to null.
     */
    MatchViewer matchViewer;

    /**
     * Unknown match ids are ignored; a known match gets its current round updated and the overview
     * redrawn if it exists.
     */
    public void newRound(int id, int round) {
	MatchData data = audienceContainer.getMatchData(id);
	if (data == null) {
	    return;
	}
	data.currentRound = round;

	if (matchOverview != null) {
	    matchOverview.update();
	}
    }

    public void matchEnded(int id) {
	audienceContainer.removeMatch(id);
	if (matchOverview != null) {
	    matchOverview.update();
	}

    }

    MainApp mainApp;

    public Frame getFrame() {
	return mainApp.getFrame();
    }

    /**
     * Creates the fixed menu buttons, then runs init to build the base layout and the first
     * screen; the server list and scheduled-fights components are created after init returns.
     */
    public BoxingMain(MainApp mainApp) throws Exception {
	this.mainApp = mainApp;
	GUI.init("", mainApp);
	bt_fullscreen = GUI.createButton("Fullscreen");
	bt_controls = GUI.createButton("Controls");
	bt_view_online = GUI.createButton("View online");
	bt_SinglePlayer = GUI.createButton("Singleplayer");
	bt_current_fights = GUI.createButton("Current fights");
	bt_rooms = GUI.createButton("Rooms");
	bt_rankings = GUI.createButton("My Ranking");
	bt_servers = GUI.createButton("Servers");
	bt_test_conn = GUI.createButton("Test connection..");

	setLayout(new BorderLayout());
	init();

	serverList = new ServerListComponent(mainApp);
	scheduledFights = new ScheduledFightsComponent();
    }

    /**
     * Stops the audience background sound and releases the remote loader if there is one; errors
     * are only printed, so log off still continues.
     */
    public void destroy() {
	try {
	    Sounds.audience_bg_stop();
	    if (loader != null) {
		loader.destroy();
	    }
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Holds each user's last known status string; roomEntered clears it when switching rooms.
     */
    UserStatusManager statusManager = new UserStatusManager();

    public void setStatus(String username, String status) {
	statusManager.setUserStatus(username, status);
    }

    public void setStatus(net.zenrito.logic.BoxerInfo info, String status) {
	statusManager.setUserStatus(info.id, status);
    }

    public void newUser(String username) {

    }

    /**
     * Server messages go to the panels and also to a dialog, which showMessage leaves out while
     * the client is busy.
     */
    public void serverMessageReceived(String message) {
	addMessage(message);
	showMessage(message);
    }

    public void messageRecevied(String from, String message) {
	if (from == null) {
	    /**
	     * Messages from server do not have from
	     */
	    serverMessageReceived(message);
	    return;
	}
	net.zenrito.logic.BoxerInfo info = getBoxerInfo(from);
	if (info == null) {
	    return;
	}
	String fromName = info.name;

	chatBox.addMessage(fromName, message);
	chatBox2.addMessage(fromName, message);
	messagePanel.addMessage(fromName + "> " + message);
    }

    /**
     * Posts the challenge first. A canceled action frees the client; a busy client ignores the
     * challenge; otherwise the client becomes busy, plays a sound and shows an accept prompt with
     * a Cancel button.
     */
    public void challengeReceived(final String remoteuser, String action) {
	net.zenrito.logic.BoxerInfo info = getBoxerInfo(remoteuser);
	if (info == null) {
	    return;
	}
	addMessage("Challenge from " + info.name);
	if (action.equals("canceled")) {
	    setIsBusy(false);
	    addMessage("Fight was canceled");
	    return;
	}
	if (isBusy) {
	    return;
	}
	setIsBusy(true);
	Sounds.challenge();
	String message = "" + info.name
		+ " challenges you, do you accept ?";
	// Accepting tells the loader, then replaces the prompt with a cancel-fight button; no boxer is
	// loaded here.
	showChallenge(message, info, new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		try {
		    fightCanceled = false;
		    net.zenrito.logic.BoxerInfo opponentInfo = ratings
			    .getBoxerInfo(remoteuser);
		    loader.acceptChallenge(remoteuser, "");
		    setIsBusy(true);
		    addMessage("Challenge accepted");
		    showChallenge("Cancel fight against " + opponentInfo.name,
			    opponentInfo, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				    setIsBusy(false);
				    cancelFight();
				}
			    }, false);

		}
		catch (Exception ex) {
		    ex.printStackTrace();
		    addMessage("Fight canceled");
		    setIsBusy(false);
		    try {
			loader.matchEnded();
		    }
		    catch (Exception e1) {
		    }
		}
	    }
	}, true);
    }

    /**
     * Builds a new panel on each call and sets it as the ControlPanel layer, replacing what was
     * shown. The given action runs on a new thread after the panel is cleared, then the panel is
     * redrawn.
     */
    public void showChallenge(String message, net.zenrito.logic.BoxerInfo from,
	    final ActionListener action, boolean showCancel) {
	challengeJPanel = GUI.createJPanel();
	JButton yesJButton = GUI.createButton(message);
	JButton cancelJButton = GUI.createButton("Cancel");
	// isStarted makes the yes button act once. It is set on the event thread before the worker
	// starts, so a fast second click returns here.
	yesJButton.addActionListener(new ActionListener() {
	    boolean isStarted = false;

	    public void actionPerformed(final ActionEvent e) {
		if (isStarted) {
		    return;
		}
		isStarted = true;
		Runnable t = new Runnable() {
		    public void run() {
			ControlPanel.clear();
			action.actionPerformed(e);
			forceUpdate();
		    }
		};
		new Thread(t).start();
	    }
	});

	// Cancel frees the client on the event thread at once, and again on the worker after clearing
	// the panel.
	cancelJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Runnable t = new Runnable() {
		    public void run() {
			ControlPanel.clear();
			forceUpdate();
			setIsBusy(false);
		    }
		};
		new Thread(t).start();
		isBusy = false;
	    }
	});

	challengeJPanel.add(yesJButton);
	if (showCancel) {
	    challengeJPanel.add(cancelJButton);
	}
	ControlPanel.setLayer(challengeJPanel);
	forceUpdate();
    }

    /**
     * The match leaves the spectator list first, whatever happens afterwards.
     */
    public void resultReceived(int id, String user1, String user2, int type,
	    int round) {
	matchEnded(id);
	boolean notshow = false;
	if (currentMatchDesc != null) {
	    // notshow is true when the result belongs to the stored current match and the client is
	    // still busy.
	    notshow = (id == currentMatchDesc.gameid & isBusy);
	}

	// user1 is treated as the winner and user2 as the loser. If either info is not cached yet,
	// getBoxerInfo returns null and the result is not announced.
	net.zenrito.logic.BoxerInfo winner = getBoxerInfo(user1);
	net.zenrito.logic.BoxerInfo looser = getBoxerInfo(user2);
	if (winner == null || looser == null) {
	    return;
	}
	String name1 = winner.name;
	String name2 = looser.name;
	String message = "";
	// Type 0 counts a draw for both. Any other type counts a win for user1 and a loss for user2
	// and resets user2's winning streak; types 4 and 3 also add a knockout, and 2 and 1 set
	// decision messages. For example type 3 in round 7 raises user1's won and ko by one and the
	// streak by one.
	if (type == 0) {
	    winner.draw++;
	    looser.draw++;
	    message = name1 + " and " + name2 + " fought to a draw in "
		    + round;
	}
	else {
	    looser.lost++;
	    looser.winning_streak = 0;
	    winner.won++;
	    winner.winning_streak++;
	}

	if (type == 4) {
	    winner.ko++;
	    message = name1 + " KO\ufffded " + name2 + " in " + round;
	}
	else if (type == 3) {
	    winner.ko++;
	    message = name1 + " TKO\ufffded " + name2 + " in " + round;
	}
	else if (type == 2) {
	    message = name1 + " held  " + name2 + " for an unanimous decision in "
		    + round;
	}
	else if (type == 1) {
	    message = name1 + " survived  " + name2 + " for a " + round
		    + " round split decision ";
	}

	// Results of the stored current match are never posted here, although the records above are
	// already updated.
	if (currentMatchDesc != null) {
	    if (id == currentMatchDesc.gameid) {
		return;
	    }
	}
	if (!notshow) {
	    addMessage(message);
	}

    }

    /**
     * A challenge acceptance clears any earlier cancel; the sound plays only when the client is
     * not busy.
     */
    public void challengeAccepted(String remoteuser, String remoteClient) {
	net.zenrito.logic.BoxerInfo info = getBoxerInfo(remoteuser);
	if (info == null) {
	    return;
	}
	addMessage("Challenge accepted by " + info.name);
	fightCanceled = false;
	if (isBusy()) {
	    return;
	}
	Sounds.challenge();

    }

    /**
     * Keeps the room name for later challenges and tells the ratings table about it.
     */
    public void setCurrentRoom(String roomName) {
	currentRoom = roomName;
	selector.setCurrentRoom(roomName);
    }

    /**
     * Clears the online list, match overview and statuses before switching, so entries from the
     * old room do not carry over; then it shows the online list and refreshes pings.
     */
    public synchronized void roomEntered(String id) {
	System.out.println("ROOM ENTERED : " + id);
	onlineList.clear();
	matchOverview.clear();
	setCurrentRoom(id);
	statusManager.clear();
	viewOnline();
	updatePing();

    }

    /**
     * Hands the list to the rooms view; the loop only logs each room.
     */
    public void roomsReceived(Vector rooms) {
	Enumeration e = rooms.elements();
	roomsComponent.roomsReceived(rooms);
	while (e.hasMoreElements()) {
	    Room r = (Room) e.nextElement();
	    String serverName = r.server;
	    System.out.println("ROOM :" + r.getName() + " current server="
		    + Constants.currentServer);
	}
    }

    /**
     * Caches every info; the one whose id equals currentUsername is marked isPlayer and becomes
     * the player's info in both the ratings and playerInfo.
     */
    public void boxerInfoReceived(net.zenrito.logic.BoxerInfo info_) {
	ClientBoxerInfo info = (ClientBoxerInfo) info_;
	System.out.println("Boxerinfo received " + info);
	ratings.addBoxerInfo(info);
	if (info.id.equals(currentUsername)) {
	    info.isPlayer = true;
	    ratings.setPlayerInfo(info);
	    playerInfo = info;
	    System.out.println("CURRENT USERNAME=" + currentUsername);
	}

	// refresh the entry if the user is in the online list
	if (onlineList.getBoxerInfo(info.id) != null) {
	    onlineList.addBoxerInfo(info);
	}

	// initialize user status
	userStatusChanged(info.id, getUserStatus(info.id));

	update();
    }

    public String getUserStatus(String username) {
	return statusManager.getUserStatus(username);
    }

    /**
     * Returns only a cached info. On a miss it asks the server to send the info and returns null
     * now; boxerInfoReceived caches the info once it arrives. Callers treat null as not yet known
     * and usually drop the event.
     */
    public net.zenrito.logic.BoxerInfo getBoxerInfo(String username) {
	net.zenrito.logic.BoxerInfo info = ratings.getBoxerInfo(username);
	if (info == null) {
	    try {
		loader.getServerConnection().loadBoxerInfo(username);
	    }
	    catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return info;
    }

    /**
     * A null status returns at once. The fight-cancel check runs before the duplicate-status
     * check, so even a repeated non-busy status from the current opponent ends the fight.
     */
    public void userStatusChanged(String username, String status) {
	if (status == null) {
	    return;
	}
	String oldstatus = getUserStatus(username);
	if (isFighting && username.equals(currentOpponent) & !status.equals("busy")) {
	    fightCanceled = true;
	    cancelFight();
	}
	if (oldstatus != null) {
	    if (oldstatus.equals(status)) {
		return;
	    }
	}
	// A non-busy status from the current opponent also marks the fight canceled even when
	// isFighting is false, so a scheduled or still-loading fight stops at its next check.
	if (currentOpponent != null) {
	    if (currentOpponent.equals(username) & !status.equals("busy")) {
		System.out.println("SKOD KAJ " + status);
		fightCanceled = true;
	    }
	}
	System.out.println(username + ":" + status);
	String message = "";

	// The status is stored before the info lookup, so it is kept even when the info is not cached
	// yet.
	setStatus(username, status);
	net.zenrito.logic.BoxerInfo info = getBoxerInfo(username);
	if (info == null) {
	    return;
	}

	// Any status other than offline adds or refreshes the user in the online list; offline removes
	// the user from the online list, the status map and the ratings cache.
	if (!status.equals("offline")) {
	    onlineList.addBoxerInfo((ClientBoxerInfo) info);
	}
	else if (status.equals("offline")) {
	    onlineList.removeInfo(info);
	    statusManager.removeUser(info.id);
	    ratings.removeInfo(info);
	}

	// Audience statuses have the form audience,<id> that viewMatch sends; substring(9) skips the
	// prefix, so audience,42 gives fight 42. Such users join that audience and no message is
	// posted.
	if (status.startsWith("audience")) {
	    int fightId = Integer.parseInt(status.substring(9, status.length()));
	    audienceContainer.addToAudience(fightId, info);
	    update();
	    return;
	}
	// Every other status takes the user out of any audience they were in.
	audienceContainer.removeFromAudience(info);

	if (status.equals("busy")) {
	    message = info.name + " is starting a fight !";
	}
	else if (status.equals("online")) {
	    message = info.name + " went online";
	}
	else if (status.equals("offline")) {
	    message = info.name + " went offline";
	}
	// Statuses other than busy, online and offline leave message empty, and addMessage ignores
	// empty text.
	addMessage(message);

	update();
    }

    /**
     * Looking the user up requests the info if it is not cached; the table is refreshed only when
     * the client is not busy.
     */
    public void ratingUpdated(String user, int points, boolean isChampion) {
	ClientBoxerInfo info = (ClientBoxerInfo) getBoxerInfo(user);
	if (!isBusy()) {
	    update();
	}
    }

    /**
     * Resets the progress bar and shows the message as its title.
     */
    public void addProgress(String message) {
	progressPanel.reset();
	progressPanel.setTitle(message);
	progressPanel.repaint();
    }

    /**
     * Posts to the message panel and, prefixed with an asterisk, to both chat boxes; null and
     * empty messages are dropped, which callers rely on when no text was built.
     */
    public void addMessage(String message) {
	if (message == null) {
	    return;
	}
	if (message.equals("")) {
	    return;
	}
	messagePanel.addMessage(message);
	String out = " * " + message;
	chatBox.addText(out);
	chatBox2.addText(out);
    }

    /**
     * Plays a local computer-versus-computer match between two fixed boxers in the main panel; the
     * local loader also replaces Constants.loader, and busy stays set.
     */
    public void test() {
	try {
	    mainJPanel.removeAll();
	    mainJPanel.setLayout(new BorderLayout());
	    LocalResourceLoader localLoader = new LocalResourceLoader(mainApp);
	    Constants.loader = localLoader;
	    SinglePlayerBoxerInfo donny = new SinglePlayerBoxerInfo();
	    donny.faceName = "head3";
	    donny.id = "test";
	    donny.name = "Donny LaLonde";
	    donny.isPlayer = false;
	    donny.isComputer = true;
	    donny.color = "white";
	    donny.hairColor = "blond";
	    donny.trunksColor = Color.white;
	    donny.beltColor = Color.white;
	    donny.shoeColor = Color.blue;
	    donny.agr = 5;
	    donny.recovery = 5;
	    donny.setLevel(5);

	    SinglePlayerBoxerInfo sugarRay = new SinglePlayerBoxerInfo();
	    sugarRay.recovery = 5;
	    sugarRay.faceName = "head1";
	    sugarRay.id = "test";
	    sugarRay.agr = 5;
	    sugarRay.setLevel(5);
	    sugarRay.name = "Sugar Ray Leonard";
	    sugarRay.isComputer = true;
	    sugarRay.isPlayer = false;
	    sugarRay.beltColor = Color.black;
	    sugarRay.color = "black";
	    sugarRay.hairColor = "black";
	    sugarRay.trunksColor = Color.black;
	    sugarRay.shoeColor = Color.black;

	    isBusy = true;
	    SinglePlayerGame game = new SinglePlayerGame(null, 1, false,
		    sugarRay, donny,
		    new ProgressAdapter(), localLoader);
	    mainJPanel.add(game.getComponent(), "Center");
	    game.startMatch();

	    invalidate();
	    validate();
	    repaint();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Shows the player-setup screen with default looks. When setup fires, the chosen info replaces
     * playerInfo and a new thread creates a remote loader and asks the server to create the boxer.
     */
    public void createBoxer() throws IOException {
	mainJPanel.removeAll();
	addProgress("Loading data ");
	LocalResourceLoader localLoader = new LocalResourceLoader(mainApp);
	playerInfo = new ClientBoxerInfo();
	playerInfo.faceName = "playersetup_head1";
	playerInfo.movesCollection = "playersetup.xml";
	playerInfo.trunksColor = Color.yellow;
	playerInfo.color = "white";
	playerInfo.hairColor = "brown";
	PlayerSetup setup = new PlayerSetup(mainApp,
		localLoader.loadFaces(playerInfo));
	addProgress("");

	mainJPanel.setLayout(new BorderLayout());
	mainJPanel.add(setup, "Center");

	setup.update();
	mainJPanel.updateUI();
	forceUpdate();
	setup.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		playerInfo = (ClientBoxerInfo) e.getSource();
		Thread t = new Thread() {
		    public void run() {
			// A boxer creation or login already running makes this thread return without doing
			// anything.
			if (isLogginIn) {
			    return;
			}
			isLogginIn = true;
			addProgress("Creating boxer..");
			try {
			    loader = new RemoteResourceLoader("", mainApp,
				    Constants.host, SERVLET_URL, Constants.port,
				    environment, serverResponseHandler, "", "",
				    scriptRoot);
			    Constants.loader = loader;
			    loader.getServerConnection()
				    .createNewBoxer(playerInfo);
			    // recovery is set on the local object only after the create request has been sent.
			    playerInfo.recovery = 5;
			}
			catch (Exception ex) {
			    ex.printStackTrace();
			    showErrorMessage("Server not responding");
			    isLogginIn = false;
			}
		    }
		};
		t.start();
	    }
	});

    }

    /* username and password given by user */
    public void logIn(String username, String password) {

	try {
	    Constants.username = username;
	    Constants.password = password;
	    if (isLogginIn) {
		return;
	    }
	    isLogginIn = true;
	    System.out.println("SERVLET_URL  = " + SERVLET_URL);
	    loader = new RemoteResourceLoader("", mainApp, Constants.host, SERVLET_URL,
		    Constants.port, environment, serverResponseHandler,
		    username, password, scriptRoot);
	    Constants.loader = loader;

	    addProgress("Login in..");
	    loader.getServerConnection().login();
	}
	catch (Exception e) {
	    e.printStackTrace();
	    showErrorMessage("Server not responding");
	    isLogginIn = false;
	}

    }

    private void initAfterLogin() {
	Report.init(playerInfo.id, Constants.host, SERVLET_URL);
    }

    public void showErrorMessage(String message) {
	OptionPane.showMessage("Error", message);
    }

    /**
     * Dialogs are left out while the client is busy, so a fight or replay is not interrupted.
     */
    public void showMessage(String message) {
	if (!isBusy()) {
	    OptionPane.showMessage("Message", message);
	}
    }

    public boolean showQuestionMessage(String message, String title) {
	return OptionPane.confirm(title, message);
    }

    public void forceUpdate() {
	updateUI();
    }

    /**
     * Refreshes the ratings table only when it exists and is visible.
     */
    public void update() {
	if (selector != null) {
	    if (selector.isVisible()) {
		selector.update();
	    }
	}
	if (isBusy()) {
	    return;
	}
    }

    /**
     * Painting goes straight to paint.
     */
    public void update(Graphics g) {
	paint(g);
    }

    /**
     * Takes mainJPanel out of this panel and adds it back at the end, after filling it with a
     * new-player button and the login form.
     */
    public void startScreen() {
	remove(mainJPanel);
	mainJPanel.removeAll();
	mainJPanel.setLayout(new BorderLayout());

	JButton newPlayerJButton = GUI
		.createButton("Click here if you're a new player..");
	newPlayerJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		try {
		    createBoxer();
		}
		catch (Exception e1) {
		    e1.printStackTrace();
		    showErrorMessage("Could not load player setup");
		}
	    }
	});

	final LoginScreen login = new LoginScreen();

	JPanel buttonJPanel = (JPanel) GUI.createJPanel();
	buttonJPanel.add(newPlayerJButton);

	mainJPanel.add(buttonJPanel, BorderLayout.NORTH);
	mainJPanel.add(login, BorderLayout.CENTER);
	login.setOKAction(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		logIn(login.getUsername(), login.getPassword());
	    }
	});
	add(mainJPanel, BorderLayout.CENTER);
	forceUpdate();
    }

    JPanel mainJPanel;

    /**
     * Cache of every known boxer info, filled by boxerInfoReceived; onlineList holds only users
     * whose status is not offline.
     */
    Ratings ratings = new Ratings();

    Ratings onlineList = new Ratings();

    /**
     * Starts true, so guarded menu actions and challenges are refused until buildMainGui or
     * another path clears it.
     */
    boolean isBusy = true;

    String urlToExpiredPage = null;

    MessagePanel messagePanel = new MessagePanel();

    ClientBoxerInfo playerInfo;

    Environment environment;

    Frame frame = new Frame();

    ProgressBarComponent progressPanel;

    RatingsTable selector;

    /**
     * Running matches known to this client, filled by matchStarted, updated by newRound and
     * emptied by matchEnded.
     */
    MatchContainer audienceContainer = new MatchContainer();

    /**
     * Remote loader created by logIn or createBoxer; it is static and also stored in
     * Constants.loader.
     */
    public static RemoteResourceLoader loader;

    Boxer boxer1;

    Boxer boxer2;

    JPanel centerJPanel;

    Match currentMatch;

    private SinglePlayerPanel singlePlayerPanel;

    private MatchOverviewComponent matchOverview;

    private PingManager pingManager;

    MatchController controller;

    String currentRoom = "";

    String scriptRoot = "";

    ChatBox chatBox;

    ChatBox chatBox2;

    /**
     * Default port, replaced in init by the state_port parameter.
     */
    public static int STATE_PORT = 11000;

    public static String SERVLET_URL = "";

    ServerResponseHandler serverResponseHandler = new ServerResponseHandler();

    /**
     * Both chat boxes send through sendMessage: the first sits under the main view and the second
     * is shown in the separate chat window.
     */
    public void prepareGui() {
	chatBox = new ChatBox(10, 10);
	chatBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String message = chatBox.getUserText();
		sendMessage(message);
	    }
	});

	chatBox2 = new ChatBox(5, 10);
	chatBox2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String message = chatBox2.getUserText();
		sendMessage(message);
	    }
	});
    }

    /**
     * Registers this object with the response handler before any connection exists, so every later
     * server event reaches it.
     */
    public void init() {
	OptionPane.init(this);
	this.scriptRoot = mainApp.getParameter("scriptRoot");
	progressPanel = new ProgressBarComponent(this);
	prepareGui();
	serverResponseHandler.addServerResponseListener(this);
	// A missing or non-numeric state_port parameter makes parseInt throw here, outside the try, so
	// init stops before the layout is built.
	STATE_PORT = Integer.parseInt(mainApp.getParameter("state_port"));
	Sounds.init(mainApp);
	OptionPane.setDialogForeground(Color.white);
	OptionPane.setDialogBackground(Color.BLUE);
	setLayout(new BorderLayout());
	try {
	    environment = new Environment();
	    environment.mainComponent = this;
	    mainJPanel = GUI.createJPanel();
	    mainJPanel.setLayout(new BorderLayout());
	    add(mainJPanel, BorderLayout.CENTER);
	    mainJPanel.add(GUI.createJPanel(), BorderLayout.CENTER);

	    JPanel messages = new JPanel(new BorderLayout());
	    messages.add(progressPanel, BorderLayout.NORTH);
	    messages.add(messagePanel, BorderLayout.CENTER);

	    JPanel extraJButtons = (JPanel) GUI.createJPanel();
	    extraJButtons.setLayout(new BorderLayout());

	    JPanel buttonJPanel = (JPanel) GUI.createJPanel();

	    extraJButtons.setBackground(Color.black);
	    buttonJPanel.setBackground(Color.black);
	    extraJButtons.add(ControlPanel.getControlJPanel());
	    ControlPanel.setParent(messages);

	    messages.add(extraJButtons, BorderLayout.EAST);

	    addProgress("Welcome to Online Boxing");
	    add(messages, BorderLayout.SOUTH);
	    // With a fight_id parameter the client goes straight to a replay instead of the login
	    // screen; busy is cleared first because it starts true and viewHistoryMatch returns while
	    // busy.
	    if (mainApp.getParameter("fight_id") != null) {
		Thread t = new Thread() {
		    public void run() {
			long fightId = Long.parseLong(mainApp
				.getParameter("fight_id"));
			setIsBusy(false);
			viewHistoryMatch(fightId);
		    }
		};
		t.setDaemon(true);
		t.start();
	    }
	    else {
		startScreen();
	    }

	    forceUpdate();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}

	// Images are set up through a local loader after the layout, whether or not the steps above
	// failed.
	Images.init(new LocalResourceLoader(mainApp));
    }

    public void fullScreenMode() {
	// Applets are refused with a message; other hosts switch this panel to full screen.
	if (mainApp instanceof Applet) {
	    showMessage("Applets do not support full-screen mode, please upgrade to the application version");
	    return;
	}
	FullScreen.fullScreenMode(this);
    }

    long lastMessage;

    /**
     * Sends at most one message per second: a call less than 1000 ms after the last accepted one
     * is dropped, for example one at 1500 ms after a send at 1000 ms. The time is stored before
     * the length check, so a rejected message over 200 characters also restarts the wait. Any
     * exception, such as no loader yet, shows Not connected.
     */
    public void sendMessage(String message) {
	try {
	    if (System.currentTimeMillis() - lastMessage < 1000) {
		return;
	    }
	    lastMessage = System.currentTimeMillis();
	    if (message.length() > 200) {
		showErrorMessage("Message too long ");
		return;
	    }
	    loader.message("", "", message);
	    chatBox.clearUserText();
	    chatBox2.clearUserText();
	}
	catch (Exception e) {
	    showErrorMessage("Not connected");
	}

    }

    JButton fullScreenJButton;

    /**
     * Puts either a cancel button or a plain label into the ControlPanel layer. The cancel path
     * marks the fight canceled so the loading code stops at its next check, then reports online to
     * the server and frees the client.
     */
    public void showFightPreviewWhileLoading(boolean canCancel, String message, String opponentName) {
	JButton cancelJButton = GUI.createButton("Cancel fight against " + opponentName);
	cancelJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fightCanceled = true;
		cancelFight();
		ControlPanel.clear();
		try {
		    Constants.connection.sendStatus("online");
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		}
		progressPanel.reset();
		forceUpdate();
		setIsBusy(false);
	    }
	});

	JLabel label = GUI.createLabel("Starting fight against " + opponentName);
	JPanel buttonJPanel = GUI.createJPanel();
	buttonJPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
	if (canCancel) {
	    buttonJPanel.add(cancelJButton);
	}
	else {
	    buttonJPanel.add(label);
	}
	ControlPanel.setLayer(buttonJPanel);
	forceUpdate();
    }

    /**
     * Resets every piece of fight state so the next challenge or scheduled fight starts clean.
     * fightCanceled stays true until a new challenge or a scheduled fight's start resets it.
     */
    public void cancelFight() {
	Sounds.audience_bg_stop();
	fightCanceled = true;
	isFighting = false;
	currentScheduledFight = -1;
	currentOpponent = null;
	if (currentFightViewer != null) {
	    currentFightViewer.fightCanceled();
	    currentFightViewer = null;
	}
	progressPanel.reset();
	ControlPanel.clear();
	isBusy = false;
	addMessage("Fight canceled");
    }

    /**
     * Starts a game over our state server
     * 
     * @param desc
     * @throws Exception
     */
    public void startGameOnServer(MatchDesc desc) throws Exception {
	// info1 ends up as this player's info: when the player is user2 the two swap and
	// reversegameState is set.
	currentMatchDesc = desc;
	isFighting = true;
	net.zenrito.logic.BoxerInfo playerInfo_ = getPlayerInfo();
	net.zenrito.logic.BoxerInfo info1 = (ClientBoxerInfo) getBoxerInfo(desc.user1);
	net.zenrito.logic.BoxerInfo info2 = (ClientBoxerInfo) getBoxerInfo(desc.user2);

	boolean reversegameState = false;
	if (playerInfo_.id.equals(info2.id)) {
	    net.zenrito.logic.BoxerInfo temp = info1;
	    info1 = info2;
	    info2 = temp;
	    reversegameState = true;
	    info1.isRemotePlayer = false;
	}

	setIsBusy(true);
	// Storing the opponent lets userStatusChanged end the fight when the opponent stops being
	// busy.
	currentOpponent = info2.id;

	IPlayerControl control = null;
	Boxer boxer1 = null;
	Boxer boxer2 = null;
	GameStateReceiver rec = null;

	/* CANCEL BUTTON */

	showFightPreviewWhileLoading(true, "Starting match ", info2.name);
	progressPanel.setTitle("Loading " + info1.name);
	boxer1 = loader.loadBoxer(progressPanel, info1, true);

	// Each cancel check here also runs cancelFight before throwing; the exception reaches the
	// matchDescReceived worker, which prints it.
	if (fightCanceled) {
	    cancelFight();
	    throw new Exception("Fight canceled");
	}

	progressPanel.reset();
	progressPanel.setTitle("Loading " + info2.name);
	boxer2 = loader.loadBoxer(progressPanel, info2, false);

	if (fightCanceled) {
	    cancelFight();
	    throw new Exception("Fight canceled");
	}
	loader.waitForImages();
	progressPanel.reset();
	ServerDefinition server = Constants.currentServer;
	StateServerConnection stConn = new StateServerConnection(server.ip,
		server.port);
	rec = stConn.getGameStateReceiver(info1.id, false,
		currentMatchDesc.gameid, reversegameState);
	GameRunner client = new GameRunner(this, desc, audienceContainer, progressPanel,
		boxer1, boxer2, rec);

	control = stConn.getControl(currentMatchDesc.gameid, info1.id, boxer1,
		client.getComponent());
	// Stored before the game starts so fightMessage and cancelFight can reach this runner.
	currentFightViewer = client;
	client.setControl(control);
	startGame(client);
    }

    /**
     * Registers the runner for server events and installs a fight-over handler that leaves the
     * audience, drops currentFightViewer and tells the loader the match ended. The runner's
     * component replaces the main panel and gets focus so keyboard input goes to it, then the
     * runner runs on its own thread.
     */
    public void startGame(GameRunner client) throws Exception {
	serverResponseHandler.addServerResponseListener(client);
	client.handler = serverResponseHandler;
	ActionListener fightOverHandler = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		try {
		    loader.getServerConnection().removeFromAudience(
			    client.getMatchDesc().gameid);
		}
		catch (IOException ex) {
		    ex.printStackTrace();
		}
		currentFightViewer = null;
		Result result = new Result();
		try {
		    loader.matchEnded();
		}
		catch (Exception ioe) {
		    ioe.printStackTrace();
		}
	    }
	};
	client.setFightOverHandler(fightOverHandler);
	mainJPanel.removeAll();
	ControlPanel.clear();
	mainJPanel.setLayout(new BorderLayout());
	mainJPanel.add(client.getComponent(), "Center");
	client.getComponent().requestFocus();
	updateUI();
	loader.getServerConnection().addToAudience(
		client.getMatchDesc().gameid);

	/**
	 * No wait, but start game in different thread.
	 */
	Thread t = new Thread(client);
	t.start();
    }

    public boolean isBusy() {
	return isBusy;
    }

    public void setIsBusy(boolean isBusy) {
	this.isBusy = isBusy;
    }

    /**
     * Replays a finished match fetched over HTTP from the servlet; boxers load through a local
     * loader, which also becomes Constants.loader. Any failure frees the client and shows the
     * error in the progress bar.
     */
    public void viewHistoryMatch(long id) {
	try {
	    if (isBusy()) {
		return;
	    }
	    setIsBusy(true);
	    System.out.println("ID = " + id);
	    LocalResourceLoader loader = new LocalResourceLoader(mainApp);
	    progressPanel.reset();
	    progressPanel.setTitle("Loading match..");
	    RemoteHttpStub httpstub = new RemoteHttpStub("http://" + Constants.host + SERVLET_URL);
	    HistoryMatch match = httpstub.getHistoryMatch(id);
	    System.out.println(match.result.userLeft);
	    ProgressAdapter progress = new ProgressAdapter();
	    net.zenrito.logic.BoxerInfo info1 = httpstub.getBoxerInfo(progress,
		    match.result.userLeft);
	    net.zenrito.logic.BoxerInfo info2 = httpstub.getBoxerInfo(progress,
		    match.result.userRight);
	    progressPanel.setTitle("Loading " + info1.name + " ");
	    System.out.println(loader);
	    Boxer boxer1 = loader
		    .loadBoxer(progressPanel, info1, true);
	    progressPanel.reset();
	    progressPanel.setTitle("Loading " + info2.name + " ");
	    Boxer boxer2 = loader.loadBoxer(progressPanel, info2, false);
	    loader.waitForImages();
	    progressPanel.reset();
	    forceUpdate();
	    Constants.loader = loader;
	    HistoryViewer viewer = new HistoryViewer(this, match,
		    loader.loadRawImage("ring.jpg"), boxer1, boxer2);
	    // Leaving the replay returns to the login screen when no player is logged in, otherwise to
	    // the main menu.
	    viewer.setLeaveHandler(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (playerInfo == null) {
			startScreen();
		    }
		    else {
			buildMainGui();
		    }
		}
	    });
	    mainJPanel.removeAll();
	    mainJPanel.setLayout(new BorderLayout());
	    JPanel p2 = new JPanel(new BorderLayout());
	    p2.add(viewer.getComponent(), "Center");
	    mainJPanel.add(p2, "Center");
	    viewer.start();
	    forceUpdate();
	}
	catch (Exception e) {
	    e.printStackTrace();
	    setIsBusy(false);
	    addProgress("Match could not be loaded");
	}

    }

    /**
     * Spectates a running match on a worker thread. After most slow steps a desc.isCanceled check
     * frees the client and returns, so a match that ends during loading is abandoned.
     */
    public void viewMatch(final MatchDesc desc) {
	if (isBusy()) {
	    return;
	}
	setIsBusy(true);
	currentMatchDesc = desc;
	Runnable t = new Runnable() {
	    public void run() {
		try {
		    progressPanel.setTitle("Connecting to bout.. ");
		    Boxer boxer1 = loader.loadBoxer(progressPanel,
			    getBoxerInfo(desc.user1), true);
		    if (desc.isCanceled) {
			setIsBusy(false);
			return;
		    }
		    boxer1.setIsLeft(true);
		    progressPanel.reset();
		    forceUpdate();
		    progressPanel.setTitle("Connecting to bout.. ");
		    forceUpdate();
		    if (desc.isCanceled) {
			setIsBusy(false);
			return;
		    }
		    Boxer boxer2 = loader.loadBoxer(progressPanel,
			    getBoxerInfo(desc.user2), false);
		    boxer2.setIsLeft(false);
		    loader.waitForImages();
		    progressPanel.reset();
		    if (desc.isCanceled) {
			setIsBusy(false);
			return;
		    }
		    loader.getServerConnection().addToAudience(desc.gameid);
		    progressPanel.setTitle("Waiting for connection..");
		    progressPanel.reset();
		    forceUpdate();
		    if (desc.isCanceled) {
			setIsBusy(false);
			return;
		    }
		    ServerDefinition server = Constants.currentServer;
		    StateServerConnection conn = new StateServerConnection(
			    server.ip, server.port);
		    if (desc.isCanceled) {
			setIsBusy(false);
			return;
		    }
		    GameStateReceiver rec = conn.getUDPGameStateReceiver(
			    playerInfo.id, true, 20000, desc.gameid, false);
		    // Without a receiver the loaded boxer images are flushed and the client freed.
		    if (rec == null) {
			boxer1.getImageCollection().flush();
			boxer2.getImageCollection().flush();
			progressPanel.setTitle("");
			progressPanel.reset();
			addMessage("Fight could not be viewed");
			forceUpdate();
			setIsBusy(false);
			return;
		    }
		    if (desc.isCanceled) {
			setIsBusy(false);
			return;
		    }

		    AudienceMatchDesc audienceDesc = conn
			    .getAudienceMatchDesc(desc.gameid);
		    System.out.println(audienceDesc);
		    matchViewer = new MatchViewer(BoxingMain.this, loader
			    .getServerConnection(), audienceDesc, desc,
			    audienceContainer, loader
				    .loadRawImage("ring.jpg"), boxer1,
			    boxer2, rec);
		    matchViewer.handler = serverResponseHandler;
		    serverResponseHandler.addServerResponseListener(matchViewer);
		    // The status has the audience,<id> form that userStatusChanged parses; a send failure
		    // is only printed.
		    try {
			loader.getServerConnection().sendStatus(
				"audience," + desc.gameid);
		    }
		    catch (IOException e) {
			e.printStackTrace();
		    }
		    // Leaving removes its own handler, frees the client, reports online and rebuilds the
		    // menu; the over handler only clears the title and reports online, keeping the viewer
		    // on screen.
		    matchViewer.setLeaveHandler(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    matchViewer.setLeaveHandler(null);
			    setIsBusy(false);
			    matchViewer = null;
			    try {
				loader.getServerConnection().sendStatus(
					"online");
			    }
			    catch (IOException exc) {
				exc.printStackTrace();
			    }
			    buildMainGui();
			}
		    });

		    matchViewer.setOverHandler(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    matchViewer.setOverHandler(null);
			    progressPanel.setTitle("");
			    try {
				loader.getServerConnection().sendStatus(
					"online");
			    }
			    catch (IOException exc) {
				exc.printStackTrace();
			    }
			}
		    });
		    mainJPanel.removeAll();
		    mainJPanel.setLayout(new BorderLayout());
		    mainJPanel.add(matchViewer.getComponent(), "Center");
		    new Thread(matchViewer).start();
		    progressPanel.setTitle("");
		    progressPanel.reset();
		    forceUpdate();
		}
		catch (IOException e) {
		    messagePanel.addMessage("Match could not be viewed");
		    setIsBusy(false);
		}

	    }
	};
	new Thread(t).start();
    }

    /**
     * Rebuilds the whole logged-in layout: new rankings, rooms, ratings-table and match-overview
     * components, the menu, the chat box and the last view. The server list is recreated but keeps
     * its servers. Busy is set during the rebuild and cleared at the end, together with
     * isLogginIn.
     */
    public synchronized void buildMainGui() {
	setIsBusy(true);
	getKey("ui");

	rankingsOverviewComponent = new RankingsOverviewComponent();
	rankingsOverviewComponent.ranksReceived(ranks);
	if (serverList != null) {
	    Vector list = serverList.getServers();
	    serverList = new ServerListComponent(mainApp);
	    serverList.setServers(list);
	}
	roomsComponent = new RoomsComponent();

	{

	    selector = (RatingsTable) GUI.getRatingsSelector(mainApp, statusManager, pingList,
		    ratings, onlineList, audienceContainer);
	    selector.setChallengeListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    net.zenrito.logic.BoxerInfo info = (net.zenrito.logic.BoxerInfo) e
			    .getSource();
		    sendChallenge(info);
		}
	    });
	}
	{
	    matchOverview = new MatchOverviewComponent(ratings, audienceContainer);
	    matchOverview.setSize(new Dimension(200, 600));
	    matchOverview.setFightAction(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    viewMatch((MatchDesc) e.getSource());
		}
	    });
	}

	addProgress("");
	mainJPanel.removeAll();

	mainJPanel.setLayout(new BorderLayout());

	JPanel menuJPanel = GUI.createJPanel();
	// Thirteen rows fit the twelve fixed buttons plus the Upgrade panel, which appears only once
	// urlToExpiredPage is set.
	menuJPanel.setLayout(new GridLayout(13, 1));
	// The bt_* buttons outlive a rebuild: their listeners of the last build go first.
	for (JButton b : new JButton[] { bt_SinglePlayer, bt_view_online, bt_current_fights, bt_rooms, bt_rankings, bt_test_conn, bt_servers, bt_controls, bt_fullscreen })
	    for (ActionListener l : b.getActionListeners())
		b.removeActionListener(l);

	JButton singlePlayerJButton = bt_SinglePlayer;
	singlePlayerJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		startSinglePlayerGame();
	    }
	});

	JButton chatJButton = GUI.createButton("Chat window");
	chatJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		showChatWindow();
	    }
	});

	JButton fightJButton = createFightJButton();
	JButton viewOnline = bt_view_online;
	viewOnline.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		viewOnline();
	    }
	});

	JButton matchJButton = bt_current_fights;
	matchJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		viewCurrentMatches();
	    }
	});

	viewScheduledFightsJButton = GUI.createButton("Sch. fights");
	viewScheduledFightsJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		viewScheduledFights();
	    }
	});

	JButton viewRoomsJButton = bt_rooms;
	viewRoomsJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		viewRooms();
	    }
	});

	final JButton joinRanksJButton = bt_rankings;
	joinRanksJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		joinRanks();
	    }
	});

	// The button stays disabled while the ping runs and for two more seconds, limiting repeated
	// tests.
	final JButton pingJButton = bt_test_conn;
	pingJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		pingJButton.setEnabled(false);
		new Thread() {
		    @Override
		    public void run() {
			loader.updatePing();
			try {
			    Thread.sleep(2000);
			}
			catch (Exception e1) {

			}
			pingJButton.setEnabled(true);
		    }
		}.start();
	    }
	});

	JButton testJButton = GUI.createButton("Test");
	testJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Thread t = new Thread() {
		    @Override
		    public void run() {
			test();
		    }
		};
		t.start();
	    }
	});

	JButton viewServerListJButton = bt_servers;
	viewServerListJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Thread t = new Thread() {
		    @Override
		    public void run() {
			viewServerList();
		    }
		};
		t.start();
	    }
	});

	bt_controls.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Thread t = new Thread() {
		    @Override
		    public void run() {
			configureKeys();
		    }
		};
		t.start();
	    }
	});

	JButton fullScreenJButton = bt_fullscreen;
	fullScreenJButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fullScreenMode();
	    }
	});

	JButton logoffButton = GUI.createButton("Log off");
	logoffButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		destroy();
		mainApp.logoff();
	    }
	});

	JButton upgradeButton = GUI.createButton("Upgrade..");
	upgradeButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Opens the stored expiry URL with the logged-in username appended as the u parameter.
		mainApp.openUrl(urlToExpiredPage + "?u=" + currentUsername);
	    }
	});

	menuJPanel.setBorder(BorderFactory.createTitledBorder("Game Menu"));
	menuJPanel.add(new ButtonPanel(matchJButton));
	menuJPanel.add(new ButtonPanel(viewOnline));
	menuJPanel.add(new ButtonPanel(viewRoomsJButton));
	menuJPanel.add(new ButtonPanel(viewServerListJButton));
	menuJPanel.add(new ButtonPanel(bt_controls));
	menuJPanel.add(new ButtonPanel(joinRanksJButton));
	menuJPanel.add(new ButtonPanel(pingJButton));
	menuJPanel.add(new ButtonPanel(singlePlayerJButton));
	menuJPanel.add(new ButtonPanel(viewScheduledFightsJButton));
	menuJPanel.add(new ButtonPanel(chatJButton));
	menuJPanel.add(new ButtonPanel(fullScreenJButton));
	menuJPanel.add(new ButtonPanel(logoffButton));
	if (urlToExpiredPage != null) {
	    JPanel upgradePanel = GUI.createJPanel();
	    upgradePanel.add(upgradeButton);
	    menuJPanel.add(upgradePanel);
	}
	JPanel northPanel = new JPanel(new BorderLayout());

	JLabel banner1Label = new JLabel("");
	banner1Label.setFont(new Font("Arial", Font.BOLD, 16));
	northPanel.add(banner1Label, BorderLayout.WEST);
	mainJPanel.add(northPanel, "North");

	JPanel bannerPanel2 = new JPanel(new BorderLayout());
	JLabel bannerLabel2 = new JLabel("");
	bannerPanel2.add(bannerLabel2, "West");

	JPanel westPanel = new JPanel(new BorderLayout());
	westPanel.add(menuJPanel, BorderLayout.CENTER);
	westPanel.add(bannerPanel2, BorderLayout.NORTH);

	mainJPanel.add(westPanel, "West");

	centerJPanel = GUI.createJPanel();
	centerJPanel.setLayout(new BorderLayout());

	centerJPanel.add(chatBox, "South");

	mainView = new JPanel();
	mainView.setLayout(new BorderLayout());
	mainView.setBackground(Color.black);
	centerJPanel.add(mainView, "Center");

	// Holding on to the last view lets a rebuild return to it instead of always showing the server
	// list.
	if (currentView == null) {
	    currentView = serverList;
	}
	mainView.removeAll();
	mainView.add(currentView);
	mainJPanel.add(centerJPanel, BorderLayout.CENTER);

	isLogginIn = false;
	setIsBusy(false);
	forceUpdate();
    }

    /**
     * Stores local minus server time; for example a local clock of 1,005,000 ms against a server
     * clock of 1,000,000 ms gives 5000.
     */
    public void serverDateReceived(Date serverDate) {
	Date localDate = new Date();
	timeDifference = localDate.getTime() - serverDate.getTime();
	scheduledFights.setTimeDifference(timeDifference);
    }

    /**
     * Stores the choice locally and on the server, then rebuilds the menu so it takes effect.
     */
    public void setSelectedUi(String className) {
	setKey("ui", className);
	buildMainGui();
    }

    /**
     * A busy client refuses, and challenging one's own info is refused with a message. Otherwise
     * the challenge is sent, a cancel prompt is shown and loader.challenge is called; any
     * exception frees the client.
     */
    public void sendChallenge(net.zenrito.logic.BoxerInfo inf) {
	ClientBoxerInfo info = (ClientBoxerInfo) inf;
	try {
	    if (isBusy()) {
		return;
	    }
	    setIsBusy(true);
	    if (info.isPlayer) {
		showMessage("You gonna fight yourself ?!");
		setIsBusy(false);
		return;
	    }
	    addMessage("Challenge sent to " + info.name + "..");
	    String message = "Cancel this challenge";
	    Constants.connection.challenge(info.id, currentRoom);

	    showChallenge(message, info, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addMessage("Fight canceled");
		    setIsBusy(false);
		    Constants.connection.clearChallenge();
		}
	    }, false);
	    loader.challenge(info.id, "");
	}
	catch (Exception e) {
	    e.printStackTrace();
	    setIsBusy(false);
	}
    }

    /**
     * Records the view for later rebuilds, replaces mainView's content and refreshes both panels.
     * The component must be a JComponent, or the cast at the end throws.
     */
    public synchronized void setMainView(Component component) {
	currentView = component;
	mainView.setAutoscrolls(true);
	mainView.removeAll();
	mainView.add(component);

	mainView.updateUI();
	updateUI();
	mainView.repaint();
	JComponent jcomponent = (JComponent) component;
	jcomponent.updateUI();

    }

    /**
     * The key setup screen is shown from a new thread.
     */
    public void configureKeys() {
	final KeyboardConfigure configure = new KeyboardConfigure();
	Thread t = new Thread() {
	    @Override
	    public void run() {
		setMainView(configure);
	    }
	};
	t.start();
    }

    /**
     * Shows the cached ranks first, then asks the server for all ranks; ranksReceived refreshes
     * the view when new ranks arrive.
     */
    public void joinRanks() {
	Thread t = new Thread() {

	    @Override
	    public void run() {
		rankingsOverviewComponent.ranksReceived(ranks);
		setMainView(rankingsOverviewComponent);
		rankingsOverviewComponent.update();
		Constants.connection.requestAllRanks();
	    }
	};
	t.start();
    }

    public void viewRooms() {
	setMainView(roomsComponent);
	roomsComponent.getRootPane().updateUI();
    }

    /**
     * Busy clients keep their current view.
     */
    public void viewScheduledFights() {
	if (isBusy()) {
	    return;
	}
	setMainView(scheduledFights);
	scheduledFights.update();
    }

    public void viewOnline() {
	setMainView(selector.getComponent());
    }

    /**
     * Busy clients keep their current view; otherwise the server list is shown and the match
     * overview refreshed on a new thread.
     */
    public void viewServerList() {
	if (isBusy()) {
	    return;
	}
	Thread t = new Thread() {
	    @Override
	    public void run() {
		setMainView(serverList);
		matchOverview.update();
	    }
	};
	t.start();

    }

    public void viewCurrentMatches() {
	setMainView(matchOverview);
    }

    /**
     * Only one chat window exists at a time; closing it resets chatFrame so it can be opened
     * again.
     */
    public void showChatWindow() {
	if (chatFrame != null) {
	    return;
	}
	chatFrame = new Frame("Online Boxing Chat Window");
	chatFrame.setLayout(new BorderLayout());
	chatFrame.setSize(350, 350);
	chatFrame.add(chatBox2, BorderLayout.CENTER);
	chatFrame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.out.println("CLOSING CHAT");
		chatFrame.dispose();
		chatFrame = null;
	    }
	});
	chatFrame.setLocation(400, 400);
	chatFrame.setVisible(true);
    }

    /**
     * Refused while busy. The single-player panel is created once and reused; the player is
     * reported as playing, and the done action rebuilds the menu and reports online again.
     */
    public void startSinglePlayerGame() {
	if (isBusy()) {
	    return;
	}
	setIsBusy(true);
	mainJPanel.removeAll();
	mainJPanel.setLayout(new BorderLayout());
	Thread t = new Thread() {
	    public void run() {
		try {
		    loader.getServerConnection().sendStatus("playing");
		}
		catch (Exception e1) {
		}
		if (singlePlayerPanel == null) {
		    singlePlayerPanel = new SinglePlayerPanel(chatBox,
			    Constants.host, SERVLET_URL, BoxingMain.this,
			    progressPanel, currentUsername, mainApp);
		}
		singlePlayerPanel.buildGui();
		mainJPanel.add(singlePlayerPanel, "Center");
		ActionListener doneAction = new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			buildMainGui();
			setIsBusy(false);
			try {
			    loader.getServerConnection().sendStatus("online");
			}
			catch (Exception ex) {
			    ex.printStackTrace();
			}
			setIsBusy(false);
		    }
		};

		singlePlayerPanel.setDoneListener(doneAction);
		forceUpdate();
	    }
	};
	t.setDaemon(true);
	t.start();
    }

    public JButton createFightJButton() {
	JButton fightJButton = GUI.createButton("Challenge");
	return fightJButton;
    }

    public void keyPressed(KeyEvent e) {
	System.out.println("Key pressed " + e);
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {

    }

    /**
     * Returns null until keysReceived has created the key manager.
     */
    public String getKey(String name) {
	if (keyManager == null) {
	    return null;
	}
	return keyManager.getKey(name);
    }

    /**
     * Returns null when the loader throws, after printing the error.
     */
    public ServerConnection getServerConnection() {
	try {
	    return loader.getServerConnection();
	}
	catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    /**
     * Saves the key locally and sends it to the server connection.
     */
    public void setKey(String name, String value) {
	keyManager.setKey(name, value);
	getServerConnection().setKey(name, value);
    }

    /**
     * invokeLater runs the Thread object's run on the event dispatch thread; no separate thread is
     * started.
     */
    public void keysReceived(Map<String, String> map) {
	keyManager = new KeyManager(map);
	Thread t = new Thread() {
	    @Override
	    public void run() {
		buildMainGui();
	    }

	};
	SwingUtilities.invokeLater(t);
    }

}
