package net.zenrito.logic;

import java.io.Serializable;

/**
 * Serializable match descriptor. Fields are public alongside their accessors, and isRetro has no
 * getter or setter, so it is only read and written directly.
 */
public class MatchDesc implements Serializable
{

  public String user1;
  public String user2;

  /**
   * scheduledFor and sleepTime are plain ints with no unit or range enforced here.
   */
  public int scheduledFor;
  public int gameid;
  public int sleepTime;
  public boolean isCanceled;
  public boolean isRetro;

  public int current_round;

  public String toString()
  {
    // Game 12 between u1 and u2 in round 3 prints "12 : u1 vs u2 round 3", and an unset user
    // prints as "null".
    return gameid+" : "+user1+" vs "+user2+" round "+current_round;
  }
  /**
   * Gets the gameid.
   * @return Returns a int
   */
  public int getGameid()
  {
    return gameid;
  }

  /**
   * Sets the gameid.
   * @param gameid The gameid to set
   */
  public void setGameid(int gameid)
  {
    this.gameid = gameid;
  }

  /**
   * Gets the current_round.
   * @return Returns a int
   */
  public int getCurrent_round()
  {
    return current_round;
  }

  /**
   * Sets the current_round.
   * @param current_round The current_round to set
   */
  public void setCurrent_round(int current_round)
  {
    this.current_round = current_round;
  }

  /**
   * Gets the canceled.
   * @return Returns a boolean
   */
  public boolean isCanceled()
  {
    return isCanceled;
  }

  /**
   * Sets the canceled.
   * @param isCanceled The isCanceled to set
   */
  public void setCanceled(boolean isCanceled)
  {
    this.isCanceled = isCanceled;
  }

  /**
   * Gets the scheduledFor.
   * @return Returns a int
   */
  public int getScheduledFor()
  {
    return scheduledFor;
  }

  /**
   * Sets the scheduledFor.
   * @param scheduledFor The scheduledFor to set
   */
  public void setScheduledFor(int scheduledFor)
  {
    this.scheduledFor = scheduledFor;
  }

  /**
   * Gets the sleepTime.
   * @return Returns a int
   */
  public int getSleepTime()
  {
    return sleepTime;
  }

  /**
   * Sets the sleepTime.
   * @param sleepTime The sleepTime to set
   */
  public void setSleepTime(int sleepTime)
  {
    this.sleepTime = sleepTime;
  }

  /**
   * Gets the user1.
   * @return Returns a String
   */
  public String getUser1()
  {
    return user1;
  }

  /**
   * Sets the user1.
   * @param user1 The user1 to set
   */
  public void setUser1(String user1)
  {
    this.user1 = user1;
  }

  /**
   * Gets the user2.
   * @return Returns a String
   */
  public String getUser2()
  {
    return user2;
  }

  /**
   * Sets the user2.
   * @param user2 The user2 to set
   */
  public void setUser2(String user2)
  {
    this.user2 = user2;
  }

}
