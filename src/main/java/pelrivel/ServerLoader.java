/*
 * Loads resources for server-side boxers. It supplies no images and an empty head collection, and
 * every boxer's moves come from one moves.xml text read once into a static string. It also keeps
 * two static tables filled from received messages: boxer infos keyed by username, and rank
 * positions keyed by rank id plus username. Each getter removes the entry it returns, so each
 * entry is handed out once.
 */
package pelrivel;

import boxing.Boxer;
import boxing.HeadCollection;
import boxing.LocalResourceLoader;
import boxing.MovesCollectionLoader;
import boxing.Progress;
import boxing.ProtocolAdapter;
import boxing.ranking.RankPosition;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Hashtable;

import net.zenrito.logic.BoxerInfo;

class ServerLoader extends LocalResourceLoader {

	/**
	 * Filled during class initialization, when movesXML is still null, so the file is read then.
	 */
	static String movesXML = loadMovesXml();	
	static Hashtable rankPos = new Hashtable();
	static Hashtable boxerInfos = new Hashtable();
	

	/**
	 * Removes the stored info and resets energy to 50 and recovery to 5 before returning it.
	 */
	public static BoxerInfo getInfo(String username) {
		System.out.println("GETTING INFO :" + username);
		BoxerInfo info = (BoxerInfo) boxerInfos.get(username);
		boxerInfos.remove(username);
		info.energy = 50;
		info.recovery = 5;
		return info;
	}
	
	public static void boxerInfoReceived(BoxerInfo i) {
		System.out.println("boxerInfoReceived" + i.id);
		boxerInfos.put(i.id, i);
	}
	
	public static void rankPosReceived(RankPosition r) {
		System.out.println("RANK POS RECEIVED " + r.username);
		// The key is a plain concatenation, for example rank id "7" and user "ann" give "7ann".
		rankPos.put(r.rank_id+r.username, r);
	}
	
	public static RankPosition getRankPos(String rank_id, String username) {
		RankPosition r = (RankPosition) rankPos.get(rank_id+username);
		rankPos.remove(rank_id+username);
		return r;
	}
	
	
	public static void main(String[] args) {
		System.out.println(movesXML);
	}
	
	String startDir = "";

	@Override
	public HeadCollection loadHeadCollection(Boxer boxer) {
		return new HeadCollection();
	}

	@Override
	public Image loadImage(boolean isHead, BoxerInfo info, String name) throws IOException {
			return null;
	}
	

	
	@Override
	public Image loadRawImage(String name) throws IOException {
		return null;
	}
	
	/**
	 * Reads moves.xml, found next to LocalResourceLoader, only while movesXML is null. readLine
	 * strips line endings, so "<a>" and "<b>" on two lines become "<a><b>". An IOException is
	 * swallowed and the current value is returned.
	 */
	public static String loadMovesXml() {
		try {
			if (movesXML == null) {
			System.out.println("**MOVESXML  = NULL");
			InputStream in = new BufferedInputStream(
					LocalResourceLoader.class.getResource("moves.xml").openStream());
			
			DataInputStream reader = new DataInputStream(in);
			try {
			String line = "";
			movesXML = "";
			while ( (line = reader.readLine()) != null ) {
				movesXML += line;
			}
			} finally {
				reader.close();
			}
			}
		} catch (IOException ex) {}
		
		return movesXML;
	}


	@Override
	public void loadMovesCollection(Progress progress, String filename, Boxer boxer) throws IOException {
		System.out.println("**USING MOVESCOLLECTION 2");
		System.out.println("USING CACHE MOVES XML");
		MovesCollectionLoader mcLoader = new MovesCollectionLoader(boxer, this);
		BufferedReader reader = 
			new BufferedReader(new StringReader(movesXML));

		mcLoader.loadMovesCollection(reader);
	}


	public ServerLoader(String startDir, String server, String servlet_url) throws IOException {
		// The server and servlet_url arguments are not stored, and the parent receives null.
		super(null);
		this.startDir = startDir;
		ProtocolAdapter adapter = new ProtocolAdapter();
	}
	
}
