/*
 * Receives progress text, one message per call.
 */
package boxing;

public interface ProgressIndicator {
	public void addMessage(String s);
}
