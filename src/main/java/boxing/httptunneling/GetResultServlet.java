/*
 * Reads a serialized Integer id and fetches that Result through RemoteResources.getResult. It then
 * attaches the score card from loadScoreCardDesc and writes the Result back.
 */
package boxing.httptunneling;

import boxing.Result;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetResultServlet extends BoxerServlet {

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			ObjectInputStream in = getIn(req);
			int id = ((Integer) in.readObject()).intValue();
			
			Data.getRemote();
			Result r = RemoteResources.getResult(id);
			
			// The score card may fail on its own. Any exception from this assignment is printed,
			// and the Result is still sent with whatever scoreCard it already held.
			try {
				r.scoreCard = RemoteResources.loadScoreCardDesc(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			res.setStatus(HttpServletResponse.SC_OK);
			ObjectOutputStream out = getOut(res);
			out.writeObject(r);
			out.flush();
			out.close();
			in.close();
		} catch (Exception e) {
			// Any other failure is logged, sent as plain text with status 200, and also printed to
			// standard error.
			Log.Log(e);
			res.setContentType("text/html");
			res.setStatus(HttpServletResponse.SC_OK);
			e.printStackTrace(res.getWriter());
			res.getWriter().flush();
			
			e.printStackTrace();
		}
	}
}
