/*
 * Takes a serialized SinglePlayerGameDesc posted by the client and stores it through
 * RemoteResources. It answers with status 200 and an empty, closed body. Any failure, including a
 * body that is not that type, goes to printException instead.
 */
package boxing.httptunneling;

import boxing.SinglePlayerGameDesc;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SaveGameServlet extends BoxerServlet {
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			ObjectInputStream in = getIn(req);
			SinglePlayerGameDesc game = (SinglePlayerGameDesc) in.readObject();
			
			RemoteResources.saveSinglePlayerGame(game);
			
			res.setStatus(HttpServletResponse.SC_OK);
			getOut(res).close();
			in.close();
		} catch (Exception e) {
			printException(res, e);
		}
	}
}
