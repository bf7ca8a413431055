/*
 * Single-player career screen: a ladder of computer boxers plus the user's boxer, with buttons to
 * challenge an opponent, create, load or save a game, and watch computer-versus-computer bouts.
 * The main constructor fetches the player's boxer from the remote stub, then loads a saved game or
 * builds the default one; both paths replace gameDesc and ratings and rebuild the menu through
 * buildGui. Starting a fight swaps the panel content for the game component, and a matchOver
 * listener hands the outcome to registerResult, which updates records and shows the score. The
 * isBusy flag is set while a create, load, save or fight is under way, and the menu handlers and
 * those operations return early while it is set.
 */
package boxing;

import boxing.history.HistoryMatch;
import boxing.history.HistoryViewer;
import boxing.server.RemoteHttpStub;
import boxing.singleplayer.SinglePlayerBoxerInfo;
import boxing.singleplayer.SinglePlayerRankingViewer;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SinglePlayerPanel extends JPanel implements ActionListener
{
	/** the selected fighters for a computer game */
	private SinglePlayerBoxerInfo computer1;
	/**
	 * Second computer pick; it is set only after computer1 and is cleared again if it is the
	 * player or has the same id as computer1.
	 */
	private SinglePlayerBoxerInfo computer2;

	/** the rating list to use */
	private SinglePlayerRankingViewer ratingsList;

	/** the chat box */
	private ChatBox chatBox;

	/** the current game */
	private SinglePlayerGame game;

	/** the current result if there has been one */
	private Result lastResult;
	private RemoteHttpStub httpStub;
	private BoxingMain main;
	private SinglePlayerGameDesc desc = new SinglePlayerGameDesc();
	/**
	 * Cleared by setBusy(false) when a create, load or save finishes or fails, by registerResult
	 * after a fight, and by a confirmed stop.
	 */
	private boolean isBusy=false;

	/** start game in practice mode ?.. no updating ratings if so */
	Checkbox practice;
	private Component parent;
	/**
	 * Copied from the checkbox when a match starts, so toggling it mid-fight does not change
	 * whether registerResult updates records.
	 */
	private boolean practice_mode=false;
	/**
	 * Notified with a null event by the done button; nothing happens if none was set.
	 */
	private ActionListener doneListener;
	MainApp mainApp;

	/**
	 * The user's boxer; loadGame replaces it with the entry of the same id in the loaded ladder,
	 * so later changes land on the object that is saved.
	 */
	SinglePlayerBoxerInfo playerInfo;
	JPanel northJPanel;
	JPanel centerJPanel;
	JPanel southJPanel;
	/**
	 * Same object as game.match, kept so the stop button can stop it and mark it canceled.
	 */
	Match match;

	LocalResourceLoader loader;

	/** progress bar component */
	ProgressBarComponent progress;

	/**
	 * Set to gameDesc.ratings by newGame and loadGame, so the ladder on screen is the one saveGame
	 * sends.
	 */
	Ratings ratings;


	/** game description for single player */
	SinglePlayerGameDesc gameDesc=new SinglePlayerGameDesc();



	/**
	 * Rebuilds the main menu from scratch: empties the shared ControlPanel, drops both computer
	 * picks, puts the buttons and practice checkbox in a ten-row grid on the west, and the ratings
	 * list with the chat box in the center.
	 */
	public void buildGui()
	{
		try
		{
			ControlPanel.clear();
			computer2=null;
			computer1=null;
			northJPanel=GUI.createJPanel();
			northJPanel.setLayout(new GridLayout(10,1,0,0));
			centerJPanel=GUI.createJPanel();
			centerJPanel.setLayout(new BorderLayout());
			southJPanel=GUI.createJPanel();
			southJPanel.setLayout(new BorderLayout());

			removeAll();
			setLayout(new BorderLayout());

			JButton challengeJButton=GUI.createTextButton("Fight selected");
			JButton doneJButton=GUI.createTextButton("bt_done");

			doneJButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (isBusy())
							return;

						doneGame();
					}
				}
			);

			JButton newGameJButton=GUI.createTextButton("New game");

			newGameJButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(final ActionEvent e)
					{
						if (isBusy())
							return;

						boolean confirmed=OptionPane.confirm("Alert","This will erase the current game from memory, is that OK ?");
						if (confirmed)
						{
							// Work runs on its own thread so the event handler returns while setup
							// or network calls proceed; newGame checks the busy flag itself and
							// returns at once if another operation is running.
							Thread thread=new Thread()
							{
								public void run()
								{
									newGame();
								}
							};
							thread.start();
						}
					}
				}
			);

			JButton loadJButton=GUI.createTextButton("bt_load_game");

			loadJButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (isBusy())
							return;

						boolean confirmed=OptionPane.confirm("Alert","This will erase the current game, is that OK ?");

						if (confirmed)
						{
							Thread thread=new Thread()
							{
								public void run()
								{
									loadGame();
								}
							};
							thread.start();
						}
					}
				}
			);
			JButton saveJButton=GUI.createTextButton("bt_save_game");

			saveJButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (isBusy())
							return;

						boolean confirmed=OptionPane.confirm("Alert","This will erase any previously saved game, is that OK ?");

						if (confirmed)
						{
							Thread thread=new Thread()
							{
								public void run()
								{
									saveGame();
								}
							};
							thread.start();
						}
					}
				}
			);
			JButton computerGameJButton=GUI.createTextButton("bt_computervs");

			computerGameJButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (isBusy())
							return;

						computerGame();
					}
				}
			);

			practice=new Checkbox("Practice Mode");
			practice.setForeground(Color.white);
			centerJPanel.add(chatBox,BorderLayout.SOUTH);

			northJPanel.add(challengeJButton);
			northJPanel.add(newGameJButton);
			northJPanel.add(loadJButton);
			northJPanel.add(saveJButton);
			northJPanel.add(computerGameJButton);
			northJPanel.add(doneJButton);
			northJPanel.add(practice);

			System.out.println("RATINGS = "+ratings);

			// A new viewer is built on every rebuild so it shows whichever ratings object is
			// current.
			ratingsList=new SinglePlayerRankingViewer(mainApp,ratings);
			ratingsList.update();

			centerJPanel.add(ratingsList,BorderLayout.CENTER);

			challengeJButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (isBusy())
							return;

						SinglePlayerBoxerInfo selectedBoxer=(SinglePlayerBoxerInfo)ratingsList.getSelected();
						SinglePlayerBoxerInfo playerInfo=SinglePlayerPanel.this.playerInfo;

						// Marks the player as the human side before the match, whatever flags the
						// loaded data carried.
						playerInfo.isComputer=false;
						playerInfo.isPlayer=true;

						// the player cannot fight himself
						if (selectedBoxer.id==playerInfo.id)
							return;

						int playerRating=ratings.getRating(playerInfo.id);
						int computerRating=ratings.getRating(selectedBoxer.id);

						// Refuses when the opponent's rating value is more than 2 below the
						// player's: player 6 against opponent 3 is a gap of 3 and is refused,
						// while opponent 4 (gap 2) or any value of 6 or more is allowed.
						if (computerRating<playerRating && (playerRating-computerRating)>2)
						{
							message(selectedBoxer.name+" is rated too high for you");
							return;
						}

						northJPanel.removeAll();

						// The higher of the two rating values is passed to the game as h.
						int maxRating=Math.max(playerRating,computerRating);

						JLabel fightJLabel=GUI.createLabel("Starting match "+playerInfo.name+" VS "+selectedBoxer.name);
						northJPanel.add(fightJLabel);
						refresh();

						// Detaching this listener means another click on the same button cannot
						// start a second match.
						challengeJButton.removeActionListener(this);

						startMatchThread(progress,maxRating,playerInfo,selectedBoxer);

					}
				}
			);

			add(northJPanel,BorderLayout.WEST);
			add(centerJPanel,BorderLayout.CENTER);

			refresh();

		}
		catch(Exception e1)
		{

		}

	}

	/**
	 * Any action event delivered to the panel switches it to the review prompt.
	 */
	public void actionPerformed(ActionEvent e)
	{
		/* called when a fight is done and the player wants to review it */

		buildReviewGui();
	}

	/**
	 * contructor used for standalone testing
	 */
	public SinglePlayerPanel()
	{
		newGame();
	}

	/**
	 * The player's boxer is fetched first because loadGame looks up the saved game by its id and
	 * newGame adds it to the ladder. A saved game is tried first; ratings still null afterwards
	 * means none was loaded, so the default game is created.
	 */
	public SinglePlayerPanel(ChatBox chatBox,String server,String servlet_url,BoxingMain main,ProgressBarComponent progress,String username,MainApp app)
	{
		try
		{
			this.chatBox=chatBox;
			this.mainApp=app;
			loader=new LocalResourceLoader(mainApp);
			httpStub=new RemoteHttpStub("http://"+server+servlet_url);


			try
			{
				net.zenrito.logic.BoxerInfo info=httpStub.getBoxerInfo(null,username);
				playerInfo=new SinglePlayerBoxerInfo(info);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			playerInfo.isPlayer=true;

			this.main=main;
			this.mainApp=mainApp;
			this.progress=progress;

			// Clears the shared progress display before the first load reports into it.
			progress.progress(0,0);
			progress.setTitle("");

			loadGame();

			if (ratings==null)
				newGame();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		refresh();
	}

	public void computerGame()
	{
		buildComputerGameGui();
		refresh();
	}

	/**
	 * Replaces gameDesc with a default ladder of three computer boxers with ids "1" to "3", then
	 * adds the player with a cleared record and zero rating points. Because ratings and
	 * ratingsList are pointed at the new ladder, the previous game's data are dropped unless they
	 * were saved.
	 */
	private void newGame()
	{
		try
		{
			if (isBusy())
				return;

			setBusy(true);

			progress.reset();
			progress.setTitle("Creating game..");

			try
			{
				gameDesc=new SinglePlayerGameDesc();


				// Each default boxer gets a fixed face, hair and outfit colours and is flagged as
				// computer-controlled.
				SinglePlayerBoxerInfo b1=new SinglePlayerBoxerInfo();
				b1.setId("1");
				b1.setFaceName("head1");
				b1.setHairColor("black");
				b1.setName("Sugar Ray Leonard");
				b1.isPlayer=false;
				b1.isComputer=true;
				b1.color="black";
				b1.trunksColor=Color.white;
				b1.beltColor=Color.blue;
				b1.shoeColor=Color.white;

				SinglePlayerBoxerInfo b2=new SinglePlayerBoxerInfo();
				b2.isPlayer=false;
				b2.isComputer=true;
				b2.setId("2");
				b2.setFaceName("head2");
				b2.setHairColor("black");
				b2.setName("Marvin Hagler");
				b2.color="white";
				b2.trunksColor=Color.white;
				b2.beltColor=Color.blue;
				b2.shoeColor=Color.white;

				SinglePlayerBoxerInfo b3=new SinglePlayerBoxerInfo();
				b3.isPlayer=false;
				b3.isComputer=true;
				b3.setId("3");
				b3.setFaceName("head3");
				b3.setHairColor("black");
				b3.setName("Thomas Hearns");
				b3.color="white";
				b3.trunksColor=Color.yellow;
				b3.beltColor=Color.blue;
				b3.shoeColor=Color.blue;

				gameDesc.ratings.addBoxerInfo(b1);
				gameDesc.ratings.addBoxerInfo(b2);
				gameDesc.ratings.addBoxerInfo(b3);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// Runs even if building the defaults threw, so ratings holds whatever boxers were
			// added before the failure.
			ratings=gameDesc.ratings;

			// ratingsList is null until buildGui has created it, as on the first run from the
			// constructor.
			if (ratingsList!=null)
				this.ratingsList.setRatings(ratings);

			playerInfo.isPlayer=true;
			playerInfo.won=0;
			playerInfo.lost=0;
			playerInfo.ko=0;
			playerInfo.draw=0;
			playerInfo.rating_points=0;
			playerInfo.isChampion=false;

			// The player is added after the three defaults, then registered as the ladder's
			// playerInfo.
			ratings.addBoxerInfo(playerInfo);
			ratings.playerInfo=playerInfo;
			playerInfo.isPlayer=true;
			ratings.playerInfo.isComputer=false;

			progress.setTitle("New game created");
			progress.reset();

			buildGui();
			setBusy(false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			message("Game could not be created");
			setBusy(false);
		}
	}

	/**
	 * Puts stop and pause controls in the shared ControlPanel during a fight. Stop pauses the game
	 * while its confirm dialog is open and unpauses afterwards either way; on confirm it stops and
	 * cancels the match, clears busy and returns to the menu.
	 */
	public void buildFightGui()
	{
		JButton stopJButton=GUI.createButton("Stop fight");
		JPanel fightJButtons=GUI.createJPanel();

		fightJButtons.add(stopJButton);

		stopJButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					game.setPaused(true);

					if (OptionPane.confirm("Alert","This will stop the fight !"))
					{
						match.stop();
						match.canceled=true;

						setBusy(false);
						buildGui();
						Sounds.audience_bg_stop();
					}

					game.setPaused(false);
				}
			}
		);

		final JButton pauseJButton=GUI.createButton("Pause game");
		pauseJButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// pause() toggles the state; isPaused is then read to pick the label and crowd
					// sound, and focus returns to the game component so keyboard input keeps
					// reaching it.
					if (game!=null)
					{
						game.pause();

						if (game.isPaused())
						{
							pauseJButton.setLabel("Continue");
							Sounds.audience_bg_stop();

						}
						else
						{
							pauseJButton.setLabel("Pause game");
							Sounds.audience_bg_loop();
						}

						game.getComponent().requestFocus();
					}
				}
			}
		);
		fightJButtons.add(pauseJButton);
		ControlPanel.setLayer(fightJButtons);
	}

	/**
	 * Runs startMatch on a new thread; the isBusy check here only avoids creating the thread,
	 * since startMatch checks the flag again. The message prints once startMatch has returned.
	 */
	public void startMatchThread(final Progress progress,final int h,final SinglePlayerBoxerInfo info1,final SinglePlayerBoxerInfo info2)
	{
		if (isBusy)
			return;

		Runnable t=new Runnable()
		{
			public void run()
			{
				startMatch(progress,h,info1,info2);
				System.out.println("MATCH THREAD STARTED");
			}
		};

		new Thread(t).start();
	}

	public void startMatch(final Progress progress,final int h,final SinglePlayerBoxerInfo info1,final SinglePlayerBoxerInfo info2)
	{
		try
		{
			if (isBusy())
				return;

			// Busy stays set for the whole fight until registerResult or a confirmed stop clears
			// it.
			isBusy=true;

			// Practice state is read once here and used by registerResult for this match.
			practice_mode=practice.getState();
			game=new SinglePlayerGame(this,h,practice_mode,info1,info2,progress,loader);
			removeAll();
			setLayout(new BorderLayout());

			// matchOver records the result and stops the crowd loop; gameExited unsubscribes the
			// listener from the match.
			game.match.addMatchEventListener(
				new MatchEventAdapter()
				{
					public void gameExited()
					{
						System.out.println("***GAME EXITED ");
						game.match.removeMatchEventListener(this);
					}

					public void matchOver(FightResult result)
					{
						registerResult(result);
						Sounds.audience_bg_stop();
						refresh();
					}

					public void matchLooped()
					{

					}
				}
			);

			// Stored before buildFightGui so the stop button's handler can reach the match.
			match=game.match;
			buildFightGui();
			add(game.getComponent(),BorderLayout.CENTER);
			refresh();
			game.startMatch();
			// Focus goes to the game component so it receives the fighter's keyboard input.
			game.getComponent().requestFocus();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Asks main to update, reloads the ratings list, then has Swing re-layout the panel; it uses
	 * main and ratingsList, so it fits after the constructor has set main and buildGui has created
	 * the list.
	 */
	public void refresh()
	{
		main.update();
		ratingsList.update();
		updateUI();
	}

	/**
	 * In practice mode the records stay untouched, but the score result is still built and shown
	 * and busy is cleared.
	 */
	public void registerResult(final FightResult result)
	{
		if (!practice_mode)
		{
			int type=result.getResultType();

			// 0 is a draw
			if (type==0)
			{
				// On a draw both boxers get a draw, whichever one the result reports as winner.
				result.getWinner().getBoxerInfo().draw++;
				result.getLooser().getBoxerInfo().draw++;
			}
			else
			{

				// The casts rely on both fighters carrying SinglePlayerBoxerInfo, as the ladder
				// entries do.
				SinglePlayerBoxerInfo winner=(SinglePlayerBoxerInfo)result.getWinner().getBoxerInfo();
				SinglePlayerBoxerInfo looser=(SinglePlayerBoxerInfo)result.getLooser().getBoxerInfo();

				System.out.println(result.match.getBoxer1().getBoxerInfo());
				System.out.println(result.match.getBoxer2().getBoxerInfo());

				winner.won++;
				looser.lost++;

				System.out.println("WINNER = "+winner.name);
				System.out.println("LOSER= "+looser.name);

				// result types 4 and 3 count as a knockout
				if (type==4 | type==3) winner.ko++;

				// The title moves only when the loser held it; beating a non-champion leaves the
				// champion flag where it was.
				if (looser.isChampion)
				{
					winner.isChampion=true;
					looser.isChampion=false;
				}



				// increase the winner rating points if the loser have higher rating than the winner
				int winnerRatings=winner.rating_points;

				// Winner at 2 beating a loser at 5 ends at 6; beating a loser at 1 leaves the
				// winner at 2. The loser's points never change here.
				if (looser.rating_points>winner.rating_points)
					winner.rating_points=looser.rating_points+1;
			}
		}

		// The display result holds each judge's score as text, the result type, the round reached,
		// winner as side 1 and loser as side 2, and which ids stood left and right; lastResult
		// keeps it for reviewFight.
		Result scoreResult=new Result();
		lastResult=scoreResult;
		scoreResult.judge1Score=result.match.getJudges().judge1.getScore().toString();
		scoreResult.judge2Score=result.match.getJudges().judge2.getScore().toString();
		scoreResult.judge3Score=result.match.getJudges().judge3.getScore().toString();
		scoreResult.result_type=result.getResultType();
		scoreResult.round=result.match.currentRound;
		scoreResult.name1=result.getWinner().getBoxerInfo().name;
		scoreResult.name2=result.getLooser().getBoxerInfo().name;
		scoreResult.username1=result.getWinner().getBoxerInfo().id;
		scoreResult.username2=result.getLooser().getBoxerInfo().id;
		scoreResult.userLeft=result.match.boxer1.getBoxerInfo().id;
		scoreResult.userRight=result.match.boxer2.getBoxerInfo().id;

		ScoreCardDesc desc=new ScoreCardDesc();
		desc.judge1Scores=result.match.judges.judge1.getScore();
		desc.judge2Scores=result.match.judges.judge2.getScore();
		desc.judge3Scores=result.match.judges.judge3.getScore();

		scoreResult.scoreCard=desc;

		// The game viewer shows this result on screen.
		game.viewer.setResult(scoreResult);
		game.viewer.repaint();

		setBusy(false);
	}

	/**
	 * Builds a separate three-boxer ladder, one champion and one marked as the player, without
	 * touching the panel's own ratings.
	 */
	public Ratings createTestRatings()
	{
		Ratings ratings=new Ratings();

		SinglePlayerBoxerInfo boxerA=new SinglePlayerBoxerInfo();
		boxerA.faceName="head3";
		boxerA.id="test";
		boxerA.isChampion=true;
		boxerA.name="Donny LaLonde";
		boxerA.isPlayer=false;
		boxerA.isComputer=true;
		boxerA.color="white";
		boxerA.hairColor="blond";
		boxerA.trunksColor=Color.white;
		boxerA.beltColor=Color.white;
		boxerA.shoeColor=Color.blue;
		boxerA.agr=5;
		boxerA.recovery=5;

		boxerA.setLevel(5);


		SinglePlayerBoxerInfo boxerB=new SinglePlayerBoxerInfo();

		boxerB.recovery=5;
		boxerB.faceName="head1";
		boxerB.id="test12";
		boxerB.agr=5;

		boxerB.setLevel(5);
		boxerB.name="Sugar Ray Leonard";
		boxerB.isComputer=false;
		boxerB.isPlayer=true;
		boxerB.beltColor=Color.black;
		boxerB.color="black";
		boxerB.hairColor="black";
		boxerB.trunksColor=Color.black;
		boxerB.shoeColor=Color.black;
		ratings.addBoxerInfo(boxerA);
		ratings.addBoxerInfo(boxerB);

		SinglePlayerBoxerInfo boxerG=new SinglePlayerBoxerInfo();
		boxerG.faceName="head1";
		boxerG.id="testasdasdas";
		boxerG.isChampion=false;
		boxerG.name="Hector Camacho";
		boxerG.isPlayer=false;
		boxerG.isComputer=true;
		boxerG.color="white";
		boxerG.hairColor="black";
		boxerG.trunksColor=Color.green;
		boxerG.beltColor=Color.red;
		boxerG.shoeColor=Color.yellow;
		boxerG.agr=2;
		boxerG.recovery=5;

		boxerG.setLevel(5);
		ratings.addBoxerInfo(boxerG);

		return ratings;
	}

	private void message(String message)
	{
		OptionPane.showMessage("Message",message);
	}

	public boolean isBusy()
	{
		return isBusy;
	}

	/**
	 * Replaces the menu buttons with a two-step picker; cancel rebuilds the full menu, which also
	 * clears both picks.
	 */
	public void buildComputerGameGui()
	{
		northJPanel.removeAll();
		setLayout(new BorderLayout());
		final JLabel matchJLabel=GUI.createLabel("");
		final JButton cancelJButton=GUI.createButton("Cancel");
		cancelJButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					buildGui();
				}
			}
		);
		final JButton selectComputer1JButton=GUI.createButton("Select computer 1");

		selectComputer1JButton.addActionListener(
			new ActionListener()
			{
				// c1 and c2 live in this listener and hold the rating values of the two picks
				// until the start button uses them.
				int c1;
				int c2;

				public void actionPerformed(ActionEvent e)
				{

					if (computer1==null)
					{
						computer1=(SinglePlayerBoxerInfo)ratingsList.getSelected();
						c1=ratings.getRating(computer1.id);

						// The user's boxer is never accepted as computer 1; the pick is undone and
						// the button waits for another click.
						if (computer1.isPlayer)
						{
							computer1=null;
							return;
						}

						selectComputer1JButton.setLabel("Select computer 2");
						matchJLabel.setText(""+computer1.name);

						refresh();
					}
					else
					if (computer2==null)
					{
						computer2=(SinglePlayerBoxerInfo)(ratingsList.getSelected());
						c2=ratings.getRating(computer2.id);

						// The second pick must be a computer boxer other than the first; a
						// rejection keeps computer1 and waits for another click.
						if (computer2.isPlayer | computer2.id.equals(computer1.id))
						{
							computer2=null;
							return;
						}

						northJPanel.removeAll();

						JButton startJButton=GUI.createButton("Start match : "+computer1.name+" VS "+computer2.name);

						startJButton.addActionListener(
							new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									// h is the higher rating value of the two picks, as for a
									// player challenge.
									startMatchThread(progress,Math.max(c1,c2),computer1,computer2);
									northJPanel.removeAll();
									JLabel label=GUI.createLabel("Starting match "+computer1.name+" VS "+computer2.name);
									northJPanel.add(label);
									refresh();
								}
							}
						);

						northJPanel.add(startJButton);
						northJPanel.add(cancelJButton);
						refresh();
					}
				}
			}
		);

		northJPanel.add(selectComputer1JButton);
		northJPanel.add(cancelJButton);
		refresh();
	}

	/**
	 * add a component to choose to review the fight or not
	 */
	public void buildReviewGui()
	{
		// Removes the fight controls from the shared ControlPanel; OK replays the finished fight
		// through reviewFight, Cancel returns to the menu.
		removeAll();
		setLayout(new BorderLayout());
		JPanel buttonPanel=GUI.createJPanel();
		buttonPanel.setLayout(new FlowLayout());

		JButton okJButton=GUI.createButton("OK");
		ControlPanel.clear();
		okJButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					reviewFight();
				}
			}
		);

		JButton cancelJButton=GUI.createButton("Cancel");

		cancelJButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					buildGui();
				}
			}
		);

		buttonPanel.add(okJButton);
		buttonPanel.add(cancelJButton);

		JPanel questionPanel=new JPanel();
		JLabel questionLabel=GUI.createLabel("Do you want to view this fight again ?");
		questionPanel.add(questionLabel);
		questionLabel.setFont(new Font("Arial",Font.PLAIN,18));

		add(buttonPanel,BorderLayout.CENTER);
		add(questionPanel,BorderLayout.NORTH);
		refresh();
	}

	/**
	 * marks the panel as busy or idle
	 */
	public void setBusy(boolean b)
	{
		isBusy=b;
	}

	/**
	 * Builds a replay from the game viewer's recorded states and lastResult, so it needs the last
	 * match's game and a result from registerResult. The leave handler rebuilds the menu.
	 */
	public void reviewFight()
	{
		System.out.println("SKOD SCORE CARD"+game.match.judges.toXML());
		Boxer boxer1=game.match.boxer1;
		Boxer boxer2=game.match.boxer2;

		Image img=game.viewer.ringImage;

		HistoryMatch historyMatch=new HistoryMatch();
		historyMatch.gamesStates=game.viewer.getGameStates();
		historyMatch.result=lastResult;

		// Both boxers are reset and their injury lists emptied before the history viewer replays
		// the stored states on them.
		boxer1.newFight();
		boxer2.newFight();

		// clear injuries
		boxer1.getInjuries().clear();
		boxer2.getInjuries().clear();

		ActionListener leaveHandler=
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					buildGui();
				}
			};

		HistoryViewer historyViewer=new HistoryViewer(leaveHandler,historyMatch,img,boxer1,boxer2);
		removeAll();
		add(historyViewer.getComponent(),BorderLayout.CENTER);
		historyViewer.start();
		refresh();
	}

	/**
	 * Fetches the saved game for the player's id; a null reply keeps the current game and only
	 * clears busy. On success gameDesc, ratings and the list are replaced and the menu rebuilt.
	 */
	private void loadGame()
	{
		try
		{
			if (isBusy())
				return;

			setBusy(true);

			progress.reset();
			progress.setTitle("Loading game..");

			SinglePlayerGameDesc loaded=httpStub.loadSinglePlayerGame(progress,playerInfo.id);
			System.out.println("GAME = "+loaded);
			if (loaded==null)
			{
				setBusy(false);
				return;
			}

			gameDesc=loaded;
			ratings=gameDesc.ratings;

			if (ratingsList!=null)
				this.ratingsList.setRatings(ratings);

			// Repointing playerInfo to the loaded ladder's entry keeps later flag and record
			// changes on the object that saveGame sends.
			playerInfo=(SinglePlayerBoxerInfo)ratings.getBoxerInfo(playerInfo.id);
			ratings.playerInfo=playerInfo;
			playerInfo.isPlayer=true;
			ratings.playerInfo.isComputer=false;

			progress.reset();
			progress.setTitle("Game loaded");

			buildGui();
			setBusy(false);

		}
		catch(Exception e)
		{
			e.printStackTrace();
			setBusy(false);
			message("Game could not be loaded..");
		}
		// refresh runs after success or failure, but not after the early returns above.
		refresh();
	}

	/**
	 * Sends the current gameDesc, whose ratings is the ladder on screen, with progress reports,
	 * then rebuilds the menu.
	 */
	private void saveGame()
	{
		try
		{
			if (isBusy())
				return;

			setBusy(true);
			progress.reset();
			progress.setTitle("Saving game..");

			httpStub.saveSinglePlayerGame(progress,gameDesc);

			progress.reset();
			progress.setTitle("Game saved");

			buildGui();
			setBusy(false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			message("Game could not be saved..");
			setBusy(false);
		}
		refresh();
	}

	public void setDoneListener(ActionListener a)
	{
		doneListener=a;
	}

	/**
	 * The done button calls this only when not busy; the listener receives a null event.
	 */
	private void doneGame()
	{
		if (doneListener!=null)
			doneListener.actionPerformed(null);
	}

	/**
	 * Opens an 800x600 window at 400,200 holding a panel made by the no-argument constructor.
	 */
	public static void main(String[] args)
	{
		JFrame frame=new JFrame();
		frame.setBounds(400,200,800,600);
		SinglePlayerPanel singlePanel=new SinglePlayerPanel();
		frame.getContentPane().add(singlePanel);
		frame.setVisible(true);
	}
}
