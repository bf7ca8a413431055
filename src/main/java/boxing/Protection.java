/*
 * Names a defensive action together with its kind, TYPE_BLOCK (0) or TYPE_SLIP (1).
 */
package boxing;

public class Protection {
    public static int TYPE_BLOCK = 0;
    public static int TYPE_SLIP = 1;
    public int type;
    public String name = "";

    public Protection(String name, int type) {
        this.name = name;
        this.type = type;
    }

}
