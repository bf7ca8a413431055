/*
 * A socket abstraction offering its byte streams, its IP address, direct string sending and
 * closing.
 */
package net.seldario.xmlserver;

import java.io.InputStream;
import java.io.OutputStream;

public interface ISocket {
  public void close();
  public InputStream getInputStream();
  public OutputStream getOutputStream();
  public String getIp();
  public void send(String message);
}
