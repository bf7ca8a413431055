/*
 * Opens a socket to local port 8080 and writes one newline-ended line.
 */
package mivaren;

import java.net.Socket;

public class MinaClient {

	public static void main(String[] args) throws Exception{
		Socket socket=new Socket("localhost",8080);
		socket.getOutputStream().write("skod\n".getBytes());
		socket.getOutputStream().flush();
	}
}
