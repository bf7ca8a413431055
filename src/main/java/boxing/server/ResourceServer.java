/*
 * Declares an RMI remote interface for looking up boxers, loading player info by username and
 * password, reading ratings, updating champion status and rating points, creating boxers, and
 * reading or registering results. Each method declares RemoteException as RMI requires.
 */
package boxing.server;

import boxing.Ratings;
import boxing.Result;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import net.zenrito.logic.BoxerInfo;

public interface ResourceServer extends Remote {

	public BoxerInfo getBoxerInfo(String boxerId)throws RemoteException;
	public BoxerInfo loadPlayerInfo(String username, String password)throws RemoteException;
	public Ratings loadRatings() throws RemoteException;
	public void setChampion(String boxerId, boolean isChampion)throws RemoteException;
	public void addRatingPoints(String boxerId, int points)throws RemoteException;
	public void createNewBoxer(BoxerInfo info) throws RemoteException;	
	public Vector getResults(Date date)throws RemoteException;
	public Result getResult(int id)throws RemoteException;
	public void registerResult(int id, Result result)throws RemoteException;
}
