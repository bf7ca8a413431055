/*
 * Converts between Date values and short month-day-time strings, shifting each by a
 * caller-supplied millisecond offset. Output uses one settable format, and input is tried against
 * a fixed list of patterns.
 */
package boxing.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class DateParser
{
	/**
	 * Tried in order by parseDate. Neither pattern holds a year, so a parsed date gets its year
	 * set afterwards.
	 */
	String [] patterns ={"MMM'-'d HH:mm", "M'-'d HH:mm"};
	SimpleDateFormat currentDateFormat = new SimpleDateFormat(patterns[0]);


	public void setCurrentDateFormat(String format)
	{
		currentDateFormat = new SimpleDateFormat(format);
	}

	public Vector examples()
	{
		Vector v = new Vector();
		Date d = new Date();
		for (int i=0;i<patterns.length;i++)
		{
			String p = patterns[i];
			SimpleDateFormat df = new SimpleDateFormat(p);
			v.addElement(df.format(d));
		}
		return v;
	}



	public String formatDate(Date date, long timeDiff)
	{
		Date date2 = new Date(date.getTime()+timeDiff);
		return currentDateFormat.format(date2);
	}

	public static void main(String[] args)
	{
		DateParser dateParser = new DateParser();
		dateParser.setCurrentDateFormat("MMM. d-yyyy");
		System.out.println(dateParser.formatDate(new Date(),0));

	}

	/**
	 * Returns the first pattern's successful parse, shifted by timeDiff and given the current
	 * year. Returns null if every pattern throws.
	 */
	public Date parseDate(String dateString, long timeDiff)
	{
		Date date = null;
		for (int i=0;i<patterns.length;i++)
		{
			SimpleDateFormat sd = new SimpleDateFormat(patterns[i]);
			try
			{
				date = sd.parse(dateString);
				date.setTime(date.getTime()+timeDiff);
				date.setYear(new Date().getYear()); // default to current year
				return date;
			}
			catch (Exception e)
			{
				continue;
			}
		}
		return null;
	}



}
