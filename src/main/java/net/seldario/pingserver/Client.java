/*
 * Measures round-trip time in milliseconds to an echo service. It either averages repeated UDP
 * datagrams or times a single one-byte TCP exchange, and each call opens and closes its own
 * socket.
 */
package net.seldario.pingserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

public class Client
{

  public int pingUDP(String host,int port,int times,long timeOut) throws IOException
  {
    long total_time=0;        
    DatagramSocket socket=new DatagramSocket();
    try
    {
      // The timeout bounds each receive, so a lost reply throws SocketTimeoutException instead of
      // blocking, and finally still closes the socket.
      socket.setSoTimeout((int)timeOut);
      InetAddress adr=InetAddress.getByName(host);
      byte[] b=new byte[32];
      
      // One packet is reused, so receive overwrites its buffer and its target address with the
      // reply's sender.
      DatagramPacket p=new DatagramPacket(b,b.length,adr,port);
      for (int i=0;i<times;i++)
      {
        long time=System.currentTimeMillis();
        socket.send(p);
        socket.receive(p);
        long rec_time=System.currentTimeMillis()-time;
        total_time+=rec_time;
      }
      // Example: replies of 4, 6 and 5 ms with times=3 give 15/3 = 5, and integer division drops
      // any fraction.
      return (int)total_time/times;
    }
    finally
    {
      socket.close();
    }
  }
  
  public int pingTCP(String host,int port) throws IOException
  {        
    Socket socket=new Socket(host,port);
    try
    {
    // Timing starts after the constructor has connected, so only the one-byte write and the read
    // of one reply byte are counted.
    long time=System.currentTimeMillis();
    OutputStream out=socket.getOutputStream();
    InputStream in=socket.getInputStream();
    
    out.write(new byte[1]);
    out.flush();
    in.read();
    
    int t=(int)(System.currentTimeMillis()-time);
    return t;
    }
    finally
    {
      socket.close();
    }
  }
  
  public int generelPing(String host,int port,int times,long timeout) throws IOException
  {
    //always pings over TCP; times and timeout are not used
    return pingTCP(host,port);
    
  }
  
 
  
  public static void main(String[] arg) throws Exception
  {
    Client c=new Client();
    System.out.println(c.pingTCP("203.0.113.18",11001)); 
  }
}
