/*
 * Plays one sound through several TimedAudioClip copies of the same resource, so up to
 * maximumClipsPlaying instances can overlap. play can also enforce a minimum number of whole
 * seconds between starts.
 */
package boxing;

import java.applet.Applet;
import java.util.Vector;

public class MultipleAudioClip implements ISound {
	Vector clips = new Vector();
	/**
	 * -1 would disable the minimum gap, but the constructor always replaces it with its argument.
	 */
	int timeBetweenClips = -1;
	/**
	 * Starts at construction time, so the first play also has to wait out the minimum gap.
	 */
	long lastPlay = System.currentTimeMillis();
	
	public MultipleAudioClip(String name, Applet app, int duration, int minimumTimeBetweenClipsInSeconds, int maximumClipsPlaying) {
		timeBetweenClips = minimumTimeBetweenClipsInSeconds;
		for (int i = 0; i < maximumClipsPlaying; i++) { 
			// Each copy loads the same resource relative to the Sounds class.
			clips.addElement(new TimedAudioClip(app.getAudioClip(Sounds.class.getResource(name)), duration));
		}
	}
	
	/** 
	 * Plays the first available clip, unless the minimum time between clips has not yet passed
	 */
	public boolean play() { 
		if (timeBetweenClips == -1) {
			return playClips();
		} else { 
			long time = System.currentTimeMillis();
			// Integer division truncates: with a 2-second minimum, 1999 ms counts as 1 s and the
			// play is refused.
			long s = (time-lastPlay)/1000;
			if (s >= timeBetweenClips) {
				// The timestamp moves forward even if no copy turns out to be free.
				lastPlay = System.currentTimeMillis(); 
				return playClips();
			}
			return false;
		}
	}
	
	/**
	 * Tries the copies in order and stops at the first whose play returns true; it returns false
	 * when none will play.
	 */
	public boolean playClips() { 
		for (int i = 0; i < clips.size(); i++) { 
			TimedAudioClip clip = (TimedAudioClip) clips.elementAt(i);
			if (clip.play()) {
				return true;
			}
		}
		return false;
	}
	
	public void stop() {
		for (int i = 0; i < clips.size(); i++) { 
			TimedAudioClip clip = (TimedAudioClip) clips.elementAt(i);
			clip.stop();
		}
	}
	
	public void loop() {
		for (int i = 0; i < clips.size(); i++) { 
			TimedAudioClip clip = (TimedAudioClip) clips.elementAt(i);
			clip.loop();
		}
	}
}
