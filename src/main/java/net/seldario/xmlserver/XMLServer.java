/*
 * Starts a MINA NIO socket acceptor on the given port as soon as the object is constructed.
 * Incoming connections are handled by a MinaXMLInputHandler built with the ConnectionFactory. A
 * separate thread does the binding, and dispose shuts the acceptor down.
 */
package net.seldario.xmlserver;

import java.net.InetSocketAddress;

import mivaren.MinaXMLInputHandler;

import org.apache.mina.common.IoAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class XMLServer extends Thread {
  ConnectionFactory    cf;
  int                  port;
  IoAcceptor           acceptor;
  public XMLServer(ConnectionFactory cf, int port) {
    this.cf = cf;
    this.port = port;
    start();
  }
  /**
   * Overrides Thread.start so that it launches an anonymous thread, which creates and binds the
   * acceptor. Bind failures are only printed.
   */
  public void start() {
    Thread t=new Thread() {
      public void run() {
        try {
          acceptor = new NioSocketAcceptor();
          acceptor.setHandler(new MinaXMLInputHandler(cf));
          acceptor.bind(new InetSocketAddress(port));
          System.out.println("Listening on port " + port);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    t.start();
  }
  
  /**
   * acceptor is assigned on the other thread, so it stays null until that thread has run.
   */
  public void dispose() {
    acceptor.dispose();
  }
}
