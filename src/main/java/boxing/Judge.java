/*
 * Scores a bout between two boxers. newRound creates fresh tallies and attaches a
 * PointEnergyListener to each boxer's energy manager, and the listeners credit points to the
 * opponent of whichever boxer loses energy. endRound detaches the listeners and stores the round.
 * getScore turns each stored round into a 10-9 or 10-10 score minus deductions, and toXMl writes
 * that score out. The type field decides what a point is worth.
 */
package boxing;

import java.util.Vector;

import net.zenrito.logic.EnergyListener;
import net.seldario.xml.XMLTagBuilder;

public class Judge {
  String       name;
  public static final int  TYPE_COUNT_HIT   = 0;
  public static final int  TYPE_COUNT_POWER = 1;
  public static final int TYPE_COUNT_ALL   = 2;

  int          type;

  Boxer        boxer1;
  Boxer        boxer2;

  /**
   * Both fields are ints, so every fractional amount the listeners add is truncated when it is
   * added.
   */
  class RoundScore {
    int points;
    int deductedPoints;
  }

  /**
   * The constructor registers the listener, so building one starts events flowing. Credit depends
   * on the source argument, not on the boxer field.
   */
  class PointEnergyListener implements EnergyListener {
    Boxer           boxer;

    Vector          points;

    PointEnergyListener(Boxer boxer) {
      boxer.getEnergyManager().addEnergyListener(this);
      this.boxer = boxer;
    }

    public void powerLost(float power, Boxer source) {
      if (type == TYPE_COUNT_ALL) {
        if (source == boxer1) {
          // Only TYPE_COUNT_ALL counts power loss, on top of energy. Example: with points at 3, a
          // power of 12 adds 2.4, and 5.4 truncates to 5.
          boxer2RoundPoints.points += (power / 5);
        } else {
          boxer1RoundPoints.points += (power / 5);
        }
      }
    }

    public void energyChanged(float change, Boxer source) {
      // Only losses score. TYPE_COUNT_HIT adds 1 per loss; the other types add the size of the
      // loss, so a change of -7.5 from 0 gives 7.
      if (change < 0) {
        double point = 0;
        if (type == TYPE_COUNT_HIT) {
          point = 1;
        } else {
          point = Math.abs(change);
        }
        if (source == boxer1) {
          boxer2RoundPoints.points += point;
        } else {
          boxer1RoundPoints.points += point;
        }
      }
    }
  }
  Vector                  boxer1Points       = new Vector();
  Vector                  boxer2Points       = new Vector();
  int                     currentRound;

  public RoundScore       boxer1RoundPoints;
  public RoundScore       boxer2RoundPoints;

  PointEnergyListener     boxer1PointEnergyListener;
  PointEnergyListener     boxer2PointEnergyListener;

  /***************************************************************************
   * newRound
   **************************************************************************/
  public void newRound() {
    // Each newRound must be matched by an endRound before the next newRound, because endRound
    // removes only the latest pair of listeners.
    boxer1RoundPoints = new RoundScore();
    boxer2RoundPoints = new RoundScore();
    boxer1PointEnergyListener = new PointEnergyListener(boxer1);
    boxer2PointEnergyListener = new PointEnergyListener(boxer2);
  }

  /***************************************************************************
   * getName
   **************************************************************************/
  public String getName() {
    return name;
  }

  /***************************************************************************
   * toXML
   **************************************************************************/
  public XMLTagBuilder toXMl() {
    XMLTagBuilder judgeTag = new XMLTagBuilder("judge", false);
    judgeTag.addAttr("name", Encoder.encode(name));

    // Recomputes the score on every call and writes one "r" tag with s1 and s2 for each completed
    // round.
    Score score = getScore();
    for (int i = 0; i < score.boxer1Rounds.size(); i++) {
      XMLTagBuilder roundScore = new XMLTagBuilder("r", false);

      int score1 = ((Integer) score.boxer1Rounds.elementAt(i))
          .intValue();
      int score2 = ((Integer) score.boxer2Rounds.elementAt(i))
          .intValue();
      roundScore.addAttr("s1", new Integer(score1));
      roundScore.addAttr("s2", new Integer(score2));

      judgeTag.addTag(roundScore);
    }
    return judgeTag;
  }

  /***************************************************************************
   * endRound
   **************************************************************************/
  public void endRound() {

    // Removing the listeners first stops later energy events from changing the stored round.
    boxer1.getEnergyManager().removeEnergyListener(
                                                   boxer1PointEnergyListener);
    boxer2.getEnergyManager().removeEnergyListener(
                                                   boxer2PointEnergyListener);

    // The live tally objects are stored, so a deductPoint made between endRound and the next
    // newRound still changes the stored round.
    boxer1Points.addElement(boxer1RoundPoints);
    boxer2Points.addElement(boxer2RoundPoints);
  }

  /***************************************************************************
   * deductPoint
   **************************************************************************/
  public void deductPoint(Boxer boxer) {
    // Any boxer that is not boxer1 is counted as boxer2. Called before the first newRound, this
    // finds null tallies.
    if (boxer1 == boxer) {
      boxer1RoundPoints.deductedPoints++;
    } else {
      boxer2RoundPoints.deductedPoints++;
    }
  }

  /***************************************************************************
   * Constructor
   **************************************************************************/
  public Judge(String name, Boxer boxer1, Boxer boxer2, int type) {
    this.name = name;
    this.type = type;
    this.boxer1 = boxer1;
    this.boxer2 = boxer2;
  }

  /***************************************************************************
   * getScore
   **************************************************************************/
  public Score getScore() {
    Score score = new Score();

    // Only rounds closed by endRound are counted; a round still in progress is left out.
    for (int round = 0; round < boxer1Points.size(); round++) {
      RoundScore roundScore1 = (RoundScore) boxer1Points
          .elementAt(round);
      RoundScore roundScore2 = (RoundScore) boxer2Points
          .elementAt(round);

      int score1 = 0, score2 = 0;

      // Example: points 12 to 8 give 10-9, and one deduction for boxer1 makes it 9-9. The last
      // branch always matches when reached, so no score stays at 0.
      if (roundScore1.points > roundScore2.points) {
        score1 = 10;
        score2 = 9;
      } else if (roundScore1.points < roundScore2.points) {
        score1 = 9;
        score2 = 10;
      } else if (roundScore1.points == roundScore2.points) {
        score1 = 10;
        score2 = 10;
      }

      score1 -= roundScore1.deductedPoints;
      score2 -= roundScore2.deductedPoints;

      score.boxer1Score += score1;
      score.boxer2Score += score2;
      score.boxer1Rounds.addElement(new Integer(score1));
      score.boxer2Rounds.addElement(new Integer(score2));
    }

    return score;

  }
}
