/*
 * Serializable pair of a username and a message, both starting as empty strings.
 */
package boxing;

import java.io.Serializable;

public class ErrorReport implements Serializable
{
    public String username = "";
    public String message ="";   
}
