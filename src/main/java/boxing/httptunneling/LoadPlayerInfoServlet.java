/*
 * Reads a username and then a password as two serialized Strings, and replies with the BoxerInfo
 * that RemoteResources.loadPlayerInfo returns for that pair.
 */
package boxing.httptunneling;

import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.zenrito.logic.BoxerInfo;

public class LoadPlayerInfoServlet extends BoxerServlet {
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			System.out.println("Loading player info");
			ObjectInputStream in = getIn(req);
			String username = (String) in.readObject();
			// The client must write the two Strings in this same order. If the second object is
			// missing, readObject throws and the catch block answers.
			String password = (String) in.readObject();
			
			Data.getRemote();
			
			Log.Log("Done " + username);
			
			BoxerInfo info = RemoteResources.loadPlayerInfo(username, password);
				
			ObjectOutputStream out = getOut(res);
			res.setStatus(HttpServletResponse.SC_OK);
			out.writeObject(info);
			out.flush();
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.Log(e);
			res.setContentType("text/html");
			res.setStatus(HttpServletResponse.SC_OK);		
			e.printStackTrace(res.getWriter());
			res.getWriter().flush();
			// Unlike the other plain-text error paths, this one also closes the writer, which ends
			// the response body.
			res.getWriter().close();
		}
	}
}
