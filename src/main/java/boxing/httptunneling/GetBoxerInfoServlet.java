/*
 * Reads a serialized username String, looks up its BoxerInfo through RemoteResources.getBoxerInfo,
 * and writes that back as the serialized reply.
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

public class GetBoxerInfoServlet extends BoxerServlet {
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			ObjectInputStream in = getIn(req);
			// If the first object is not a String, the cast throws and the catch block answers.
			String username = (String) in.readObject();
			
			Data.getRemote();
			BoxerInfo info = RemoteResources.getBoxerInfo(username);
			
			res.setStatus(HttpServletResponse.SC_OK);
			ObjectOutputStream out = getOut(res);
			out.writeObject(info);
			out.flush();
			out.close();
			in.close();
			
		} catch (Exception e) {
			// Errors go back as plain text with status 200, so a client must tell them apart from
			// a gzip object reply by the content.
			res.setContentType("text/html");
			res.setStatus(HttpServletResponse.SC_OK);
			
			e.printStackTrace(res.getWriter());
			res.getWriter().flush();
		}
	}
}
