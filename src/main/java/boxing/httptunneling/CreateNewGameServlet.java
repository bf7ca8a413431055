/*
 * Replies with a new SinglePlayerGameDesc from RemoteResources.getNewGame, written as a serialized
 * object. Nothing is read from the request.
 */
package boxing.httptunneling;

import boxing.SinglePlayerGameDesc;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CreateNewGameServlet extends BoxerServlet {
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			// No object is read, but opening the stream still needs a valid gzip and serialization
			// header in the body. Otherwise it throws, and printException answers.
			ObjectInputStream in = getIn(req);
			
			SinglePlayerGameDesc game = RemoteResources.getNewGame();
			
			ObjectOutputStream out = getOut(res);
			res.setStatus(HttpServletResponse.SC_OK);
			out.writeObject(game);
			out.flush();
			out.close();
			in.close();
		} catch (Exception e) {
			printException(res, e);
		}
	}
}
