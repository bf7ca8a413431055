/*
 * Pairs a username with a status text, both public and mutable.
 */
package boxing;

public class Status {

    public String username = "";

    public String status = "";

    public Status(String username, String status) {
        this.username = username;
        this.status = status;
    }
}
