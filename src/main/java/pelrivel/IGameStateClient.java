/*
 * Contract for a client that receives serialized game-state bytes and can be disposed and checked
 * for closure.
 */
package pelrivel;

public interface IGameStateClient {
	void sendState(byte[] data) throws Exception;

	void dispose();

	String getUsername();

	boolean isClosed();

}
