package boxing.server;

/** A boxer's place on a ranking list. */
public class RatingMember {
	int rank;
	String username;
	String name;

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setName(String name) {
		this.name = name;
	}
}
