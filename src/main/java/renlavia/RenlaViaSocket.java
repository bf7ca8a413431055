/*
 * Adapts a Socket to the XML server's ISocket: send writes a string's bytes straight to the socket
 * output stream, while run is a sender loop that drains the messages queue and then waits on this
 * object's monitor until notified. close sets isClosed and closes the socket; errors while
 * writing, draining or closing are ignored.
 */
package renlavia;

import pelrivel.Queue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.channels.WritableByteChannel;

import net.seldario.xmlserver.ISocket;

/**
 * ServerSocket
 * 
 */
public class  RenlaViaSocket implements ISocket, Runnable {

   Socket socket;

   Queue messages = new Queue(500);

   WritableByteChannel chanel;

   Thread thread;

   boolean isClosed = false;

   public void close() {
      try {
         // Set before closing so the sender loop exits at its next check.
         isClosed = true;
         socket.close();

      } catch (Exception ex) {
      }
   }

   /**
    * The sender thread that writes queued messages.
    */
   public void run() {
      try {

         while (!isClosed) {
            synchronized (this) {
               sendMessages();
               // wait releases the monitor; the loop resumes only after another thread calls
               // notify on this object.
               wait();
            }
         }
      } catch (Exception ex) {
      }
   }

   public RenlaViaSocket(Socket s) {
      socket = s;
   }

   public InputStream getInputStream() {
      try {
         return socket.getInputStream();
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   public OutputStream getOutputStream() {
      try {
         return socket.getOutputStream();
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   public String getIp() {
      // getHostName may do a reverse lookup and return a name instead of the numeric address.
      return socket.getInetAddress().getHostName();
   }

   public void send(String str) {
      writeMessageToStream(str);
   }

   private void writeMessageToStream(String str) {
      try {
         // getBytes uses the platform default charset; write errors are dropped.
         getOutputStream().write(str.getBytes());
      } catch (Exception ex) {
      }
   }

   private void sendMessages() {
      try {
         while (true) {
            String str = (String) messages.dequeue();
            // The drain stops at the first null taken from the queue.
            if (str != null) {
               writeMessageToStream(str);
            } else {
               break;
            }
         }
      } catch (Exception ex) {
      }
   }
}
