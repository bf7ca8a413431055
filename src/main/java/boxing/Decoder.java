/*
 * Undoes a small set of percent-style escapes by applying each encoded/decoded pair to the whole
 * string, in array order.
 */
package boxing;

public class Decoder
{
	protected static String[] encoded = {"%3C","%3E","+","%27","%22","%2B","%3D"};
	protected static String[] decoded = {"<",">"," ","'","\"","+","="};
    
	
	public static String decode(String str)
	{
		// Order matters: "+" turns into a space before "%2B" turns into "+", so an escaped plus
		// stays a plus.
		for (int i=0; i< encoded.length; i++)
		{
			String enc = encoded[i];
			String dec = decoded[i];
			
			str = replaceSubString(str,enc,dec);		
		}
		
		return str;   
	}
      
    /**
     * Copies left to right and jumps past each match, so matches never overlap. For example,
     * replacing "aa" in "aaa" gives one replacement followed by "a".
     */
    public static String replaceSubString(String str, String oldString, String newString)
	{
			int i = 0;
			StringBuffer ret = new StringBuffer();
			int oldLen = oldString.length();
			
			while (i < str.length())
			{
				if (i + oldLen > str.length())
				{
					ret.append(str.substring(i,i+1));
					i = i+1;
					continue;
				}
				
				if (str.substring(i,i+oldLen).equals(oldString))
				{
					ret.append(newString);
					i = i+oldLen;
				}
				else
				{
					ret.append(str.substring(i,i+1));
					i = i+1;	
				}							
			}
			
			return ret.toString();
	}
	
	public static void main(String[]args)
	{
		String str = "<skodkajkag %3D'lak'>\n 2"; 
		System.out.println(str);
		System.out.println(Decoder.decode(str));
	}
}
