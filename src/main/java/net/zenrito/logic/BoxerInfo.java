package net.zenrito.logic;

import java.awt.Color;
import java.io.Serializable;
import java.util.Comparator;

/**
 * Serializable record of one boxer's attributes and fight record. Every field except level is
 * public, so direct writes and the setters change the same state. No serial version id is
 * declared, so adding, removing or retyping a field stops instances serialized earlier from being
 * read back.
 */
public class BoxerInfo implements Serializable, Comparator, Comparable
{
  public int compare(Object o1, Object o2)
  {
    return 0;

  }


  /**
   * Shows the boxer's name. Name has no default, so this gives null until a name is set.
   */
  public String toString()
  {
    return name;

  }

  public int getRank()
  {
    return 0;
  }

  public int getRatingPoints()
  {
    return 0;
  }

  public int compareTo(Object arg0)
  {
    return 0;
  }

  /**
   * These initial values apply to every new instance; the no-argument constructor sets nothing
   * else.
   */
  public String  movesCollection="moves.xml";
  public String name;
  /**
   * id starts empty rather than null, unlike name, faceName, moves, color and hairColor.
   */
  public String id="";

  /**
   * The record counters are never checked; their setters accept any int, including negatives.
   */
  public int won;
  public int lost;
  public int draw;
  public int ko;
  public int winning_streak;
  public int defences;
  /**
   * A new boxer counts as a member until setMember(false) is called.
   */
  public boolean isMember = true;
  public boolean isPlayer;
  /**
   * Belt and shoe colors have defaults, but trunksColor stays null until it is set.
   */
  public java.awt.Color beltColor=Color.yellow;

  public String password = "";
  /**
   * Speed defaults to 0. EnergyManager reports speed as 10 minus its current value and checkValues
   * lifts that value to at least 1. A 0 here therefore reads as 10 at first and as 9 after the
   * first power loss.
   */
  public int speed;
  /**
   * EnergyManager copies energy, stamina, punching power, recovery and speed at construction. It
   * uses them both as starting values and as caps, so head and body energy each start at 70 and
   * never regain above it.
   */
  public int energy = 70;
  public int stamina  = 100;
  public int punchingPower = 100;
  public int recovery = 5;
  public boolean isComputer;

  public boolean isRemotePlayer;
  public boolean isAdmin;

  public int agr=0;

  /**
   * level is private, so it is read and written only through getLevel and setLevel.
   */
  private int level=0;
  public String faceName;
  public String moves;
  public Color trunksColor;
  public String color;
  public String hairColor;
  public java.awt.Color shoeColor=Color.blue;

  public BoxerInfo()
  {

  }

  /**
   * Gets the agr.
   * @return Returns a int
   */
  public int getAgr()
  {
    return agr;
  }

  /**
   * Sets the agr.
   * @param agr The agr to set
   */
  public void setAgr(int agr)
  {
    this.agr = agr;
  }

  /**
   * Gets the beltColor.
   * @return Returns a java.awt.Color
   */
  public java.awt.Color getBeltColor()
  {
    return beltColor;
  }

  /**
   * Sets the beltColor.
   * @param beltColor The beltColor to set
   */
  public void setBeltColor(java.awt.Color beltColor)
  {
    this.beltColor = beltColor;
  }

  /**
   * Gets the color.
   * @return Returns a String
   */
  public String getColor()
  {
    return color;
  }

  /**
   * Sets the color.
   * @param color The color to set
   */
  public void setColor(String color)
  {
    this.color = color;
  }

  /**
   * Gets the defences.
   * @return Returns a int
   */
  public int getDefences()
  {
    return defences;
  }

  /**
   * Sets the defences.
   * @param defences The defences to set
   */
  public void setDefences(int defences)
  {
    this.defences = defences;
  }

  /**
   * Gets the draw.
   * @return Returns a int
   */
  public int getDraw()
  {
    return draw;
  }

  /**
   * Sets the draw.
   * @param draw The draw to set
   */
  public void setDraw(int draw)
  {
    this.draw = draw;
  }

  /**
   * Gets the energy.
   * @return Returns a int
   */
  public int getEnergy()
  {
    return energy;
  }

  /**
   * Sets the energy.
   * @param energy The energy to set
   */
  public void setEnergy(int energy)
  {
    this.energy = energy;
  }

  /**
   * Gets the faceName.
   * @return Returns a String
   */
  public String getFaceName()
  {
    return faceName;
  }

  /**
   * Sets the faceName.
   * @param faceName The faceName to set
   */
  public void setFaceName(String faceName)
  {
    this.faceName = faceName;
  }

  /**
   * Gets the hairColor.
   * @return Returns a String
   */
  public String getHairColor()
  {
    return hairColor;
  }

  /**
   * Sets the hairColor.
   * @param hairColor The hairColor to set
   */
  public void setHairColor(String hairColor)
  {
    this.hairColor = hairColor;
  }

  /**
   * Gets the id.
   * @return Returns a String
   */
  public String getId()
  {
    return id;
  }

  /**
   * Sets the id.
   * @param id The id to set
   */
  public void setId(String id)
  {
    this.id = id;
  }

  /**
   * Gets the isAdmin.
   * @return Returns a boolean
   */
  public boolean isAdmin()
  {
    return isAdmin;
  }

  /**
   * Sets the isAdmin.
   * @param isAdmin The isAdmin to set
   */
  public void setAdmin(boolean isAdmin)
  {
    this.isAdmin = isAdmin;
  }

  /**
   * Gets the isComputer.
   * @return Returns a boolean
   */
  public boolean isComputer()
  {
    return isComputer;
  }

  /**
   * Sets the isComputer.
   * @param isComputer The isComputer to set
   */
  public void setComputer(boolean isComputer)
  {
    this.isComputer = isComputer;
  }

  /**
   * Gets the isMember.
   * @return Returns a boolean
   */
  public boolean isMember()
  {
    return isMember;
  }

  /**
   * Sets the isMember.
   * @param isMember The isMember to set
   */
  public void setMember(boolean isMember)
  {
    this.isMember = isMember;
  }

  /**
   * Gets the isRemotePlayer.
   * @return Returns a boolean
   */
  public boolean isRemotePlayer()
  {
    return isRemotePlayer;
  }

  /**
   * Sets the isRemotePlayer.
   * @param isRemotePlayer The isRemotePlayer to set
   */
  public void setRemotePlayer(boolean isRemotePlayer)
  {
    this.isRemotePlayer = isRemotePlayer;
  }

  /**
   * Gets the knockouts.
   * @return Returns a int
   */
  public int getKo()
  {
    return ko;
  }

  /**
   * Sets the knockouts.
   * @param knockouts The knockouts to set
   */
  public void setKo(int knockouts)
  {
    this.ko = knockouts;
  }

  /**
   * Gets the level.
   * @return Returns a int
   */
  public int getLevel()
  {
    return level;
  }

  /**
   * Sets the level.
   * @param level The level to set
   */
  public void setLevel(int level)
  {
    this.level = level;
  }

  /**
   * Gets the lost.
   * @return Returns a int
   */
  public int getLost()
  {
    return lost;
  }

  /**
   * Sets the lost.
   * @param lost The lost to set
   */
  public void setLost(int lost)
  {
    this.lost = lost;
  }

  /**
   * Gets the moves.
   * @return Returns a String
   */
  public String getMoves()
  {
    return moves;
  }

  /**
   * Sets the moves.
   * @param moves The moves to set
   */
  public void setMoves(String moves)
  {
    this.moves = moves;
  }

  /**
   * Gets the movesCollection.
   * @return Returns a String
   */
  public String getMovesCollection()
  {
    return movesCollection;
  }

  /**
   * Sets the movesCollection.
   * @param movesCollection The movesCollection to set
   */
  public void setMovesCollection(String movesCollection)
  {
    this.movesCollection = movesCollection;
  }

  /**
   * Gets the name.
   * @return Returns a String
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets the name.
   * @param name The name to set
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Gets the password.
   * @return Returns a String
   */
  public String getPassword()
  {
    return password;
  }

  /**
   * Sets the password.
   * @param password The password to set
   */
  public void setPassword(String password)
  {
    this.password = password;
  }

  /**
   * Gets the punchingPower.
   * @return Returns a int
   */
  public int getPunchingPower()
  {
    return punchingPower;
  }

  /**
   * Sets the punchingPower.
   * @param punchingPower The punchingPower to set
   */
  public void setPunchingPower(int punchingPower)
  {
    this.punchingPower = punchingPower;
  }

  /**
   * Gets the recovery.
   * @return Returns a int
   */
  public int getRecovery()
  {
    return recovery;
  }

  /**
   * Sets the recovery.
   * @param recovery The recovery to set
   */
  public void setRecovery(int recovery)
  {
    this.recovery = recovery;
  }


  /**
   * Gets the shoeColor.
   * @return Returns a java.awt.Color
   */
  public java.awt.Color getShoeColor()
  {
    return shoeColor;
  }

  /**
   * Sets the shoeColor.
   * @param shoeColor The shoeColor to set
   */
  public void setShoeColor(java.awt.Color shoeColor)
  {
    this.shoeColor = shoeColor;
  }

  /**
   * Gets the speed.
   * @return Returns a int
   */
  public int getSpeed()
  {
    return speed;
  }

  /**
   * Sets the speed.
   * @param speed The speed to set
   */
  public void setSpeed(int speed)
  {
    this.speed = speed;
  }

  /**
   * Gets the stamina.
   * @return Returns a int
   */
  public int getStamina()
  {
    return stamina;
  }

  /**
   * Sets the stamina.
   * @param stamina The stamina to set
   */
  public void setStamina(int stamina)
  {
    this.stamina = stamina;
  }

  /**
   * Gets the trunksColor.
   * @return Returns a java.awt.Color
   */
  public Color getTrunksColor()
  {
    return trunksColor;
  }

  /**
   * Sets the trunksColor.
   * @param trunksColor The trunksColor to set
   */
  public void setTrunksColor(Color trunksColor)
  {
    this.trunksColor = trunksColor;
  }

  /**
   * Gets the winning_streak.
   * @return Returns a int
   */
  public int getWinning_streak()
  {
    return winning_streak;
  }

  /**
   * Sets the winning_streak.
   * @param winning_streak The winning_streak to set
   */
  public void setWinning_streak(int winning_streak)
  {
    this.winning_streak = winning_streak;
  }

  /**
   * Gets the won.
   * @return Returns a int
   */
  public int getWon()
  {
    return won;
  }

  /**
   * Sets the won.
   * @param won The won to set
   */
  public void setWon(int won)
  {
    this.won = won;
  }

}
