/*
 * Wraps an AudioClip with an optional minimum gap between plays, counted in whole seconds.
 */
package boxing;

import java.applet.AudioClip;

public class TimedAudioClip implements ISound {

    AudioClip clip;

    int seconds = -1;

    long lastPlay = System.currentTimeMillis();

    public TimedAudioClip(AudioClip clip, int seconds) {
        this.clip = clip;
        this.seconds = seconds;
    }

    public void stop() {
        clip.stop();
    }

    public void loop() {
        clip.loop();
    }

    /**
     * Reports whether a gap is configured, not whether audio is playing.
     */
    public boolean isPlaying() {
        if (seconds == -1)
            return false;
        return true;
    }

    /**
     * With seconds at -1, each call plays on a new thread and returns true. Otherwise it plays
     * only after at least seconds whole seconds since lastPlay, which starts at construction. For
     * example, with seconds set to 2, a call 1.9 s later computes 1 and returns false.
     */
    public boolean play() {
        if (seconds == -1) {
            
            Thread t = new Thread() {
              public void run() {
                  clip.play();
              }
            };
            t.start();

            return true;
        }

        long time = System.currentTimeMillis();
        long s = (time - lastPlay) / 1000;
        if (s >= seconds) {
            lastPlay = System.currentTimeMillis();
            clip.play();
            return true;
        }
        return false;

    }
}
