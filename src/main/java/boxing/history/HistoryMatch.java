/*
 * Serializable record of a played match: its id, its result and its encoded game-state bytes.
 */
package boxing.history;

import boxing.Result;

import java.io.Serializable;

public class HistoryMatch implements Serializable
{
	public Result result;
	public int id;
	public byte [] gamesStates;
}
