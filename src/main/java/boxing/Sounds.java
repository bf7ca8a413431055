/*
 * Holds the game's sound effects as static ISound slots and plays them through small named
 * wrappers. init fills the slots once from audio resources stored next to this class. init must
 * run before any playback because getClip builds each clip through the stored MainApp. The shared
 * enabled flag gates init, playSound and toggleSounds, while stopSound and loopSound ignore it.
 */
package boxing;

import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class Sounds {

    private static MainApp mainApp;

    private static ISound challenge;
    private static ISound head_punch;
    private static ISound blocked_punch;
    private static ISound missed_punch;
    private static ISound low_punch;
    private static ISound audience_bg;
    private static ISound bell;
    private static ISound rumble;

    private static ISound crowd_ohh1;
    private static ISound clap1;
    private static ISound crowdcheer1;

    public static boolean enabled = true;

    /**
     * If sounds are disabled at startup, the slots stay null. playSound then returns before it
     * touches them, and stopSound swallows the resulting exception. The second argument becomes
     * the clip's minimum gap in seconds. A value of -1 leaves the punches, bell, rumble and
     * challenge unthrottled, while the crowd reactions wait 2, 4 or 5 seconds between plays.
     */
    public static void init(MainApp app) {
        if (!enabled)
            return;
        mainApp = app;
        blocked_punch = getClip("blocked2.au", -1, -1, 5);
        head_punch = getClip("punch.au", -1, -1, 5);
        low_punch = getClip("bigsmack.au", -1, -1, 5);
        challenge = getClip("challenge.au", -1, -1, 1);
        audience_bg = getClip("audience_1.au", -1, -1, 2);
        bell = getClip("bell.au", -1, -1, 1);
        rumble = getClip("rumble2.au", -1, -1, 1);

        crowd_ohh1 = getClip("crowdohh.au", 2, 2, 3);
        clap1 = getClip("clap.au", 4, 2, 3);
        crowdcheer1 = getClip("crowdcheer.au", 5, 2, 3);

    }

    /**
     * Turning sounds off also stops the background clip.
     */
    public static void toggleSounds() {
        if (enabled) {
            enabled = false;
            audience_bg_stop();
        } else {
            enabled = true;
            audience_bg_loop();
        }
    }

    /**
     * Only name and seconds reach the returned clip; timeBetweenClips and times are not read. The
     * Clip is opened and closed just to check that the resource decodes. A failure is printed, and
     * the TimedAudioClip is still built from mainApp.
     */
    public static ISound getClip(String name, int seconds, int timeBetweenClips,
            int times) {
        try {
            URL url = Sounds.class.getResource(name);
            AudioInputStream audioIn = AudioSystem.getAudioInputStream(url);
            Clip clip = AudioSystem.getClip();
            clip.open(audioIn);
            clip.close();
            audioIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new TimedAudioClip(mainApp.getAudioClip(Sounds.class
                .getResource(name)), seconds);
    }

    public static void stopSound(ISound clip) {
        try {
            clip.stop();
        } catch (Exception e) {

        }
    }

    public static void loopSound(ISound clip) {
        try {
            clip.loop();
        } catch (Exception e) {

        }
    }

    /**
     * Any exception from the clip, including a null slot, is swallowed, so a sound problem does
     * not reach the caller.
     */
    public static void playSound(ISound clip) {
        if (!enabled)
            return;
        try {
            clip.play();
        } catch (Exception e) {

        }
    }

    public static void blockedPunch() {
        playSound(blocked_punch);
    }

    public static void missedPunch() {
        playSound(missed_punch);
    }

    public static void clap() {
        playSound(clap1);
    }

    public static void ohh() {
        playSound(crowd_ohh1);
    }

    public static void cheer() {
        playSound(crowdcheer1);
    }

    public static void rumble() {
        playSound(rumble);
    }

    public static void headPunch() {
        playSound(head_punch);
    }

    public static void lowPunch() {
        playSound(low_punch);
    }

    public static void bell() {
        playSound(bell);
    }

    public static void audience_bg_stop() {
        stopSound(audience_bg);
    }

    public static void audience_bg_loop() {
        if (!enabled)
            return;
    }

    public static void challenge() {
        playSound(challenge);
    }
}
