/*
 * Creates a new UserConnection on each call, and may throw IOException.
 */
package net.seldario.xmlserver;

import java.io.IOException;

public interface ConnectionFactory {
  UserConnection createConnection() throws IOException;
}
