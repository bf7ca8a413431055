/*
 * Reads a serialized username and replies with that user's UserData from
 * RemoteResources.getUserData. The value is serialized and sent even when it is null.
 */
package boxing.httptunneling;

import boxing.UserData;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetUserDataServlet extends BoxerServlet {
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			ObjectInputStream in = getIn(req);
			
			String username = (String) in.readObject();
			
			Data.getRemote();
			UserData data = RemoteResources.getUserData(username);
			
			// Status is set here only when a user was found. A null result is still written, under
			// the container's default status.
			if (data != null) {
				res.setStatus(HttpServletResponse.SC_OK);
			}
			
			ObjectOutputStream out = getOut(res);
			out.writeObject(data);
			out.flush();
			out.close();
			in.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.Log(e.toString());
			res.setContentType("text/html");
			res.setStatus(HttpServletResponse.SC_OK);
			
			e.printStackTrace(res.getWriter());
			res.getWriter().flush();
		}
	}
}
