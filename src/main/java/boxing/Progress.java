/*
 * Callback for reporting progress as a value out of max, plus a title.
 */
package boxing;

public interface Progress {
    void progress(int value, int max);
    void setTitle(String s);
}
