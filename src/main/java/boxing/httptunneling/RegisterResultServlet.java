package boxing.httptunneling;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RegisterResultServlet extends BoxerServlet {

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
	}
}
