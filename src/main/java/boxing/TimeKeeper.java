/*
 * Tracks a round clock as a double count of milliseconds and draws it as a round label centred on
 * a point. Callers set the time in seconds or minutes and reduce it with countDown. The text shows
 * minutes and seconds clamped at zero.
 */
package boxing;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TimeKeeper {

    double timeInMillis;

    Font font;

    int round;

    private int scheduledRounds;

    int clockWidth = 0;

    public void setRound(int round) {
        this.round = round;
    }

    public void setScheduledRounds(int rounds) {
        scheduledRounds = rounds;
    }

    public int getScheduledRounds() {
        return scheduledRounds;
    }

    /**
     * Truncates toward zero, so 1999 ms gives 1.
     */
    public int getSeconds() {
        return (((int) timeInMillis) / 1000);
    }

    public void setSeconds(int sec) {
        timeInMillis = sec * 1000;
    }

    public void setMinits(int min) {
        timeInMillis = min * 60 * 1000;
    }

    public void countDown(int millis) {
        timeInMillis = timeInMillis - millis;
    }

    /**
     * Example: 125500 ms gives 125 s, so min is 2 and sec is 5, shown as 02 : 05. At -3000 ms, min
     * is 0 and sec -3 clamps to 0, giving 00 : 00.
     */
    public String getTimeAsString() {
        int min = ((int) timeInMillis / 1000)/60;
        int sec = ((int) timeInMillis / 1000);
        sec -= min * 60;
        String stringSec = "";
        if (min < 0)
            min = 0;
        if (sec < 0)
            sec = 0;
        if (sec < 10) {
            stringSec = stringSec + "0" + sec;
        } else
            stringSec = stringSec + "" + sec;
        return (min < 10 ? "0" : "") + min +" : " + stringSec ;
    }

    public Font getFont() {
        if (font == null)
            font = new Font("Arial", Font.BOLD, 15);
        return font;
    }

    /**
     * The total is left out when no rounds are scheduled. clockWidth only grows, so the left edge
     * at x minus half the width stays put as the text narrows.
     */
    public void draw(Graphics g, int x, int y) {
        String time = null;
        if (scheduledRounds == 0) {
            time = "Round " + round + " " + getTimeAsString();
        } else {
            time = "Round " + round + "/" + scheduledRounds + " " + getTimeAsString();
        }
        FontMetrics fm = g.getFontMetrics(getFont());
        int fontWidth = fm.stringWidth(time);
        if (fontWidth > clockWidth)
            clockWidth = fontWidth;
        g.setFont(getFont());
        g.drawString(time, x - (clockWidth / 2), y);
    }

    public int getTime() {
        return (int)timeInMillis;
    }
}
