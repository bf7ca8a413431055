/*
 * Records and queries which user names have been seen from which IP addresses in the ips table,
 * using connections from SQLBase. logIp inserts each username/IP pair once. getUsersNamesForIp and
 * getIpsForUser look up the pairs in either direction. checkNumberOfFightsForIp adds up the fight
 * records of every user on one IP and compares the total with a cap.
 */
package boxing.ip;

import boxing.server.RemoteResources;
import boxing.server.SQLBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import net.zenrito.logic.BoxerInfo;
import net.seldario.sql.InsertStatement;

import org.springframework.jdbc.support.rowset.SqlRowSet;

public class IpFunctions extends SQLBase {

    /**
     * Log the IP
     * @param userName
     * @param ip
     */
    public static void logIp(String userName, String ip) {
        Connection conn = getConn();
        Statement st = null;
        PreparedStatement st2 = null;
        ResultSet rs = null;
        try {
            // like binary makes the username match case-sensitive; the name is encoded here just
            // as it is when stored below, so the lookup finds an existing pair.
            st2 = conn.prepareStatement("select * from ips where ip=? and username like binary ?");
            st2.setString(1, ip);
            st2.setString(2, encode(userName));
            rs = st2.executeQuery();
            if (!rs.next()) {

                st = conn.createStatement();
                InsertStatement i = new InsertStatement("ips");
                i.addField("username", encode(userName), true);
                i.addField("ip", ip, true);
                // java.sql.Date.toString gives the yyyy-mm-dd form, so only the day is stored, not
                // the time.
                java.sql.Date date = new java.sql.Date(new java.util.Date().getTime());
                i.addField("date", date.toString(), true);
                st.executeUpdate(i.toString());
            } else {
                System.out.println("Combination :" + userName + "/" + ip + " exists, not logged");
            }
        } catch (Exception e) {

        } finally {
            closeSt(st);
            closeSt(st2);
            closeRs(rs);
            closeConn(conn);
        }
    }

    /**
     * Returns null if the query fails, rather than an empty Vector.
     */
    public static Vector getUsersNamesForIp(String ip) {
        Connection conn = getConn();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            String sql = "select username from ips where ip=?";
            st = conn.prepareStatement(sql);
            st.setString(1, ip);
            rs = st.executeQuery();
            Vector usernames = new Vector();
            while (rs.next()) {
                usernames.addElement(rs.getString("username"));
            }
            return usernames;
        } catch (Exception e) {

        } finally {
            closeSt(st);
            closeConn(conn);
        }
        return null;
    }

    /**
     * Returns false as soon as the running total of won, lost and drawn fights across the IP's
     * users exceeds upto. For example, with upto 10 and users with 6 and 5 fights, the total
     * reaches 11 and the result is false. Users without BoxerInfo count as zero, and a lookup
     * failure lets the check pass.
     */
    public static boolean checkNumberOfFightsForIp(String ip, int upto) {
        Vector users = IpFunctions.getUsersNamesForIp(ip);
        Enumeration e = users.elements();
        int n = 0;
        try {
            while (e.hasMoreElements()) {
                String userName = (String) e.nextElement();
                BoxerInfo info = RemoteResources.getBoxerInfo(userName);
                if (info != null) {
                    n += info.won + info.lost + info.draw;
                }
                if (n > upto) {
                    return false;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Puts each IP found for username into the given map, mapped to this username, and returns
     * that same map so several users can be gathered into one result. An IP already in the map is
     * overwritten by the later user. SQL errors are rethrown unchecked.
     */
    public static Map<String, String> getIpsForUser(String username, Map<String, String> ipsForUser) {
        String sql = "select ip from ips where username=?";
        Connection conn = getConn();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, username);
            rs = st.executeQuery();
            while (rs.next()) {
                String ip = rs.getString("ip");
                ipsForUser.put(ip, username);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            closeRs(rs);
            closeSt(st);
            closeConn(conn);
        }
        return ipsForUser;
    }

    /**
     * Logs a sample user from the loopback address.
     */
    public static void main(String[] args) {
        String ip = "127.0.0.1";
        IpFunctions.logIp("sample_user", ip);
    }

}
