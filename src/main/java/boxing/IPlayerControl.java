/*
 * Source of player input: getControl reads one control code and can throw IOException, and close
 * ends the source.
 */
package boxing;

import java.io.IOException;

public interface IPlayerControl {

  public int getControl() throws IOException;

  public void close();

  public boolean isClosed();
}
