/*
 * Rounds follow the smaller bout count (won plus lost) of the two boxers: under 20 gives 4, under
 * 40 gives 6, under 60 gives 8, otherwise 10.
 */
package boxing;

public class Functions {

	public static int getScheduledFor(net.zenrito.logic.BoxerInfo info1,
			net.zenrito.logic.BoxerInfo info2) {
		int s = 10;
		int b1 = info1.won+info1.lost;
		int b2 = info2.won+info2.lost;
		int min_bouts = Math.min(b1, b2);
		if (min_bouts < 20) {
			s = 4;
		}
		else if (min_bouts<40) {
			s = 6;
		}
		else if (min_bouts<60) {
			s = 8;
		}
		else s=10;
		return s;
	}
}
