/*
 * Gives the current date and time, read fresh at every call.
 */
package net.seldario.date;

import java.util.Date;

public class Watch
{
  public static Date getCurrentDate()
  {
    return new Date();
  }
}
