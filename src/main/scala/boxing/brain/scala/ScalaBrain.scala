/*
 * Steers boxer1 against boxer2 as a player control. getControl returns control 6 while the boxers
 * are more than 200 apart on x, and otherwise asks getMove. getMove replays boxer1's current move
 * unless getCurrentMove clears it. In that case it picks, with a 10% chance, a random punch that
 * would land, or else a defence judged from the opponent's landing punches. Move names are matched
 * by substring throughout, and currentMove and lastMove carry state from one getCurrentMove call
 * to the next.
 */
package boxing.brain.scala

import boxing.Match
import boxing.Boxer
 
import boxing.brain.BrainHelper
 
import boxing.Move
 
 
class ScalaBrain(boxer1:Boxer, boxer2:Boxer, fight:Match) extends  boxing.IPlayerControl {
  import collection.JavaConversions._

  /**
   * Shared by every connect check in this class, so all of them judge hits the same way.
   */
  val brainHelper = new BrainHelper();
  override def close() {
    
  }

   // Both are rewritten by getCurrentMove; lastMove only changes when a move survives the filters,
   // so it keeps the last kept move across cleared calls.
   var currentMove:Move = null
  var lastMove:Move = null
  /**
   * Returns boxer1's move only when none of the tests clears it, so a null result tells getMove to
   * choose a new punch or defence. The repeat check compares against lastMove with ==, which in
   * Scala calls equals.
   */
  def getCurrentMove():Move = {
  
    currentMove = boxer1.getCurrentMove()
 
    if (currentMove.isMove()) {
      println("SI MOVE MAKE NULL")
      currentMove = null;
    } else 
    if (currentMove.hasFinished()) { 
     println("**HAS FINISHED " + currentMove)
      currentMove = null; 
    } else if (currentMove.isBlocked()) {
        currentMove = null;
    } else if (currentMove.isBlock()) {
        currentMove = null;
    } else  if (currentMove.isMove() & currentMove.getCurrentPartialMove().isPowerSupply())   {
        currentMove = null;
    } else if  (currentMove.getCurrentPartialMove().getPower()>0) {
        currentMove = null; 
    }  else if (currentMove == lastMove & currentMove.getCurrentPartialMove().isPowerSupply()) {
        currentMove = null;
    }
    
    if (currentMove!=null) {lastMove = currentMove;}
     currentMove;
    
  }
  
  /**
   * Draws uniformly from the punches that would land on boxer2's current move and looks the name
   * up in boxer1's moves.
   */
  def getPunch():Move = {
    val punches = getPunchesThatConnects(boxer1, boxer2);
    val p = getRandom(punches);
    getMove(p.asInstanceOf[String]); 
  }
  
  
  /**
   * Starts from "crossedarms" and keeps it whenever boxer1 is not upright. If boxer1 is already in
   * the guard it would choose, it walks instead. In the hook or uppercut case, "walking_forward"
   * appears twice in a list of three, so it is picked about 2 out of 3 times.
   */
  def getBestDefence(punches: List[String]):String = {
    
    var r:String = null;
    r = "crossedarms";
    if (isUpright(boxer1)) {
      if (contains(punches,"cross") | contains(punches,"jab")) {
        r = "coverup";
        if (isBlocking(boxer1)) {
          r = getRandom(List("walking_forward", "walking_back")).asInstanceOf[String];
        }
      } else if (contains(punches, "uppercut") | contains(punches, "hook")) {
        r = "crossedarms";
        if (isCrossedarms(boxer1)) {
          r = getRandom(List("walking_forward", "walking_forward", "walking_back")).asInstanceOf[String];
        }
      }
    } 
    return r;
  }
  
  /**
   * Tests substrings, so "lefthook" counts for "hook" and "longuppercut" counts for "uppercut".
   */
  def contains(l : List[String], s:String):Boolean = {
    l.find(_.contains(s)).size >0;
  }
  
  def getDefense():Move = {
    val oppPunches = getPunchesThatConnects(boxer2, boxer1);
    val d = getBestDefence(oppPunches);
    if (d==null) null; else getMove(d); 
  }
  
  /**
   * Pairs each landing opponent punch with every available defence that protects against it, draws
   * one pair at random and keeps its defence name. notConnects is only printed.
   */
  def getDefense2():Move = {
    val oppPunches = getPunchesThatConnects(boxer2, boxer1);
    var defences = getAvailableDefenses(boxer1);

    val defenceList = oppPunches.map (protectsAgainst(defences, _)).flatMap(x=>x);

    val notConnects = findDoesNotConnect (toMoves(boxer2,oppPunches), toMoves(boxer1,defences));
      println("AVAILABLE DEFENCES= = " + defences)
      println("PUNCHLIST = = " + oppPunches)
     println("DEFENCELIST = " + defenceList)
     println("NOT CONNECTS = " + notConnects)
    val merged = defenceList;
    val d = getRandom(merged);
    println("MERGED= " + defenceList)  
    if (d==null) null; else getMove(d.asInstanceOf[(String,String)]._1);
  }
  
  /**
   * Walks every punch against every defence, skipping nulls, and records (defence, punch) name
   * pairs that would not connect; for 2 punches and 3 defences that is 6 checks.
   */
  def findDoesNotConnect(punches:List[Move], moves: List[Move]):List[(String,String)] = {
      var result = new collection.mutable.ListBuffer[(String,String)](); 
      for (punch <- punches; defence <- moves) {
       if (punch!=null) {if (defence!=null){
            if (!doesPunchConnect(punch, defence)) {  
               
              println("DOES NOT CONNECT " + punch + " " + defence);
              result += ((defence.getName(), punch.getName()));
            }
          }
        }
      }
      result.toList;
  }
    
  def doesPunchConnect(punch:Move, move:Move):java.lang.Boolean = {
    
     return brainHelper.doesPunchConnect(punch, move);   
  }
  
   def protectsAgainst(defence: List[String], punch:String):List[(String,String)] = {
    defence.filter(protectsAgainst(punch, _)).map((_, punch));
  }
  
  def toMoves(boxer : Boxer, moveNames:List[String]):List[Move] = {
    moveNames.map((boxer.getMove(_)))
  }
  
  /**
   * Both names are looked up in boxer1's moves. A punch name that is not found counts as protected
   * against.
   */
  def protectsAgainst(punch:String, defence:String):Boolean={
    val punchMove = getMove(punch);
    val defenceMove = getMove(defence);
    if (punchMove==null) {println("NOT FOUND MOVE :" + punch);true} else 
    defenceMove.protectsAgaints(punchMove);
  }
  
  
  /**
   * math.random lies in [0,1), so the index stays below size; with 3 items, 0.7 gives 2.1, so
   * index 2. An empty list gives null.
   */
  def getRandom(l: List[Any]): Any = {
    if (l.size>0) {
     val i = (math.random * l.size).toInt
     l(i)
    } else null;
  }



  /**
   * Returns 0 when neither a kept move nor a new choice exists; otherwise it returns the chosen
   * move's first control.
   */
  def getMove():Int = {
    var control:Int = 0;
    var move:Move = getCurrentMove;
 
    if (move==null) {
      if (math.random<0.1) {
        move = getPunch();
        println("GOT NEW PUNCH " + move);
      } else { move = getDefense();}     
      
    }  else control = move.getFirstControl();
    
    

    if (move!=null) control = move.getFirstControl();
    return control;
  }
  
   override def getControl():Int = {

    var control:Int = 0;
    if (math.abs(boxer1.getX()-boxer2.getX())>200) {
     control  = 6; 
    } else {
     control  = getMove(); 
    }

    return control;
  }

  def canBoxerHitWith(punchName: String, b1: Boxer, b2: Boxer): Boolean = {
    val punch = b1.getMove(punchName);
    if (punch.isPunch()) {

    }
    return false;
  }

  /**
   * Gives an empty list unless the boxer is upright, since only then are any punches offered.
   */
  def getPunchesThatConnects(boxer : Boxer, opp : Boxer):List[String] = {
    getAvailablePunches(boxer).filter(x => brainHelper.doesPunchConnect(boxer.getMove(x), (opp.getCurrentMove())));
  }
  
  def getAvailablePunches(boxer : Boxer):List[String] = {
    var opt = boxer.getCurrentMove().getName();
    var moves = List[String]();
    if (isUpright(boxer.getCurrentMove().getName())) {
      moves =  List("jab", "cross", "shortuppercut", "corkscrew", "lefthook", "longuppercut");
    }
    return moves;
  }
  
  /**
   * The bobbing check runs second, so a name matching both tests gets only "bob" and
   * "normalstance".
   */
  def getAvailableDefenses(boxer : Boxer):List[String] = {
    var opt = boxer.getCurrentMove().getName();
    var moves = List[String]();
    
    var move = boxer.getCurrentMove().getName();
    if (isUpright(move)) {
      moves =  List("coverup", "snapback", "walking_forward", "walking_back","normalstance", "crossedarms", "bob");
    }
    if (isBobbing(move)) {
    println("**********************IS BOBBING")
    moves = List("bob", "normalstance");
    }
    
    return moves;
  }
  
  def isBlocking(boxer:Boxer) : Boolean = {
    return boxer.getCurrentMove().getName().contains("coverup");
  }
  
  def isCrossedarms(boxer:Boxer) : Boolean = {
    return boxer.getCurrentMove().getName().contains("crossedarms");
  }
  
  def isUpright(boxer:Boxer):Boolean = {
    return isUpright(boxer.getCurrentMove().getName());
  }
  
  /**
   * Accepts both "crossed_arms" and "crossedarms". The non-short-circuit | evaluates every test.
   */
  def isUpright(name:String):Boolean = {

    return name.contains("walking_forward") | name.contains("walking_back") | name.contains("coverup") | name.contains("crossed_arms") | name.contains("normalstance")| name.contains("crossedarms");
  }
  
  def isBobbing(name:String):Boolean = {
    return name.contains("bob");
  }
   
  /**
   * Lists the punch names reachable from boxer2's current partial move; JavaConversions turns the
   * Java collection into a Scala one.
   */
  def getOppPunches():Iterator[String] = {
      boxer2.getCurrentMove().getCurrentPartialMove().getPossibleMoves().getPunches().toIterator.map (_.getName());
    }
   
  /**
   * The lookup for boxer1's own moves, also used for the punch names in protectsAgainst.
   */
  def getMove(name:String):Move = {
     boxer1.getMove(name);
  }
  
  def getOppMove(name:String):Move = {
     boxer2.getMove(name);
  }   
  
  def getOppDefenses():Iterator[String] = {
      boxer2.getCurrentMove().getCurrentPartialMove().getPossibleMoves().getDefence().toIterator.map (_.getName());
  }
     
    def getPunches():Iterator[String] = {
      boxer1.getCurrentMove().getCurrentPartialMove().getPossibleMoves().getPunches().toIterator.map (_.getName());
    }
   
  def getDefenses():Iterator[String] = {
      boxer1.getCurrentMove().getCurrentPartialMove().getPossibleMoves().getDefence().toIterator.map (_.getName());
  }
   
  
  override def isClosed():Boolean = {return false};
   
}
