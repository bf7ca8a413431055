/*
 * Wraps URLDecoder, turning plus signs and percent escapes back into text.
 */
package renlavia;

import java.net.URLDecoder;

/**
 * URL decoding helper
 * 
 */
public class Decoder {

	
	public static String decode(String str) {
		return URLDecoder.decode(str);
	}

}
