/*
 * Static helpers over three tables, reached through connections from SQLBase: members (username
 * and expiry), payments (saved payment notifications) and memberships (purchasable types). A
 * payment's item_number selects a Membership type, and that type's days are added to the user's
 * expiry by addDaysToMembership, which first makes sure a members row exists and then reads it
 * back. isMemberValid uses the expiry and the free-fight limits to decide access.
 * recreateAllPayments wipes members and replays every stored payment, crediting only the days
 * still left since each payment date. Membership types are cached by item_number in a static
 * Hashtable after their first successful lookup.
 */
package boxing.memberships;

import boxing.ip.IpFunctions;
import boxing.payments.IPNPayment;
import boxing.server.RemoteResources;
import boxing.server.SQLBase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import net.zenrito.logic.BoxerInfo;
import net.seldario.sql.InsertStatement;
import net.seldario.sql.UpdateStatement;

public class MembershipFunctions extends SQLBase {

    /**
     * Loaded once when the class initialises; getMaxNumberOfFreeFights reads from it, while
     * isPaysite loads the bundle again by name on each call.
     */
    private static ResourceBundle resBundle = ResourceBundle
            .getBundle("memberships");

    /**
     * Inserts a members row holding only the username when no row matches, so calling it for an
     * existing user changes nothing; errors are printed, not thrown.
     */
    public static void createMemberShip(String username) {
        Connection conn = getConn();
        Statement st = null, st2 = null;
        ResultSet rs = null;

        try {
            // Like binary makes the username comparison case-sensitive on byte values.
            String sql = "select * from members where username like binary '"
                + encode(username) + "'";

            st = conn.createStatement();
            rs = st.executeQuery(sql);

            if (!rs.next()) {
                InsertStatement insert = new InsertStatement("members");

                insert.addField("username", encode(username), true);

                st2 = conn.createStatement();
                st2.executeUpdate(insert.buildSql());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSt(st);
            closeSt(st2);
            closeRs(rs);
            closeConn(conn);
        }
    }

    public static boolean isPaysite() {
        ResourceBundle rb = ResourceBundle.getBundle("memberships");

        // Boolean parsing counts only "true", ignoring case; any other value gives false, and then
        // isMemberValid lets every user through. A missing key throws MissingResourceException.
        return new Boolean(rb.getString("is_paysite")).booleanValue();
    }

    public static int getMaxNumberOfFreeFights() {
        // Throws NumberFormatException if max_free_fights is not an integer.
        return Integer.parseInt(resBundle.getString("max_free_fights"));
    }

    /*
     * Returns true if the site is free, the user has an unexpired membership,
     * or the user and ip are still within the free fight limit.
     */
    public static boolean isMemberValid(String username,String ip) {

        if (!isPaysite()) {
            return true;
        }

        boolean valid = false;
        // Null here means no members row or a failed lookup; either way the user is treated as
        // having no valid membership.
        UserMemberShip m = getUserMemberShip(username);

        if (m == null)
            valid = false;
        else
            valid = !m.isExpired();

        
        if (valid)
        {
           return valid;
        }
        
        // An exception from the remote lookup is ignored, so the decision falls through to the IP
        // check.
        try
        {
            // Reject users that already won more than the free fights
            BoxerInfo info=RemoteResources.getBoxerInfo(username);
            
            // The comparison is strict: with a limit of 3, a user with 3 wins still reaches the IP
            // check, while 4 wins is refused.
            if (info!=null && info.won>getMaxNumberOfFreeFights())
            {
               System.out.println("USER TOO MANY FIGHTS");
               return false;
            }
               
        }catch(Exception e)
        {}
        
        // The outcome for this ip against the same limit comes from IpFunctions.
        boolean validip=IpFunctions.checkNumberOfFightsForIp(ip,getMaxNumberOfFreeFights());
        
        return validip;
    }

    /**
     * Returns null both when no row matches and on any exception. The username is set from decode
     * of the argument rather than from the row, and a null expires column leaves the date null
     * because setDate ignores null.
     */
    public static UserMemberShip getUserMemberShip(String username) {
        Connection conn = getConn();
        Statement st = null;
        ResultSet rs = null;
        UserMemberShip m = null;

        try {
            String sql = "select * from members where username like binary '"
                + encode(username) + "'";

            st = conn.createStatement();
            rs = st.executeQuery(sql);

            if (rs.next()) {
                m = new UserMemberShip();
                m.setUsername(decode(username));
                m.setDate(rs.getDate("expires"));
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            closeConn(conn);
            closeSt(st);
            closeRs(rs);
        }

        return m;
    }

    /*
     * Regenerates membership from payment object. Useful when rebuilding user
     * table from order data.
     */
    public static void recreatePayment(Connection conn, IPNPayment payment) {
        // Credits only the unused part of a past purchase. For example, a 30-day type paid 12 days
        // ago gives daysSincePaid 12 and daysToAdd 18; integer division drops partial days. An
        // unknown item_number yields a blank type with 0 days, so nothing is added.
        java.util.Date currentDate = new java.util.Date();

        Membership memberhip = getMembership(payment.item_number);

        int daysSincePaid = (int) ((currentDate.getTime() - payment.paymentDate
            .getTime()) / 1000 / 60 / 60 / 24);
        int daysToAdd = memberhip.days - daysSincePaid;

        if (daysToAdd > 0) {
            System.out.println("Adding " + daysToAdd + " to member "
                + payment.username + " days sinces paid " + daysSincePaid);
            // Payment usernames come back from the table as stored by saveIPMPayment, so they are
            // decoded before the membership code encodes them again.
            addDaysToMembership(conn, decode(payment.username),
                daysToAdd);
        }

    }

    /**
     * All payments share one connection, which is closed afterwards; an exception thrown out of
     * the loop skips the remaining payments.
     */
    public static void recreatePayments(Enumeration e) {
        Connection conn = getConn();

        try {
            while (e.hasMoreElements()) {
                IPNPayment payment = (IPNPayment) e.nextElement();
                recreatePayment(conn, payment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeConn(conn);
        }
    }

    /**
     * Copies each row into an IPNPayment without decoding the text fields. On an error the trace
     * is printed and the rows read so far are returned.
     */
    private static Vector getPayments(String sql) {
        Vector result = new Vector();
        Connection conn = null;
        ResultSet res = null;
        Statement st = null;

        try {
            conn = getConn();
            st = conn.createStatement();
            res = st.executeQuery(sql);

            while (res.next()) {
                IPNPayment payment = new IPNPayment();
                payment.amount = res.getString("amount");
                payment.username = res.getString("username");
                payment.city = res.getString("city");
                payment.country = res.getString("country");
                payment.first_name = res.getString("first_name");
                payment.last_name = res.getString("last_name");
                payment.paymentDate = res.getDate("p_date");
                payment.item_name = res.getString("item_name");
                payment.item_number = res.getString("item_number");

                result.addElement(payment);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConn(conn);
            closeSt(st);
        }

        return result;
    }

    public static Vector getAllPayments() {
        // Ordering by username keeps each user's payments together when they are replayed.
        String sql = "select * from payments order by username";

        return getPayments(sql);
    }

    // Extends the user's membership by the days of the paid membership type
    public static void updateUserMembership(IPNPayment p) {
        // Adds the type's full day count no matter when the payment was made, unlike
        // recreatePayment.
        Membership m = getMembership(p.item_number);
        addDaysToMembership(p.username, m.days);
    }

    /**
     * Opens its own connection around the connection-taking overload below; exceptions end the
     * call silently.
     */
    public static void addDaysToMembership(String username, long days) {
        Connection conn = getConn();

        try {
            addDaysToMembership(conn, username, days);
        } catch (Exception e) {
            return;
        } finally {
            closeConn(conn);
        }

    }

    /**
     * Extends from whichever is later, the stored expiry or now. An expiry 5 days ahead plus 30
     * days gives 35 days from now; an expiry last week plus 30 gives 30 days from now.
     * createMemberShip and getUserMemberShip open their own connections, so conn is used only for
     * the final update.
     */
    public static void addDaysToMembership(Connection conn, String username,
        long days) {
        Statement st = null;

        try {
            java.util.Date currentDate = new java.util.Date();

            createMemberShip(username);
            UserMemberShip us = getUserMemberShip(username);

            if (us.getDate() == null) {
                us.setDate(currentDate);
            } else if (us.getDate().getTime() < currentDate.getTime()) {
                us.setDate(currentDate);
            }

            // The 1000L keeps the multiplication in long: 30 days is 2,592,000,000 ms, which is
            // more than an int can hold.
            long add_time = 1000L * 60 * 60 * 24 * days;

            us.getDate().setTime(us.getDate().getTime() + add_time);

            System.out.println(add_time);

            // java.sql.Date's string form is yyyy-mm-dd, so the time of day is lost when the
            // expiry is stored.
            java.sql.Date newDate = new java.sql.Date(us.getDate().getTime());

            UpdateStatement up = new UpdateStatement("members");
            up.addField("expires", newDate.toString(), true);
            up.setWhereClause("where username like binary '"
                + encode(us.getUsername()) + "'");

            st = conn.createStatement();
            st.executeUpdate(up.buildSql());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSt(st);
        }

    }

    /**
     * Stores the payment fields through encode, with today's date as p_date.
     */
    public static void saveIPMPayment(IPNPayment p) {
        Connection conn = null;
        Statement st = null;

        try {
            conn = getConn();
            st = conn.createStatement();

            InsertStatement i = new InsertStatement("payments");

            i.addField("username", encode(p.username), true);
            i.addField("country", encode(p.country), true);
            i.addField("first_name", encode(p.first_name), true);
            i.addField("last_name", encode(p.last_name), true);
            i.addField("payer_email", encode(p.payer_email), true);
            i.addField("amount", encode(p.amount), true);

            i.addField("city", encode(p.city), true);
            i.addField("currency", encode(p.currency), true);
            i.addField("item_number",encode( p.item_number), true);

            i.addField("item_name", encode(encode(p.item_name)), true);

            java.sql.Date d = new java.sql.Date(new java.util.Date().getTime());

            i.addField("p_date", d.toString(), true);

            st.executeUpdate(i.toString());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSt(st);
            closeConn(conn);
        }

    }

    /**
     * Maps item_number strings to Membership objects; updateMembershipType and
     * deleteMembershipType do not touch it.
     */
    private static Hashtable cachedMembership = new Hashtable();

    public static Membership getMembership(String item_number) {
        if (cachedMembership.get(item_number) != null) {
            return (Membership) cachedMembership.get(item_number);
        }

        Connection conn = getConn();
        Statement st = null;
        ResultSet rs = null;
        Membership m = new Membership();

        try {
            st = conn.createStatement();
            rs = st
                .executeQuery("select * from memberships where item_number='"
                    + encode(item_number) + "'");

            // If several rows share the item_number, the fields of the last row win.
            while (rs.next()) {
                m.item_name = decode(rs.getString("item_name"));
                m.item_number = decode(rs.getString("item_number"));
                m.amount = decode(rs.getString("amount"));
                m.business = decode(rs.getString("business"));
                m.return_url = decode(rs.getString("return"));
                m.image = decode(rs.getString("image"));
                m.days = rs.getInt("days");
            }

            // When no row matched, item_number is still null, so Hashtable.put throws
            // NullPointerException. The catch then returns the blank membership without caching
            // it, and the next call queries again.
            cachedMembership.put(m.item_number, m);
        } catch (Exception e) {
            return m;
        } finally {
            closeSt(st);
            closeRs(rs);
            closeConn(conn);
        }

        return m;
    }

    /**
     * Returns an empty vector when orderby fails validation or the query fails. With active set,
     * only rows expiring after today are included.
     */
    public static Vector getUserMemberShips(boolean active, String orderby) {
        Vector v = new Vector();
        Connection conn = getConn();
        Statement st = null;
        ResultSet rs = null;

        try {
            // orderby is placed straight into the SQL text, so it must first match the members
            // columns.
            if (!isMembersOrderBy(conn, orderby)) {
                return v;
            }

            st = conn.createStatement();

            String sql = "select * from members order by " + orderby;

            if (active) {
                java.sql.Date d = new java.sql.Date(
                    new java.util.Date().getTime());
                sql = "select * from members where expires>'" + d
                    + "' order by " + orderby;
            }

            rs = st.executeQuery(sql);

            while (rs.next()) {
                UserMemberShip m = new UserMemberShip();
                m.setDate(rs.getDate("expires"));
                m.setUsername(decode(rs.getString("username")));

                v.addElement(m);
            }
        } catch (Exception e) {
            return v;
        } finally {
            closeSt(st);
            closeRs(rs);
            closeConn(conn);
        }

        return v;
    }

    /**
     * Accepts comma-separated terms, each a members column optionally followed by asc or desc.
     * "expires desc, username" passes, while "expires desc nulls" (three words) and unknown
     * columns fail. An empty string splits to a single empty name that matches no column.
     */
    private static boolean isMembersOrderBy(Connection conn, String orderby)
        throws SQLException {
        Statement st = conn.createStatement();

        try {
            ResultSetMetaData md = st.executeQuery(
                "select * from members where 1=0").getMetaData();
            String[] terms = orderby.trim().split("\\s*,\\s*");

            for (int t = 0; t < terms.length; t++) {
                String[] parts = terms[t].split("\\s+");

                if (parts.length > 2 || (parts.length == 2
                    && !parts[1].equalsIgnoreCase("asc")
                    && !parts[1].equalsIgnoreCase("desc"))) {
                    return false;
                }

                boolean found = false;

                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // Column names are compared without regard to case.
                    if (md.getColumnName(i).equalsIgnoreCase(parts[0])) {
                        found = true;
                    }
                }

                if (!found) {
                    return false;
                }
            }
        } finally {
            closeSt(st);
        }

        return true;
    }

    /**
     * Extends every members row, expired or not, by the same number of days over one shared
     * connection.
     */
    public static void addDaysToAllMemberships(int days) {
        Vector members = getUserMemberShips(false, "username");
        Enumeration e = members.elements();

        Connection conn = getConn();

        while (e.hasMoreElements()) {
            UserMemberShip m = (UserMemberShip) e.nextElement();
            addDaysToMembership(conn, m.username, days);
        }

        closeConn(conn);
    }

    /**
     * Maps rows the same way getMembership does, but bypasses the cache; errors return the types
     * read so far.
     */
    public static Vector getAllMembershipTypes() {
        Vector v = new Vector();
        Connection conn = getConn();
        Statement st = null;
        ResultSet rs = null;

        try {
            st = conn.createStatement();
            rs = st.executeQuery("select * from memberships order by item_number");

            while (rs.next()) {
                Membership m = new Membership();
                m.item_name = decode(rs.getString("item_name"));
                m.item_number = decode(rs.getString("item_number"));
                m.amount = decode(rs.getString("amount"));
                m.business = decode(rs.getString("business"));
                m.return_url = decode(rs.getString("return"));
                m.image = decode(rs.getString("image"));
                m.days = rs.getInt("days");
                v.addElement(m);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSt(st);
            closeRs(rs);
            closeConn(conn);
        }

        return v;
    }

    // Updates or creates new membership
    public static void updateMembershipType(Membership m) {
        // Delete membership if it exist
        deleteMembershipType(m.item_number);
        // Delete and insert run on separate connections, so if the insert fails the type remains
        // deleted.
        createMembershipType(m);
    }

    public static void deleteMembershipType(String item_number) {
        Connection conn = getConn();
        Statement st = null;

        try {
            st = conn.createStatement();
            st
                .executeUpdate("delete from memberships where item_number='"
                    + encode(item_number) + "'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSt(st);
            closeConn(conn);
        }

    }

    public static void createMembershipType(Membership m) {
        InsertStatement insert = new InsertStatement("memberships");

        insert.addField("item_name", encode(m.item_name), true);
        insert.addField("item_number", encode(m.item_number), true);
        // Backquoted because return is a reserved word in the SQL; reads use the plain column
        // name.
        insert.addField("`return`", encode(m.return_url), true);
        insert.addField("image", encode(m.image), true);
        insert.addField("business", encode(m.business), true);
        insert.addField("amount", encode(m.amount), true);
        insert.addField("days", m.days, true);

        Connection conn = getConn();
        Statement st = null;

        try {
            st = conn.createStatement();
            st.executeUpdate(insert.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSt(st);
            closeConn(conn);
        }
    }

    /*
     * Recreates users account from their payments. Useful to refresh membership
     * database.
     */
    public static void recreateAllPayments() {
        // Members are wiped first so that each expiry comes only from replaying the payments.
        executeUpdate("delete from members");
        recreatePayments(getAllPayments().elements());
    }

    public static void recreatePaymentsForUser(String username) {
        // The encoded name is used for both the delete and the payment lookup, matching usernames
        // stored encoded by saveIPMPayment.
        username = encode(username);
        executeUpdate("delete from members where username='" + username + "'");
        recreatePayments(getPaymentsForUser(username).elements());
    }

    public static Vector getPaymentsForUser(String username) {
        return getPayments("select * from payments where username='"
            + username + "'");
    }

    public static void main(String args[]) {
        // Running the class directly performs a full rebuild of the members table.
        recreateAllPayments();

    }

}
