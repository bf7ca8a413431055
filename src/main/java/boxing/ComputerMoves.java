/*
 * Per-level move-name lists, empty here, plus a helper that removes named moves from a
 * MovesCollection.
 */
package boxing;

public class ComputerMoves
{    
    public static String[] level1 = new String[] {};
    public static String[] level2 = new String[] {};
    public static String[] level3 = new String[] {};
    public static String[] level4 = new String[] {};
    public static Object[] levels = new Object[] { level1,level2,level3,level4 };
    
public static void removeMoves(MovesCollection mc, String[]moveNames)
    {
        // Each name scans a new Vector copy of getAllMoves, so removing from mc does not disturb
        // the loop, and every move with that name is removed.
        for(int i = 0; i < moveNames.length; i++)
            for (Object move : new java.util.Vector(mc.getAllMoves()))
                if (((Move) move).getName().equals(moveNames[i]))
                    mc.remove((Move) move);
    }
}
