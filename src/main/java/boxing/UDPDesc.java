/*
 * Serializable reply naming a UDP port, valid unless isvalid is cleared.
 */
package boxing;

import java.io.Serializable;

public class UDPDesc implements Serializable {

    public boolean isvalid = true;

    public int port;
}
