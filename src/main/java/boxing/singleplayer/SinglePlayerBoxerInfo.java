/*
 * A BoxerInfo with player, champion and rating-point fields that also serves as its own
 * Comparator: champions sort first, then higher rating_points before lower.
 */
package boxing.singleplayer;

import java.util.Comparator;

import net.zenrito.logic.BoxerInfo;

public class SinglePlayerBoxerInfo extends BoxerInfo implements Comparator {
	public boolean isPlayer;
	public boolean isChampion;
	public int rating_points;

	public SinglePlayerBoxerInfo() {
		super();
	}

	@Override
	public int compare(Object o1, Object o2) {
		SinglePlayerBoxerInfo b1 = (SinglePlayerBoxerInfo) o1;
		SinglePlayerBoxerInfo b2 = (SinglePlayerBoxerInfo) o2;
		if (b1 == b2)
			return 0;
		// A champion with 10 points sorts ahead of a non-champion with 90.
		if (b1.isChampion != b2.isChampion)
			return b1.isChampion ? -1 : 1;

		if (b1.rating_points > b2.rating_points)
			return -1;
		else if (b1.rating_points < b2.rating_points)
			return 1;
		return 0;
	}

	/**
	 * Copies only the appearance fields, id and name; the new flags and rating_points keep their
	 * defaults of false and 0.
	 */
	public SinglePlayerBoxerInfo(BoxerInfo info) {
		super();
		this.beltColor = info.beltColor;
		this.color = info.color;
		this.id = info.id;
		this.name = info.name;
		this.trunksColor = info.trunksColor;
		this.faceName = info.faceName;
		this.shoeColor = info.shoeColor;
		this.hairColor = info.hairColor;

	}
}
