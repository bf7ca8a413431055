/*
 * Boxer info whose rank, rating points and ordering come from Constants.rankManager, looked up by
 * id on every call. compareTo passes to compare, so both sort by the same rule: rank -1 first,
 * then positive ranks ascending, then -2, then -3.
 */
package boxing;

import boxing.ranking.RankPosition;

public class ClientBoxerInfo extends net.zenrito.logic.BoxerInfo  {

    public boolean isPlayer;

    public int compareTo(final Object obj) {
        return compare(this, obj);
    }

    /**
     * Both arguments must be ClientBoxerInfo, or the casts throw ClassCastException. For ranks 3
     * and 7, compare gives -1 one way and 1 the other, so 3 sorts first; ranks -2 and -3 compare
     * as -1, so -2 comes before -3.
     */
    public int compare(final Object obj1, final Object obj2) {

        final ClientBoxerInfo info1 = (ClientBoxerInfo)obj1;
        final ClientBoxerInfo info2 = (ClientBoxerInfo)obj2;
        
        final RankPosition pos1 = Constants.rankManager.getRank(info1.id);
        final RankPosition pos2 = Constants.rankManager.getRank(info2.id);

        if (pos2.rank == -1)
            return pos1.rank == -1 ? 0 : 1;

        if (pos1.rank == -1)
            return -1;

        if (pos1.rank <= -2 &
            pos2.rank <= -2)
        {
            if (pos1.rank < pos2.rank) return 1;
            else if (pos1.rank > pos2.rank) return -1;
            else return 0;
        }
        
        if (pos1.rank == -3)
            return 1;

        if (pos1.rank == -2)
            return 1;

        if (pos1.rank == pos2.rank)
            return 0;

        if (pos1.rank > pos2.rank & pos2.rank > 0)
            return 1;

        return -1;
    }   

    public RankPosition getRankpos() {
        return Constants.rankManager.getRank(this.id);
    }

    /**
     * Looked up again on each call, so the result follows the current state of the rank manager.
     */
    public int getRatingPoints() {
        return Constants.rankManager.getRank(this.id).points;
    }

    public int getRank() {
        return Constants.rankManager.getRank(this.id).rank;
    }

}
