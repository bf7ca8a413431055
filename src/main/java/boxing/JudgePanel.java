/*
 * Runs three Judges on the same bout, one for each counting type (hits, power, all), and passes
 * every round boundary and deduction to all three so their tallies stay aligned. getScoreCard
 * collects each judge's Score. toXML builds an "sc" tag that names both boxers by encoded id and
 * then adds each judge's round tags.
 */
package boxing;

import net.seldario.xml.XMLTagBuilder;

public class JudgePanel {
  Judge  judge1;
  Judge  judge2;
  Judge  judge3;

  Boxer  boxer1;
  Boxer  boxer2;

  public JudgePanel(Boxer boxer1, Boxer boxer2) {
    judge1 = new Judge("judge1", boxer1, boxer2,
                       Judge.TYPE_COUNT_HIT);
    judge2 = new Judge("judge2", boxer1, boxer2,
                       Judge.TYPE_COUNT_POWER);
    judge3 = new Judge("judge3", boxer1, boxer2,
                       Judge.TYPE_COUNT_ALL);
    this.boxer1 = boxer1;
    this.boxer2 = boxer2;

  }

  public XMLTagBuilder toXML() {
    XMLTagBuilder scoreCard = new XMLTagBuilder("sc", false);

    XMLTagBuilder name1 = new XMLTagBuilder("ply1", false);
    XMLTagBuilder name2 = new XMLTagBuilder("ply2", false);

    name1.addAttr("username",
                  Encoder.encode(boxer1.getBoxerInfo().id));
    name2.addAttr("username",
                  Encoder.encode(boxer2.getBoxerInfo().id));

    scoreCard.addTag(name1);
    scoreCard.addTag(name2);
    scoreCard.addTag(judge1.toXMl());
    scoreCard.addTag(judge2.toXMl());
    scoreCard.addTag(judge3.toXMl());

    return scoreCard;
  }

  public void deductPoint(Boxer boxer) {
    judge1.deductPoint(boxer);
    judge2.deductPoint(boxer);
    judge3.deductPoint(boxer);
  }

  /**
   * newRound and endRound must come in pairs, as Judge requires; each call goes to all three
   * judges.
   */
  public void newRound() {
    judge1.newRound();
    judge2.newRound();
    judge3.newRound();
  }

  public void endRound() {
    judge1.endRound();
    judge2.endRound();
    judge3.endRound();
  }

  public ScoreCard getScoreCard() {
    ScoreCard card = new ScoreCard();
    card.judge1Score = judge1.getScore();
    card.judge2Score = judge2.getScore();
    card.judge3Score = judge3.getScore();
    return card;
  }
}
