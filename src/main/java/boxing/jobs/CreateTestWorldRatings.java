/*
 * Rebuilds rating_members with random test data. It empties the table, then for each boxer in
 * BOXERS that has BoxerInfo it inserts one row in each of three ratings, with random points and
 * the boxer's copied record. Afterwards it marks every row as just logged in and has
 * RemoteResources mark active fighters. All statements share one connection opened with
 * try-with-resources.
 */
package boxing.jobs;

import boxing.Decoder;
import boxing.Encoder;
import boxing.server.RemoteResources;

import dbtest.DBConnManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import net.zenrito.logic.BoxerInfo;
import net.seldario.sql.InsertStatement;

public class CreateTestWorldRatings {

    public void createTestWorldRatings() {

        try (Connection conn = DBConnManager.getConn();
             Statement deleteSt = conn.createStatement();
             Statement selectSt = conn.createStatement()) {

            // Everything in rating_members is deleted first, so rerunning replaces the test
            // ratings rather than adding to them.
            deleteSt.executeUpdate("delete from rating_members");
            System.out.println("CREATING TEST RATINGS");
            ResultSet rs = selectSt.executeQuery("SELECT username from BOXERS");
            int c = 0;
            while (rs.next()) {

                String username = rs.getString("username");
                // Usernames are stored encoded, so they are decoded for the lookup and inserted
                // back as read. Boxers with no info are skipped.
                BoxerInfo info = RemoteResources.getBoxerInfo(Decoder.decode(username));
                if(info == null)
                    continue;
                // Random points from 0 to 1999.
                int ratingPoints = (int)(2000* Math.random());
                
                InsertStatement insert = new InsertStatement("rating_members");
                insert.addField("rating_id", "obf",true);
                System.out.println(username);
                insert.addField("username", username, true);
                insert.addField("name", Encoder.encode(info.name), true);
                insert.addField("rating_points", ratingPoints, false);
                // Rank -2 differs from the -1 that GetOnlineList.updateRating filters out, so
                // these rows are included there.
                insert.addField("rank", -2, false);
                insert.addField("won", info.won, false);
                insert.addField("lost", info.lost, false);
                insert.addField("ko", info.ko, false);
                insert.addField("draw", info.draw, false);
                // Each insert gets its own Statement, closed right after use, while the loop keeps
                // reading rs from selectSt.
                Statement st = conn.createStatement();
                st.executeUpdate(insert.toString());
                RemoteResources.closeSt(st);

                // The same InsertStatement is reused for the second and third ratings, with only
                // rating_id and rating_points given again.
                ratingPoints = (int)(2000* Math.random());
                insert.addField("rating_points", ratingPoints, false);
                insert.addField("rating_id", "oba", true);
                st = conn.createStatement();
                st.executeUpdate(insert.toString());
                RemoteResources.closeSt(st);

                insert.addField("rating_id", "obc", true);
                ratingPoints = (int)(2000* Math.random());
                insert.addField("rating_points", ratingPoints, false);
                st = conn.createStatement();
                st.executeUpdate(insert.toString());
                RemoteResources.closeSt(st);


            }
            Statement st = conn.createStatement();
            // Sets last_login on every row to the database's current time once all inserts are
            // done.
            st.executeUpdate("update rating_members set last_login=now()");
            RemoteResources.closeSt(st);

            RemoteResources.markActiveFightersInRanks();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void main(String[] args) {
        CreateTestWorldRatings createTestWorldRatings1 = new CreateTestWorldRatings();
        createTestWorldRatings1.createTestWorldRatings();
    }

}
