/*
 * Serves a HistoryMatch, looked up by numeric id through RemoteResources.loadHistoryMatch, as a
 * serialized reply. It also has a command-line main that loads a match by an id given as an
 * argument.
 */
package boxing.httptunneling;

import boxing.history.HistoryMatch;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetHistoryMatchServlet extends BoxerServlet {
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			ObjectInputStream in = getIn(req);
			// The client must send a Long here; any other type fails the cast and goes to
			// printException.
			long id = ((Long) in.readObject()).intValue();
			
			HistoryMatch hm = RemoteResources.loadHistoryMatch(id);
			
			// send response
			res.setStatus(HttpServletResponse.SC_OK);
			ObjectOutputStream out = getOut(res);
			out.writeObject(hm);
			out.flush();
			out.close();
			in.close();
		} catch (Exception e) {
			printException(res, e);
		}
	}
	
	/**
	 * Parses args[0] as an int and loads that match, printing any load failure. A missing or
	 * non-numeric argument throws before the try block, so that catch does not handle it.
	 */
	public static void main(String[] args) {
		
		int id = Integer.parseInt(args[0]);
		
		try {
			HistoryMatch hm = RemoteResources.loadHistoryMatch(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
