/*
 * Static synchronized logging calls. The String overload is the sink, and the Exception overload
 * turns the full stack trace into text and passes it on.
 */
package boxing.httptunneling;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Log {
	// Logging output is disabled; messages are discarded.
	public static synchronized void Log(String message) {
	}
	
	/**
	 * An exception while rendering the trace is swallowed, so it does not reach the caller.
	 */
	public static synchronized void Log(Exception exception) {
		try {
			StringWriter w = new StringWriter();
			exception.printStackTrace(new PrintWriter(w));
			Log(w.toString());
		} catch (Exception ex) {
		}
	}
}
