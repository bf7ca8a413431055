/*
 * Contract for styles: an idle control, a chosen move name, and a finished-move test.
 */
package boxing.brain;

public interface IBrainStyle {
    int getIdleControl();

    String selectMove();

    boolean hasMoveFinished(String s);

}
