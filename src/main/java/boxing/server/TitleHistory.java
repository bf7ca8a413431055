package boxing.server;

/**
 * Holds one title_history row as read by TitleFunctions.getTitleHistory. Each int comes from the
 * column of the same name, except draw, which is read from "draws". The strings default to "" and
 * the ints to 0, so an unfilled instance never holds null. username, rating_id and rating_name are
 * public and also have setters, so either route can change them.
 */
public class TitleHistory {
	public String username = "";
	/**
	 * Filled from the rank_id column.
	 */
	public String rating_id = "";
	/**
	 * Filled from the rank_name column.
	 */
	public String rating_name = "";
	private int rank_type;
	private int won;
	private int lost;
	private int draw;
	private int defences;
	private int kos;
	private int koby;
	private int attempted;
	private int total_won;
	private int total_lost;
	private int retained_bydraw;

	/**
	 * @return Returns the attempted.
	 */
	public int getAttempted() {
		return attempted;
	}

	/**
	 * @param attempted
	 *            The attempted to set.
	 */
	public void setAttempted(int attempted) {
		this.attempted = attempted;
	}

	/**
	 * @return Returns the defences.
	 */
	public int getDefences() {
		return defences;
	}

	/**
	 * @param defences
	 *            The defences to set.
	 */
	public void setDefences(int defences) {
		this.defences = defences;
	}

	/**
	 * @return Returns the draw.
	 */
	public int getDraw() {
		return draw;
	}

	/**
	 * @param draw
	 *            The draw to set.
	 */
	public void setDraw(int draw) {
		this.draw = draw;
	}

	/**
	 * @return Returns the koby.
	 */
	public int getKoby() {
		return koby;
	}

	/**
	 * @param koby
	 *            The koby to set.
	 */
	public void setKoby(int koby) {
		this.koby = koby;
	}

	/**
	 * @return Returns the kos.
	 */
	public int getKos() {
		return kos;
	}

	/**
	 * @param kos
	 *            The kos to set.
	 */
	public void setKos(int kos) {
		this.kos = kos;
	}

	/**
	 * @return Returns the lost.
	 */
	public int getLost() {
		return lost;
	}

	/**
	 * @param lost
	 *            The lost to set.
	 */
	public void setLost(int lost) {
		this.lost = lost;
	}

	/**
	 * @return Returns the rank_type.
	 */
	public int getRank_type() {
		return rank_type;
	}

	/**
	 * @param rank_type
	 *            The rank_type to set.
	 */
	public void setRank_type(int rank_type) {
		this.rank_type = rank_type;
	}

	/**
	 * @return Returns the rating_id.
	 */
	public String getRating_id() {
		return rating_id;
	}

	/**
	 * @param rating_id
	 *            The rating_id to set.
	 */
	public void setRating_id(String rating_id) {
		this.rating_id = rating_id;
	}

	/**
	 * @return Returns the rating_name.
	 */
	public String getRating_name() {
		return rating_name;
	}

	/**
	 * @param rating_name
	 *            The rating_name to set.
	 */
	public void setRating_name(String rating_name) {
		this.rating_name = rating_name;
	}

	/**
	 * @return Returns the retained_bydraw.
	 */
	public int getRetained_bydraw() {
		return retained_bydraw;
	}

	/**
	 * @param retained_bydraw
	 *            The retained_bydraw to set.
	 */
	public void setRetained_bydraw(int retained_bydraw) {
		this.retained_bydraw = retained_bydraw;
	}

	/**
	 * @return Returns the total_lost.
	 */
	public int getTotal_lost() {
		return total_lost;
	}

	/**
	 * @param total_lost
	 *            The total_lost to set.
	 */
	public void setTotal_lost(int total_lost) {
		this.total_lost = total_lost;
	}

	/**
	 * @return Returns the total_won.
	 */
	public int getTotal_won() {
		return total_won;
	}

	/**
	 * @param total_won
	 *            The total_won to set.
	 */
	public void setTotal_won(int total_won) {
		this.total_won = total_won;
	}

	/**
	 * @return Returns the username.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            The username to set.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return Returns the won.
	 */
	public int getWon() {
		return won;
	}

	/**
	 * @param won
	 *            The won to set.
	 */
	public void setWon(int won) {
		this.won = won;
	}
}
