/*
 * Builds one shared MySQL pooled data source from host, schema and credentials in the "db"
 * resource bundle, and hands out connections from it. The bundle is read when the class loads. The
 * data source is created on the first getDataSource or getConn call. Callers close connections
 * through releaseConn or closeConn.
 */
package dbtest;

import com.mysql.jdbc.jdbc2.optional.MysqlConnectionPoolDataSource;

import java.sql.Connection;
import java.util.ResourceBundle;

import javax.sql.DataSource;

public class DBConnManager {
	static MysqlConnectionPoolDataSource pool;
	static int dbBalance = 0;
	/**
	 * A missing bundle or key makes class loading fail, because these values are read in static
	 * initializers.
	 */
	private static ResourceBundle rb = ResourceBundle.getBundle("db");
	static String username = rb.getString("username");
	static String password = rb.getString("password");
	static String database = rb.getString("database");
	static String host = rb.getString("host");
	static boolean isReady;
	
	public static void init() {
	  pool = new MysqlConnectionPoolDataSource();
      
      // The port is fixed in the URL; the host and schema name come from the bundle.
      String connString ="jdbc:mysql://"+host+":3306/"+database+"?" +
            "max-connections=10&min-connections=2&inactivity-timeout=30";

      
      pool.setUrl(connString);
      pool.setUser(username);
      pool.setPassword(password);
      
      pool.setAutoReconnect(true);

      System.out.println("CONNECTION STRING "+connString);
      
	}

	public static Connection getConn() throws Exception {
		return getDataSource().getConnection();
	}

	public static DataSource getDataSource() {
		if (pool == null)
			init();
		return pool;
	}

    public static void releaseConn(Connection conn) {
        try {
            // Any failure while closing is swallowed, so callers get no signal.
            conn.close();
        } catch (Exception e) { }
    }

    public static void closeConn(Connection conn) {
        releaseConn(conn);
    }
	
}
