package boxing.xml;

public class Encoder
{	
	private static String amp = "&amp;";
	private static String less_than = "&lt;";
	private static String greater_than = "&gt;";
	private static String quot = "&quot;";
	private static String [] elements = {amp, less_than, greater_than, quot};
	
	/**
	 * Replaces only &, <, > and the double quote; every other character is copied unchanged. For
	 * example, a<"b"& becomes a&lt;&quot;b&quot;&amp;.
	 */
	public static String encode(String str)
	{
		StringBuffer result = new StringBuffer();
						
		for (int s = 0; s < str.length(); s++)
		{
			String c = ""+str.charAt(s);
			if (c.equals("&")) c=amp;
			else if (c.equals("<")) c=less_than;
			else if (c.equals(">")) c=greater_than;
			else if (c.equals("\"")) c=quot;
			result.append(c);			
		}		
		return result.toString();		
	}			
}
