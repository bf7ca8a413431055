/*
 * Appends a timestamp line and then a message line to a fixed log file, opening and closing the
 * file on each call.
 */
package dbtest;

import java.io.RandomAccessFile;
import java.util.Date;

public class Log {
	public static synchronized void Log(String str) {
		
		try {
			RandomAccessFile f = new RandomAccessFile("c:\\boxing\\db.log","rw");
			f.skipBytes((int) f.length());
			f.write((new Date()+"\n").getBytes());
			f.write((str+"\n").getBytes());
			f.close();
		} catch (Exception e) { 			
		}	
	}
	
	public static synchronized void Log(Exception e) {
	}

	
}
