/*
 * Static helpers for database access: JdbcTemplate operations over a data source from
 * DBConnManager, with updates and row-set queries printed first. It also offers a raw Connection
 * getter, close helpers that swallow errors, and encode and decode wrappers that tolerate null.
 */
package boxing.server;

import boxing.Decoder;
import boxing.Encoder;

import dbtest.DBConnManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class SQLBase {

	
	
	/**
	 * Creates a new JdbcTemplate on each call over the data source from getDataSource.
	 */
	public static JdbcTemplate sql(){
		return new JdbcTemplate(SQLBase.getDataSource());
	}
	
	
	public static void executeUpdate(String sql){
		System.out.println("Update " + sql);
		new JdbcTemplate(SQLBase.getDataSource()).execute(sql);
	}
	
	public static SqlRowSet executeQuery(String sql){
		
		System.out.println("Query  " + sql);
		return SQLBase.sql().queryForRowSet(sql);
		
	}
	
	/**
	 * Returns null instead of throwing when no connection can be obtained, so callers must check
	 * for null.
	 */
	public static Connection getConn(){
		
		try{
			return DBConnManager.getConn();
		}catch (Exception e2){
			e2.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Swallows every exception, so a null argument is also harmless; closeConn and closeRs do the
	 * same.
	 */
	public static void closeSt(Statement st){
		
		try{
			st.close();
		}catch (Exception e){
			
		}
	}
	
	public static void closeConn(Connection conn){
		try{
			conn.close();
		}catch(Exception e){
			
		}
	}
	
	public static void closeRs(ResultSet rs){
		try{
			rs.close();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Null becomes an empty string before Encoder runs; decode below does the same with Decoder.
	 */
	public static String encode(String str){
		if (str == null)
			return "";
		
		return Encoder.encode(str);
	}
	
	public static String decode(String str){
		if (str == null)
			return "";
		
		return Decoder.decode(str);
	}
	
	public static DataSource getDataSource(){
		return DBConnManager.getDataSource();
	}
	
	public static void main(String[] args) {
		getConn();
	}
	
}
