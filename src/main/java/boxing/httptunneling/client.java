/*
 * Command-line helpers. main only constructs a RemoteResources, and readError prints an input
 * stream to standard output line by line until the stream ends.
 */
package boxing.httptunneling;

import boxing.server.RemoteResources;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class client {
	public static void main(String[] args) throws Exception {
		RemoteResources rr = new RemoteResources();
	}
	
	public static void readError(InputStream in) throws IOException {
		DataInputStream datain = new DataInputStream(in);
		
		while (true) {
			// DataInputStream.readLine returns null only at the end of the stream, which ends the
			// loop. It turns each byte into one char, with no charset.
			String str = datain.readLine();
			if (str == null) break;
			System.out.println(str);
		}
	}
}
