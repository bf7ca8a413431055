/*
 * Gives a connection's IP address as a string, which UserConnection.getIp reads.
 */
package net.seldario.xmlserver;

public interface IConnectionInfo {
  public String getIp();
}
