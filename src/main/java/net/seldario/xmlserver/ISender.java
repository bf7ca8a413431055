/*
 * The outgoing side of a UserConnection, used by sendString and close.
 */
package net.seldario.xmlserver;

public interface ISender {
  void send(String message);
  void close();
}
