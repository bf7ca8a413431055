package net.seldario.date;

import java.text.SimpleDateFormat;
import java.util.Date;

import boxing.date.DateParser;

public class DateFormater
{
  /** The date moved by diff milliseconds, for display. */
  public static String dateAndTime(Date date,long diff)
  {
    return new DateParser().formatDate(date,diff);
  }

  /** The date moved by diff milliseconds, as a database date and time. */
  public static String simpleUSTimeStamp(Date date,long diff)
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date.getTime()+diff));
  }
}
