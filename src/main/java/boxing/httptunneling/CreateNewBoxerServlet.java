/*
 * Reads one serialized BoxerInfo from the post, passes it to RemoteResources.createNewBoxer, and
 * replies with a serialized Boolean true.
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

public class CreateNewBoxerServlet extends BoxerServlet {

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			ObjectInputStream in = getIn(req);
			BoxerInfo boxerInfo = (BoxerInfo) in.readObject();
			
			Data.getRemote();
			RemoteResources.createNewBoxer(boxerInfo);
			Boolean bo = new Boolean(true);
			
			res.setStatus(HttpServletResponse.SC_OK);
			ObjectOutputStream out = getOut(res);
			out.writeObject(bo);
			out.flush();
			out.close();
			in.close();
		} catch (Exception e) {
			// The failure is logged with its full trace. It is then returned as plain text with
			// status 200 instead of through the gzip object stream.
			Log.Log(e);
			res.setContentType("text/html");
			res.setStatus(HttpServletResponse.SC_OK);	
			
			e.printStackTrace(res.getWriter());
			res.getWriter().flush();
		}
	}
}
