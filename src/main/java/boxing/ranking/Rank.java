package boxing.ranking;

/** A ranking list: its rating id, name and type (0 World, 1 Continental, 2 Country). */
public class Rank {
	public String id;
	public String name;
	public int type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
