/*
 * Sends each string by writing its bytes to the socket's output stream and flushing right away.
 * Here flush and close do nothing, so closing the sender leaves the socket open.
 */
package net.seldario.xmlserver;

import java.io.OutputStream;
import java.net.Socket;

public class SocketStreamSender  implements ISender {
    OutputStream out;
    Socket socket;
    public SocketStreamSender(Socket socket) {
        this.socket = socket;
    }
    public void send(String str) {
        try {
            // Uses the platform default charset, and write errors are rethrown unchecked.
            socket.getOutputStream().write(str.getBytes());
            socket.getOutputStream().flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void flush() {
        
    }
    public void close() {
        
    }
}
