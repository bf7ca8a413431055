/*
 * Sends the stack traces of caught exceptions to the server as error reports tagged with a
 * username. init must run first to set the user and build the stub. registerException then posts
 * each report on a new thread so the caller does not wait.
 */
package boxing.http;

import boxing.ErrorReport;
import boxing.server.RemoteHttpStub;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Report
{
    static RemoteHttpStub stup;
    static String username;
    public static void init(String username, String server, String servlet_url)
    {
        Report.username     = username;
        stup                = new RemoteHttpStub("http://"+server+servlet_url);
    }
        
    public static void registerException(Exception e)
    {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        String message   = w.getBuffer().toString();  
        ErrorReport r   = new ErrorReport();
        r.username      = username;
        r.message       = message;
        Thread t        = new Thread()
        {
            public void run()
            {
                try
                {
                    // If init was never called, stup is null, and the resulting exception is
                    // caught and printed here like any send failure.
                    stup.saveErrorReport(r);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };
        t.start();
    }
    
    public static void main(String [] args)
    {
        try
        {
            String p = null;
            p.toString();
        }
        catch (Exception e)
        {
            registerException(e);
        }
    }
}
