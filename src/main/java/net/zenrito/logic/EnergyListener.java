package net.zenrito.logic;

import boxing.Boxer;

/**This listener listens for changes in energy level of a boxer*/
public interface EnergyListener
{
  /**
   * Hits send a negative change that is already multiplied by 1.3.
   */
  public void energyChanged(float change, Boxer boxer);
  public void powerLost(float power, Boxer boxer);
}
