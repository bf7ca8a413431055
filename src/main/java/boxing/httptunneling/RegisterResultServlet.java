/*
 * Reads an Integer id followed by a Result, registers them through RemoteResources.registerResult,
 * and replies with an empty object stream.
 */
package boxing.httptunneling;

import boxing.Result;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RegisterResultServlet extends BoxerServlet {

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			ObjectInputStream in = getIn(req);
			Integer id = (Integer) in.readObject();
			Result result = (Result) in.readObject();
			
			// -1: not a scheduled fight
			RemoteResources.registerResult(id.intValue(), result, -1);
			
			res.setStatus(HttpServletResponse.SC_OK);
			// Closing a fresh stream still sends the gzip-wrapped serialization header, so the
			// client gets a readable but empty reply.
			getOut(res).close();
			in.close();
		} catch (Exception e) {
			printException(res, e);
		}
	}
}
