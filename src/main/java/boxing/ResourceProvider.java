/*
 * Contract between the game and its data source: boxers, move sets, heads, faces, images, brains
 * and ratings, plus player identity, stored results and the online actions of challenging,
 * reporting match start and end, and messaging. Most methods declare IOException, and loadRatings
 * declares Exception, so callers must handle loading failures.
 */
package boxing;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Used to define a type providing access to resources needed for the game.
 * 
 */

public interface ResourceProvider {

	public Vector loadFaces(net.zenrito.logic.BoxerInfo boxerInfo) throws IOException;

	public void destroy();

	public Boxer loadBoxer(Progress progress, net.zenrito.logic.BoxerInfo boxerInfo, boolean local)
			throws IOException;

	public BrainInfo loadBrainInfo(String name) throws IOException;

	public net.zenrito.logic.BoxerInfo getBoxerInfo(String boxerId) throws IOException;

	/**
	 * Declares no exception, so a failure has to come back as null or as an unchecked exception.
	 */
	public Result getResult(int id);

	public void loadMoveController(Boxer boxer, InputStream in)
			throws IOException;

	public Image loadRawImage(String url) throws IOException;

	public Boxer loadPlayer(Progress progress, boolean local) throws IOException;

	public net.zenrito.logic.BoxerInfo loadPlayerInfo() throws IOException;

	public Ratings loadRatings(Progress progress) throws Exception;

	public Image loadImage(boolean cached, net.zenrito.logic.BoxerInfo boxerInfo, String imageName)
			throws IOException;

	public void loadMovesCollection(Progress progress, String movesName,
			Boxer boxer) throws IOException;

	public HeadCollection loadHeadCollection(Boxer boxer);

	public void registerResult(net.zenrito.logic.BoxerInfo boxer1Info, net.zenrito.logic.BoxerInfo boxer2Info,
			int resultType, int round) throws IOException;

	public void createNewBoxer(net.zenrito.logic.BoxerInfo boxerInfo) throws IOException;

	/**
	 * Supplies the IPlayerControl that drives boxer against other in the given environment.
	 */
	public IPlayerControl getControlInstance(Boxer boxer, Boxer other,
			Environment environment) throws IOException;

	public void challenge(String ringID_1,String client_1) throws IOException;
	public void acceptChallenge(String boxerID,String client) throws IOException;
	public void matchStarted(net.zenrito.logic.BoxerInfo info, boolean btServer) throws IOException;
	public void matchEnded() throws IOException;
	public void message(String from,String to,String message) throws IOException;
	boolean accepted() throws IOException;
	void gameStarted();
	void waitForImages();

}
