/*
 * Replays a recorded match on its own thread. A receiver decodes game states from the match's
 * bytes, and each state is fed to a GameStateViewer, one per delay. Button handlers run on the
 * Swing event thread and move the same receiver forwards or back, by fixed steps or by whole
 * rounds, while run() keeps reading from it. Pausing and slow motion only change fields that run()
 * reads. over() ends the replay once: it disposes the receiver and calls the leave handler.
 */
package boxing.history;

import boxing.Boxer;
import boxing.ByteArrayGameStateReceiver;
import boxing.Constants;
import boxing.ControlPanel;
import boxing.GUI;
import boxing.GameState;
import boxing.GameStateViewer;
import boxing.Pause;
import boxing.Sounds;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.zenrito.logic.MatchDesc;

public class HistoryViewer extends Thread
{
  private ActionListener leaveHandler;
  private HistoryMatch match;
  private boolean isSlow;
  /**
   * Frame delay used in slow motion. slow() swaps currentSpeed between this and fastSpeed, and
   * run() passes currentSpeed to pause.pause after each frame.
   */
  private long slowSpeed=400;
  private long fastSpeed = Constants.sleepTime;
  private long  currentSpeed = fastSpeed;
  private Boxer boxer1;
  private Boxer boxer2;
  private JButton pauseJButton;
  JButton slowJButton;
  private JPanel buttonJPanel;
  private boolean isPaused;

  private GameStateViewer viewer;
  private ByteArrayGameStateReceiver rec;
  private boolean isOver = false;
  private JPanel panel;
  private Pause pause;
  /**
   * Builds the viewer around the match's bytes and lays it in the panel returned by getComponent.
   * The button row goes to ControlPanel.setLayer, not into that panel.
   */
  public HistoryViewer(ActionListener fightOverHandler, HistoryMatch match, Image img, Boxer boxer1, Boxer boxer2)
  {
    pause = new Pause();
    this.panel = GUI.createJPanel();
    this.pauseJButton = GUI.createButton(" || ");
    this.buttonJPanel = GUI.createJPanel();
    this.slowJButton = GUI.createButton("Slow motion");
    this.leaveHandler =  fightOverHandler;
    System.out.println("RESULT = "+match.result);
    this.boxer1 = boxer1;
    this.boxer2 = boxer2;
    this.match = match;
    rec = new ByteArrayGameStateReceiver(match.gamesStates);
    MatchDesc desc = new MatchDesc();
    viewer = new GameStateViewer(fightOverHandler, false, desc.scheduledFor, boxer1, boxer2, null, new MatchDesc(), 450);
    viewer.ringImage = img;
    panel.setLayout(new BorderLayout());
    panel.add(viewer,BorderLayout.CENTER);
    JButton fwdJButton = GUI.createButton(">>");
    JButton rewindJButton = GUI.createButton("<<");
    JButton nextRoundJButton = GUI.createButton("Next round");
    JButton prevRoundJButton = GUI.createButton("Prev round");
    JButton stopJButton = GUI.createButton("Stop viewer");
    buttonJPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    buttonJPanel.add(pauseJButton);
    buttonJPanel.add(rewindJButton);
    buttonJPanel.add(fwdJButton);
    buttonJPanel.add(prevRoundJButton);
    buttonJPanel.add(nextRoundJButton);
    buttonJPanel.add(slowJButton);
    buttonJPanel.add(stopJButton);
    slowJButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        slow();
      }
    });
    stopJButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        stopViewer();
      }
    });
    pauseJButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        pause();
      }
    });
    fwdJButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        forward();
      }
    });
    rewindJButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rewind();
      }
    });
    nextRoundJButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        nextRound();
      }
    });
    prevRoundJButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        prevRound();
      }
    });
    ControlPanel.setLayer(buttonJPanel);
  }

  public void setLeaveHandler(ActionListener al)
  {
  	this.leaveHandler = al;
  }

  private void pause()
  {
      isPaused = !isPaused;
      if (isPaused)
        pauseJButton.setLabel(" > ");
      else
        pauseJButton.setLabel(" || ");
      buttonJPanel.repaint();

  }

  public void prevRound()
  {
        // This first step back only reads the round now shown, so the loop below knows which round
        // to leave.
        GameState state = rec.moveBack();
        if (state==null)
          return;
        int round = state.round;
        viewer.forward = false;
        do{
          state = rec.moveBack();
          if (state==null)
            break;
          viewer.newGameState(state);
        }while(! (state.isNewRoundStarted&(state.round<round|state.round==1)));
        viewer.forward = true;

  }
  public void nextRound()
  {
        viewer.forward  = true;
        GameState state = null;
        do{
          state = rec.moveForward();
          if (state==null)
            return;
          viewer.newGameState(state);
        }while(!(state.roundOver)&&!state.matchOver);
  }
  private void stopViewer()
  {
          // Holding the pause flag keeps run() in its wait loop while over() disposes the
          // receiver. Clearing it lets run() leave that loop, see isOver and stop; its own call to
          // over() then returns at once.
          isPaused = true;
          over();
          isPaused = false;
      
  }

  private void slow()
  {
    if (currentSpeed==fastSpeed)
    {
      currentSpeed = slowSpeed;
      slowJButton.setLabel("Normal speed");
    }
    else
    {
      currentSpeed = fastSpeed;
      slowJButton.setLabel("Slow motion");
    }
    update();

  }

  private void forward()
  {
    GameState state = null;
    // Skips ahead 15 states. A null from the receiver is just skipped, so near the end fewer
    // frames move.
    for (int i=0;i<15;i++)
    {
      state = rec.moveForward();
      if (state!=null)
        viewer.newGameState(state);
    }
    presentGameState();
  }
  private void rewind()
  {
    GameState state = null;
    viewer.forward = false;
    for (int i=0;i<15;i++)
    {
      state = rec.moveBack();
       if (state!=null)
        viewer.newGameState(state);
    }
    viewer.forward = true;
    presentGameState();
  }


  public Component getComponent()
  {
    return panel;
  }

  public void run()
  {
    try
    {
      Sounds.audience_bg_loop();
      boolean isPresentation = false;
      while(isOver==false)
      {
        // Polls every 200 ms while paused, so a pause takes effect only between frames.
        while (isPaused)
        {
          try{Thread.sleep(200);}catch(Exception e){}// loop when paused
        }
        GameState state = (GameState)rec.receive();
        // Leaves the result screen when a later replayed state is not the final one, as after a
        // rewind from the end.
        if (isPresentation&&!state.matchOver)
	      {
          	viewer.setResult(null);
            viewer.firstDraw = true;
	        isPresentation = false;
    	}
        // Entered once each time the replay reaches the final state: the result is set, and the
        // next draw starts fresh.
        if (state.matchOver&!isPresentation)
        {
          System.out.println("IS PRESENTATION");
          isPresentation = true;
          viewer.firstDraw = true;
          viewer.setResult(match.result);
          update();
        }

        viewer.newGameState(state);
        presentGameState();
        pause.pause(currentSpeed);
      }
    }
    catch (IOException e){}

    // Reached when the receiver throws IOException or once isOver is set. over() keeps a second
    // call from doing anything.
    over();
  }

  public void update()
  {
  }

  public void presentGameState()
  {
    try
    {
      viewer.presentGameState();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void over()
  {
    // The check and the set happen under the lock, so stopViewer and run() cannot both go on to
    // dispose the receiver and call the leave handler.
    synchronized (this)
    {
      if (isOver)
        return;
      isOver = true;
    }
    rec.dispose();
    Sounds.audience_bg_stop();
    ControlPanel.clear();
    leaveHandler.actionPerformed(null);
  }

}
