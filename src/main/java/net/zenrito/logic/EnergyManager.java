/*
 * Tracks a boxer's condition during a fight: head and body energy, stamina, punching power,
 * recovery and speed, seeded from the boxer's BoxerInfo by the Boxer constructor. Hits come in
 * through headEnergyLost and bodyEnergyLost, and thrown punches through powerLost; all three drain
 * stamina. regainAll slowly restores energy and punching power, and the amount restored scales
 * with the share of starting stamina left. RegainControl counters pace how often a regain or
 * decrease actually takes effect. Registered EnergyListeners are told of each energy change and
 * power loss.
 */
package net.zenrito.logic;

import boxing.Boxer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * This class controls the energy business
 */
public class EnergyManager
{
  /**
   * The bundle and its four keys are read when each instance is created. A missing key makes
   * getString throw MissingResourceException, and a non-numeric value makes parseFloat throw
   * NumberFormatException.
   */
  ResourceBundle rs=ResourceBundle.getBundle("punchingPower");
  float punchingPowerHead=Float.parseFloat(rs.getString("punchingPowerHead"));
  float punchingPowerBody=Float.parseFloat(rs.getString("punchingPowerBody"));
  float punchingPowerDecrease=Float.parseFloat(rs.getString("punchingPowerDecrease"));
  float staminaIncreaseAfterRound=Float.parseFloat(rs.getString("staminaIncreaseAfterRound"));
  RegainControl regainPunchingPower;
  RegainControl regainPunchingSpeed;
  RegainControl regainStamina;
  RegainControl regainEnergy;
  BoxerInfo boxerInfo;
  /**
   * Paces a stat: the increase side counts calls, while the decrease side builds up amounts
   * against a budget.
   */
  abstract class RegainControl
  {
    float max_increase_count;
    float max_decrease_count;
    float increase_count;
    float decrease_count;
    int count;

    public RegainControl(float max_increase_count, float max_decrease_count)
    {
      this.max_increase_count=max_increase_count;
      this.max_decrease_count=max_decrease_count;
      this.increase_count=max_increase_count;
      this.decrease_count=max_decrease_count;
    }
    /**
     * Fires once every max_increase_count+1 calls. With 2 the counter goes 2, 1, 0, so the third
     * call returns true and resets it. With 0, every call fires.
     */
    public boolean shouldIncrease()
    {
      if(increase_count<=0)
      {

        increase_count=max_increase_count;
        return true;
      }
      else
      {
        increase_count--;
        return false;
      }
    }

    /**
     * With a budget of 20, values 15 and then 10 leave 5 and then -5, so the second call fires and
     * leaves 15. It fires at most once per call, even when value is larger than the whole budget.
     */
    public boolean shouldDecrease(float value)//must really be called many times
    {
      decrease_count-=value;
      if(decrease_count<0)
      {
        decrease_count+=max_decrease_count;
        return true;
      }
      else
      {
        return false;
      }
    }
    public abstract void regain();
    public abstract void decrease(float value);

  }
  /**
   * Only the energy getters apply this floor; the stored energies can go lower.
   */
  float lowestEnergy=-100;
  private float currentHeadEnergy;
  private float currentBodyEnergy;
  private float currentRecovery;
  private float currentStamina;
  private float currentPunchingPower;
  private int currentSpeed;
  Boxer boxer;

  public void setLowestEnergy(float lowestEnergy)
  {
    this.lowestEnergy=lowestEnergy;
  }

  /**
   * Each listener is stored as its own key, so adding it twice still registers it once. The order
   * in which listeners are notified is not defined.
   */
  Hashtable energyListeners=new Hashtable();
  public EnergyManager()
  {
  }
  public EnergyManager(Boxer boxer)
  {
    this.boxerInfo=boxer.getBoxerInfo();


    this.boxer=boxer;
    currentHeadEnergy=boxerInfo.energy;
    currentBodyEnergy=boxerInfo.energy;
    currentRecovery=boxerInfo.recovery;
    currentStamina=boxerInfo.stamina;
    currentPunchingPower=boxerInfo.punchingPower;
    currentSpeed=boxerInfo.speed;


    // regainAll drives this counter, so energy is restored on every third call. Its decrease does
    // nothing.
    regainEnergy=new RegainControl(2,3)
    {
      public void regain()
      {
        if(shouldIncrease())
        {
          increaseEnergy();
        }
      }
      public void decrease(float value)
      {
      }
    };
    regainPunchingPower=new RegainControl(1,4)
    {
      public void regain()
      {
        if(shouldIncrease())
        {
          increasePunchingPower();
        }
      }
      public void decrease(float value)
      {
        decreasePunchingPower(value);
      }
    };

    regainStamina=new RegainControl(0,4)
    {
      public void regain()
      {
        if(shouldIncrease())
        {
          regainStamina();
        }
      }
      public void decrease(float value)
      {
        decreaseStamina(value);
      }
    };

    // Speed drops one step each time the accumulated decrease values use up a budget of 20.
    regainPunchingSpeed=new RegainControl(40,20)
    {
      public void regain()
      {
        if(shouldIncrease())
        {
          increaseSpeed();
        }
      }
      public void decrease(float value)
      {
        if(shouldDecrease(value))
        {
          decreaseSpeed();
        }
      }
    };
  }

  /**
   * Gets the currentSpeed.
   * @return Returns a int
   */
  public int getCurrentSpeed()
  {
    // Inverted, so a faster boxer gives a smaller value: a speed of 7 returns 3.
    return 10-currentSpeed;
  }
  /**
   * Gets the currentStamina.
   * @return Returns a int
   */
  public int getCurrentStamina()
  {
    return (int)currentStamina;
  }
  /** @return true if the boxer isnt able to fight on(fallen) */
  public boolean isDown()
  {
    if(currentHeadEnergy<0) return true;
    if(currentBodyEnergy<0) return true;
    return false;
  }
  public void regainAll()
  {
    regainPunchingPower.regain();
    regainEnergy.regain();
  }
  /** Gets the pct of the stamina the boxer have
   * left of his
   */
  public float getPctOfOrgStamina()
  {
    // For example, 50 left out of 100 returns 0.5. decreaseStamina keeps stamina at 1 or more, so
    // this stays above zero once the boxer has lost stamina.
    return currentStamina/boxerInfo.stamina;
  }
  private void increaseEnergy()
  {
    float headFac=getPctOfOrgStamina();
    // A boxer below zero on either side always regains a full 1 per step, whatever his stamina, so
    // he can get back up.
    if(currentHeadEnergy<0) headFac=1;
    float bodyFac=getPctOfOrgStamina();
    if(currentBodyEnergy<0) bodyFac=1;
    currentHeadEnergy+=headFac;
    currentBodyEnergy+=bodyFac;
    if(currentHeadEnergy>boxerInfo.energy)
    {
      currentHeadEnergy=boxerInfo.energy;
    }
    if(currentBodyEnergy>boxerInfo.energy)
    {
      currentBodyEnergy=boxerInfo.energy;
    }

  }
  private void increaseRecovery()
  {
    currentRecovery++;
    if(currentRecovery>boxerInfo.recovery)
    {
      currentRecovery=boxerInfo.recovery;
    }
  }
  private void increasePunchingPower()
  {
    // Adds between 1 and 2 per step, depending on the stamina fraction, and is capped at the
    // starting power.
    currentPunchingPower=currentPunchingPower+getPctOfOrgStamina()+1;

    if(currentPunchingPower>boxerInfo.punchingPower)
    {
      currentPunchingPower=boxerInfo.punchingPower;
    }
  }
  private void increaseSpeed()
  {
    currentSpeed++;
    if(currentSpeed>boxerInfo.speed)
    {
      currentSpeed=boxerInfo.speed;
    }
  }
  public void powerLost(float power)
  {
    // Zero power returns before any change, so listeners are not called.
    if(power==0) return;
    // For example, power 10 takes 5 times punchingPowerDecrease off punching power, because
    // decreasePunchingPower halves the value. It also takes 0.5 off stamina.
    regainPunchingPower.decrease(power*punchingPowerDecrease);
    decreaseStamina(power);
    checkValues();
    Enumeration e=energyListeners.elements();
    while(e.hasMoreElements())
    {
      EnergyListener l=(EnergyListener)e.nextElement();
      l.powerLost(power, boxer);
    }
  }
  public void energyChanged(float change)
  {
    Enumeration e=energyListeners.elements();
    while(e.hasMoreElements())
    {
      EnergyListener l=(EnergyListener)e.nextElement();
      l.energyChanged(change, boxer);
    }
  }
  public void removeEnergyListener(EnergyListener l)
  {
    energyListeners.remove(l);
  }
  public void addEnergyListener(EnergyListener l)
  {
    energyListeners.put(l, l);
  }
  public int getHighestEnergy()
  {
    if(currentHeadEnergy>currentBodyEnergy)
    {
      return (int)currentHeadEnergy;
    }
    else
    {
      return (int)currentBodyEnergy;
    }
  }
  public int getLowestEnergy()
  {
    if(currentHeadEnergy<currentBodyEnergy)
    {
      return (int)currentHeadEnergy;
    }
    else
    {
      return (int)currentBodyEnergy;
    }
  }
  /**
   * Keeps speed, punching power and recovery at 1 or more after a decrease.
   */
  public void checkValues()
  {
    if(currentSpeed<1)
    {
      currentSpeed=1;
    }
    if(currentPunchingPower<1)
    {
      currentPunchingPower=1;
    }
    if(currentRecovery<1)
    {
      currentRecovery=1;
    }
  }

  public void print()
  {
  }


  private void decreaseSpeed()
  {
    currentSpeed--;
    if(currentSpeed==0)
    {
      currentSpeed=1;
    }
  }

  private void decreasePunchingPower(float value)
  {
    value=value/2;
    currentPunchingPower-=value;
    if(currentPunchingPower<0)
    {
      currentPunchingPower=1;
    }
  }

  private void decreaseStamina(float value)
  {
    // Only one twentieth of the value is taken off stamina, and the result never falls below 1.
    float v=value/20;
    currentStamina-=v;
    if(currentStamina<=0)
    {
      currentStamina=1;
    }
  }
  public void regainStamina()
  {
    // Restores 31% of starting stamina, capped at the starting value.
    currentStamina+=boxerInfo.stamina*0.31F;

    if(currentStamina>boxerInfo.stamina)
    {
      currentStamina=boxerInfo.stamina;
    }
  }

  public void newRound()
  {
    // Works like regainStamina, but the share restored comes from the resource bundle.
    currentStamina+=boxerInfo.stamina*staminaIncreaseAfterRound;

    if(currentStamina>boxerInfo.stamina)
    {
      currentStamina=boxerInfo.stamina;
    }
  }
  private void decreaseRecovery()
  {
    currentRecovery--;
    if(currentRecovery==0)
    {
      currentRecovery=1;
    }
  }

  public void setCurrentPunchingPower(int p)
  {
    currentPunchingPower=p;
  }
  public double getCurrentPunchingPower()
  {
    return currentPunchingPower;
  }
  public float getPunchingPowerForPunch(float punchingPower)
  {
    if(punchingPower==0)
    {
      return 0;
    }
    // The quotient is truncated before use, so power works in steps of 25. A current power of 60
    // gives 2.4, truncated to 2, so a punch of 5 becomes 10; below 25 every punch becomes 0.
    double fac=currentPunchingPower/25.0;
    float p=(float)(punchingPower*((int)fac));

    return p;
  }

  float punchPowerFac=0.1f;

  public void headEnergyLost(float energy)
  {
    // Stamina is drained by the raw value, and only afterwards is the 1.3 boost applied. For
    // example, 10 costs 0.5 stamina, takes 13 times punchingPowerHead off head energy, and sends
    // -13 to listeners.
    decreaseStamina(energy);
    energy*=1.3f;

    currentHeadEnergy-=energy*punchingPowerHead;
    energyChanged(-energy);
  }
  public void bodyEnergyLost(float energy)
  {
    decreaseStamina(energy);
    energy*=1.3f;
    currentBodyEnergy-=energy*punchingPowerBody;
    energyChanged(-energy);
  }

  public void setCurrentHeadEnergy(int energy)
  {
    this.currentHeadEnergy=energy;
  }
  public void setCurrentStamina(int stamina)
  {
    this.currentStamina=stamina;
  }

  public void setCurrentBodyEnergy(int energy)
  {
    this.currentBodyEnergy=energy;
  }

  /**
   * Gets the currentHeadEnergy.
   * @return Returns a int
   */
  public int getCurrentHeadEnergy()
  {

    // Reports at least lowestEnergy, which is -100 unless setLowestEnergy changes it.
    return (int)Math.max(currentHeadEnergy, lowestEnergy);
  }

  /**
   * Gets the currentBodyEnergy.
   * @return Returns a int
   */
  public int getCurrentBodyEnergy()
  {
    return (int)Math.max(currentBodyEnergy, lowestEnergy);
  }

  /**
   * Every two seconds, loads the bundle through the no-argument constructor and prints the head
   * factor; it builds no boxer state.
   */
  public static void main(String[] args) throws Exception
  {
    while(true)
    {
      EnergyManager energyManager=new EnergyManager();
      System.out.println(energyManager.punchingPowerHead);
      Thread.sleep(2000);
    }
  }
}
