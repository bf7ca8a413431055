/*
 * Reads one serialized ErrorReport and prints its message to standard output. It then stores the
 * report through RemoteResources.saveErrorReport and replies with an empty object stream.
 */
package boxing.httptunneling;

import boxing.ErrorReport;
import boxing.server.RemoteResources;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SaveErrorReportServlet extends BoxerServlet {
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			System.out.println("SAVING ERROR REPORT");
			ObjectInputStream in = getIn(req);
			Data.getRemote();
			ErrorReport error = (ErrorReport)in.readObject();
			
			// A serialized null passes the cast above; dereferencing it here throws, and the catch
			// block answers.
			System.out.println(error.message);
			
			RemoteResources.saveErrorReport(error);
			
			res.setStatus(HttpServletResponse.SC_OK);
			getOut(res).close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.Log(e);
			res.setContentType("text/html");
			res.setStatus(HttpServletResponse.SC_OK);
			e.printStackTrace(res.getWriter());
			res.getWriter().flush();
		}
	}
}
