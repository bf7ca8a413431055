/*
 * Wraps URLEncoder, turning spaces into plus signs and escaping other characters.
 */
package renlavia;

import java.net.URLEncoder;

/**
 * URL encoding helper
 * 
 */
public class Encoder {

	public static String encode(String str) {
		return URLEncoder.encode(str);
	}
}
