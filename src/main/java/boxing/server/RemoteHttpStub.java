/*
 * Calls server endpoints over HTTP by posting a gzip-compressed Java object stream and reading
 * back a gzip-compressed object stream. Each remote method goes through writeTo, which appends the
 * endpoint name to a base URL held in a static field. An instance must therefore be constructed
 * before any call, and a later instance changes the base for all. Each method packs its arguments
 * into a Serializable array, reads the reply objects it expects, and mostly rewraps
 * ClassNotFoundException as IOException.
 */
package boxing.server;

import boxing.ErrorReport;
import boxing.Progress;
import boxing.ProgressAdapter;
import boxing.Ratings;
import boxing.Result;
import boxing.SinglePlayerGameDesc;
import boxing.UserData;
import boxing.history.HistoryMatch;
import boxing.http.ProgressInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.zenrito.logic.BoxerInfo;

public class RemoteHttpStub {

	/**
	 * Shared by all instances and read by the static writeTo; it stays null until an instance is
	 * constructed.
	 */
	static String base;
	
	public RemoteHttpStub(String base){
		RemoteHttpStub.base = base;
	}
	
	/**
	 * Synchronized on the class, so only one request is built at a time, though the returned
	 * stream is read after the lock is released. A null progress is replaced by a ProgressAdapter,
	 * and objects are written in array order.
	 */
	public static synchronized ObjectInputStream writeTo(Progress progress, String servlet, Serializable[] objects) throws IOException {
		
		if (progress == null)
			progress = new ProgressAdapter();			
		
		System.gc();
		URL url = new URL(base+servlet);
		URLConnection conn = url.openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type","application/octet-stream");
		ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new BufferedOutputStream(conn.getOutputStream())));
		
		if (objects != null){
			for (int i = 0; i < objects.length; i++)
				out.writeObject(objects[i]);
		}
		
		// Closing finishes the gzip trailer and ends the request body before the response is
		// requested.
		out.flush();
		out.close();
		
		
		
		// The content length drives progress reporting inside ProgressInputStream.
		int len = conn.getContentLength();
		
		// fallback length for progress when the server sends none
		if (len == -1)
			len = 6846;
		
		
		// Progress counts the compressed bytes before gzip inflation, which is the size that the
		// content length reports.
		ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ProgressInputStream(len, progress, new BufferedInputStream(conn.getInputStream()))));
		
		return in;
	}

	
	/**
	 * Sends the report and closes the reply at once without reading any object.
	 */
	public void saveErrorReport(ErrorReport report) throws IOException {
		Serializable[] s = {report};
		writeTo(null, "SaveErrorReport", s).close();
	}
	
	
	public void saveSinglePlayerGame(Progress p, SinglePlayerGameDesc desc) throws IOException{
		Serializable[] s = {desc};
		writeTo(p, "SaveGame", s);
	}
	
	public SinglePlayerGameDesc loadSinglePlayerGame(Progress p, String username) throws IOException, ClassNotFoundException{
		Serializable[] s = {username};
		ObjectInputStream in = writeTo(p, "LoadSinglePlayerGame", s);
		SinglePlayerGameDesc d = (SinglePlayerGameDesc)in.readObject();
		in.close();
		return d;
	}
	
	
	public void registerResult(Progress p, int id, Result r) throws IOException{
		// The id is boxed to Integer so it can travel in the Serializable array.
		Serializable[] s = {new Integer(id), r};
		writeTo(p, "RegisterResult", s).close();
	}
	
	public UserData getUserData(String username) throws IOException{
		Serializable[] s = {username};
		try{
			ObjectInputStream in = writeTo(null, "GetUserData", s);
			UserData data = (UserData)in.readObject();
			in.close();
			return data;
		}catch (ClassNotFoundException e){
			throw new IOException(e.getMessage());
		}
	
	}
	
	public BoxerInfo getBoxerInfo(Progress progress, String boxerid) throws IOException{
		Serializable[] s = {boxerid};
		try{
			ObjectInputStream in = writeTo(progress, "GetBoxerInfo", s);
			BoxerInfo info = (BoxerInfo)in.readObject();
			in.close();
			return info;
		}catch (ClassNotFoundException e){
			throw new IOException(e.getMessage());
		}
	}
	
	
	
	public BoxerInfo loadPlayerInfo(Progress progress, String username, String password) throws IOException{
		Serializable[] s = {username, password};
		try{
			ObjectInputStream in = writeTo(progress, "LoadPlayerInfo", s);
			BoxerInfo info = (BoxerInfo)in.readObject();
			in.close();
			return info;
		}catch (ClassNotFoundException e){
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * With a null array writeTo writes no objects, so the body holds only the object stream
	 * header.
	 */
	public SinglePlayerGameDesc getNewGame(Progress progress) throws IOException{
		try{
			ObjectInputStream in = writeTo(progress, "CreateNewGame", null);
			SinglePlayerGameDesc d = (SinglePlayerGameDesc)in.readObject();
			in.close();
			return d;
		}catch (ClassNotFoundException e){
			throw new IOException(e.getMessage());
		}
	}
	
	public Ratings loadRatings(Progress progress) throws IOException{
		try{
			ObjectInputStream in = writeTo(progress, "GetRatings", null);
			Ratings r = (Ratings)in.readObject();
			in.close();
			return r;
		}catch (ClassNotFoundException e){
			throw new IOException(e.getMessage());
		}
	}

	
	/**
	 * A failure while reading the object is printed and null is returned, but an IOException from
	 * the request itself still propagates.
	 */
	public HistoryMatch getHistoryMatch(long id) throws IOException{
		Serializable[] s = {new Long(id)};
		ObjectInputStream in = writeTo(null, "GetHistoryMatch", s);
		HistoryMatch m = null;
		
		try{
			m = (HistoryMatch)in.readObject();
		}catch (Exception e){
			e.printStackTrace();
		}
		in.close();
		return m;
	}
	
	public Result getResult(int id) throws IOException{
		Serializable[] s = {new Integer(id)};
		ObjectInputStream in = writeTo(null, "GetResult", s);
		Result result = null;
		
		try{
			result = (Result)in.readObject();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		in.close();
		return result;
	}
	
	/**
	 * Any exception, including a failed request, leaves the result at 0, so a returned 0 can also
	 * mean failure.
	 */
	public int getNextGameId(Progress p) throws IOException {
		int id = 0;
		try {
			Serializable[] s = new Serializable[0];
			ObjectInputStream in = writeTo(p, "GetNextGameId", s);
			id = (Integer)in.readObject();
		} catch (Exception e) {
			// do nothing
		}
		return id;
	}
	
	/**
	 * Reads the Boolean reply but does not return it; a ClassNotFoundException is dropped without
	 * action.
	 */
	public void createNewBoxer(Progress progress, BoxerInfo info) throws IOException {
		try {
			Serializable[] s = {info};
			ObjectInputStream in = writeTo(progress, "CreateNewBoxer", s);
			Boolean ok = (Boolean)in.readObject();
			in.close();
		} catch (ClassNotFoundException e) {
		}
				 
	}
	
	public static void main(String[] args) throws Exception {

	}

}
