/*
 * Escapes the characters that Decoder unescapes, except "=", by replacing each decoded character
 * with its encoded form in array order.
 */
package boxing;

public class Encoder
{
	protected static String[] encoded = {"%2B","%3C","%3E","+","%27","%22"};
	protected static String[] decoded = {"+","<",">"," ","'","\""};


	public static String encode(String str)
	{
		// "+" is escaped first, so the "+" written later for spaces is not escaped again. For
		// example, "a+b c" becomes "a%2Bb+c".
		for (int i=0; i< encoded.length; i++)
		{
			String enc = encoded[i];
			String dec = decoded[i];

			str = replaceSubString(str,dec,enc);
		}
		return str;   
	}

	/**
	 * Uses the same non-overlapping, left-to-right scan as Decoder.replaceSubString.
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
            System.out.println(Encoder.encode("      "));
        }

    
}
