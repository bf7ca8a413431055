/*
 * Shared base for the tunneling servlets. getIn reads a request body as gzip-compressed Java
 * serialization, and getOut writes replies in the same form. printException sends a failure back
 * as a serialized stack-trace string. getIn resolves only those classes whose names pass
 * isAcceptedClass.
 */
package boxing.httptunneling;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BoxerServlet extends HttpServlet {
	/**
	 * Reports a failure inside the normal reply format. The status stays 200 and the gzip body
	 * holds a serialized String with the stack trace, so the client reads text instead of the
	 * object it expected. Any error raised while reporting is swallowed.
	 */
	public void printException(HttpServletResponse res, Exception e) {
		try {
			StringWriter w = new StringWriter();
			PrintWriter pw = new PrintWriter(w);
			e.printStackTrace(pw);
			
			res.setContentType("text/html");
			res.setStatus(HttpServletResponse.SC_OK);
			ObjectOutputStream out = getOut(res);
			out.writeObject(w.getBuffer().toString());
			out.flush();
			out.close();
		} catch (Exception ex) {
		}
	}
	
	public ObjectOutputStream getOut(HttpServletResponse res) throws IOException {
		return new ObjectOutputStream(new GZIPOutputStream(new BufferedOutputStream(res.getOutputStream())));
	}
	
	/**
	 * Both wrapper constructors read headers at once, the gzip header and then the serialization
	 * header. Building the stream therefore waits for the start of the body and throws if the body
	 * is not in that form.
	 */
	public ObjectInputStream getIn(HttpServletRequest req) throws IOException {
		return new ObjectInputStream(new GZIPInputStream(new BufferedInputStream(req.getInputStream()))) {
			// Runs for each class descriptor in the stream, so throwing here stops readObject
			// before the named class is resolved.
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isAcceptedClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "class not accepted");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	/**
	 * Example: "[[Ljava.lang.String;" loses its "[" prefixes and then its L and ";" wrapper,
	 * leaving "java.lang.String", which is accepted. "[I" leaves the single character "I", a
	 * primitive element, which is also accepted.
	 */
	private static boolean isAcceptedClass(String name) {
		String n = name;
		while (n.startsWith("[")) {
			n = n.substring(1);
		}
		if (n.length() == 1) {
			return true;
		}
		if (n.startsWith("L") && n.endsWith(";")) {
			n = n.substring(1, n.length() - 1);
		}
		return n.startsWith("java.") || n.startsWith("boxing.") || n.startsWith("net.zenrito.");
	}
}
