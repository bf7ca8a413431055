/*
 * Replies with the next game id from RemoteResources.getNextGameId, boxed as a serialized Integer.
 * The request body is never read.
 */
package boxing.httptunneling;

import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetNextGameIdServlet extends BoxerServlet {
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			res.setStatus(HttpServletResponse.SC_OK);
			ObjectOutputStream out = getOut(res);
			Data.getRemote();
			out.writeObject(new Integer(RemoteResources.getNextGameId()));
			out.flush();
			out.close();
		} catch (Exception e) {
			// Only the exception's toString goes to the log here, not its stack trace.
			Log.Log(e.toString());
			res.setContentType("text/html");
			res.setStatus(HttpServletResponse.SC_OK);

			e.printStackTrace(res.getWriter());
			res.getWriter().flush();
		}
	}
}
