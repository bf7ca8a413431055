package boxing;

/**
 * Sound that can be played once, looped or stopped.
 */
public interface ISound {
  /**
   * Returns true if the sound could be played
   */
  public boolean play();

  public void stop();

  public void loop();

}
