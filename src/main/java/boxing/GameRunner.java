/*
 * Runs one client-side match. In each pass, run() asks the player control for input, receives a
 * GameState, hands it to a GameStateViewer, then pauses for Constants.sleepTime. The loop stops
 * when a state reports matchOver or when close() sets the volatile flag from another thread. As a
 * ProtocolAdapter it also waits for the server's result for its own game id and shows it on the
 * viewer. setControl and setFightOverHandler must be called before run, since run uses both
 * without null checks.
 */
package boxing;

import java.awt.event.ActionListener;

import net.zenrito.logic.MatchDesc;
import net.seldario.util.AverageGetter;
import net.seldario.util.Timer;

public class GameRunner extends ProtocolAdapter implements Runnable {

   Boxer player;

   public static Timer testTimer = new Timer("TEST");

   Boxer opponent;

   MatchDesc desc;

   volatile boolean matchOver;

   GameStateViewer viewer;

   long lastRun;

   MatchContainer matchContainer;

   IPlayerControl playerControl;

   public ServerResponseHandler handler;

   /**
    * Reacts only to the result for this match's game id. It unregisters itself first so later
    * results are ignored, waits a second before asking the loader, and shows the result only if
    * one is found.
    */
   @Override
   public void resultReceived(int id, String user1, String user2, int type,
         int round) {
      if (id == desc.gameid) {
         handler.removeServerResponseHandler(this);
         try {
            Thread.sleep(1000);
         } catch (Exception e) {
         }
         Result result = BoxingMain.loader.getResult(id);
         if (result != null) {
            viewer.setResult(result);
            viewer.repaint();
         }
      }
   }

   /**
    * Cancellation closes the match only during its first 30 loop passes; after that it is ignored.
    */
   public void fightCanceled() {
      if (loops > 30)
         return;
      close();

   }

   public MatchDesc getMatchDesc() {
      return desc;
   }

   public GameRunner(ActionListener leaveHandler, MatchDesc desc,
         MatchContainer container, ProgressBarComponent progress,
         Boxer boxer1, Boxer boxer2, GameStateReceiver _receiver) {
      this.progress = progress;
      this.matchContainer = container;
      this.desc = desc;
      player = boxer1;
      opponent = boxer2;
      receiver = _receiver;
      // The viewer gets the scheduled rounds and both boxers; a failure loading ring.jpg is
      // swallowed so construction still completes.
      viewer = new GameStateViewer(leaveHandler, true, desc.getScheduledFor(),
            player, opponent, matchContainer, desc, 350);
      viewer.timeKeeper.setScheduledRounds(desc.scheduledFor);
      try {
         viewer.ringImage = Constants.loader.loadRawImage("ring.jpg");
      }
      catch(Exception e) {         
      }
      viewer.boxer1 = player;
      viewer.boxer2 = opponent;
   }

   public void setControl(IPlayerControl control) {
      this.playerControl = control;
   }

   public GameStateViewer getComponent() {
      return viewer;
   }

   ActionListener ioErrorHandler;

   ActionListener fightOverHandler;

   GameStateReceiver receiver;

   public void setFightOverHandler(ActionListener al) {
      fightOverHandler = al;
   }

   ProgressBarComponent progress;

   /**
    * Counts loop passes; it drives the progress titles and the cut-off in fightCanceled.
    */
   int loops = 0;

   @Override
   public void run() {
      try {
         boolean ioerror = false;
         GameState state = null;
         Pause pause = new Pause();
         AverageGetter average = new AverageGetter(20);
         Timer timer = new Timer("Timer");
         timer.start();

         while (!matchOver) {
            timer.stop();
            float t = timer.getTime();
            timer.start();
            // Passes 0 and 1 show the waiting title; the check below matches only pass 2, when the
            // title becomes Match started.
            if (loops < 2) {
               progress.reset();
               progress.setTitle("Waiting for opponent");
            }
            playerControl.getControl();// request control
            state = receiver.receive();
            // A null state skips drawing and leaves matchOver unchanged, so the loop keeps
            // polling.
            if (state != null) {
               viewer.newGameState(state);
               viewer.presentGameState();
            }
            if (loops < 3 & loops >= 2) {
               progress.setTitle("Match started");
            }

            if (state != null) {
               ioerror = state.ioerror;
               if (state.matchOver)
                  matchOver = true;
            }
            loops++;
            pause.pause(Constants.sleepTime);
         }
         // On a normal end it releases control and the receiver, tells the viewer, then flushes
         // both boxers' images.
         close();
         viewer.matchOver();
         player.getImageCollection().flush();
         opponent.getImageCollection().flush();
      } catch (Exception e) {
         e.printStackTrace();
         try {
            close();
         } catch (Exception ce) {
            ce.printStackTrace();
         }
         return;
      } finally {
         // Runs on both normal and error exits, so the fight-over handler is always notified, with
         // a null event.
         fightOverHandler.actionPerformed(null);
      }
   }

   /**
    * The stop flag is set first so a running loop exits after its current pass. run() calls this
    * again after the loop, so it can run more than once per match.
    */
   public void close() {
      System.out.println("***CALLING CLOSE ON GAMERUNNER");
      matchOver = true;
      System.out.println("******CLosing player Control");
      playerControl.close();
      receiver.dispose();
   }

}
