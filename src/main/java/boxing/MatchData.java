/*
 * Pairs a match description with its audience and its last reported round; toString joins the two
 * user fields with " vs ".
 */
package boxing;

import net.zenrito.logic.MatchDesc;

public class MatchData {
	MatchAudience audience = new MatchAudience();
	private MatchDesc desc;
	public int currentRound = 1;
	public MatchData(MatchDesc desc) {
		this.desc = desc;
	}
	public MatchDesc getMatchDesc() {
		return desc;
	}
	public String toString() {
		return desc.user1+" vs "+desc.user2;
	}
	public MatchAudience getAudience() {
		return audience;
	}
}
