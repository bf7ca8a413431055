/*
 * Serves ping replies on one port over both UDP and TCP, each on a background thread that the
 * constructor starts before returning. The UDP thread answers every datagram from one shared
 * buffer with its first byte set to 'o'. The TCP thread gives each accepted connection its own
 * thread, which echoes reads until the peer closes or an error occurs, then closes the socket.
 */
package net.seldario.pingserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;

public class Server
{
  public Server(final int port) throws Exception
  {   
    Thread t=new Thread ()           
    { 
      public void run()
      {
        try
        {
          System.out.println("Starting ping server at port "+port); 
          DatagramSocket s=new DatagramSocket(port);
          byte[] b=new byte[32];
          DatagramPacket p=new DatagramPacket(b,b.length);
          while (true)
          {
            // After receive, the packet holds the sender's address and port, so the send below
            // goes back to the requester.
            s.receive(p);
            b[0]='o';
            // setData resets the packet to the whole 32-byte array, so each reply is 32 bytes long
            // whatever the request's size.
            p.setData(b);
            s.send(p);
          }
          
        }catch (Exception e)
        {
          e.printStackTrace();
        }   
      }
    };
    
    t.start();
            
    Thread tcpThread=new Thread()
    {
      public void run()
      {
        ServerSocket serverSocket=null;
        try
        {
          serverSocket=new ServerSocket(port);
        }catch(IOException ex)
        {
          ex.printStackTrace();
        }
        try
        {
          while (true)
          {
            final Socket socket=serverSocket.accept();
            
            Thread t=new Thread()
            {
              public void run()
              {
                try
                {
                  byte[] b=new byte[32];
                                  
                  while(true)
                  {
                    if(socket.getInputStream().read(b)<0)
                      return;
                    // The full 32-byte buffer is written after each read, however many bytes
                    // arrived.
                    socket.getOutputStream().write(b);
                  }
                  
                }catch(Exception e)
                {
                  // Any exception ends this connection's thread silently, as the client
                  // closing the connection does.
                  return;
                }finally
                {
                  try
                  {
                    socket.close();
                  }catch(IOException ex)
                  {
                  }
                }
              }
            };
            t.start();              
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
    tcpThread.start();
    
  }   
  
  public static void main(String[] args) throws Exception
  {
    int port=11002;
    // Port 11002 is used unless a first argument names another, and parseInt throws on non-numeric
    // input.
    if(args.length>0)
      port=Integer.parseInt(args[0]);
    new Server(port);
  }
}
