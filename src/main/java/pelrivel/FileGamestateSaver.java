/*
 * Acts as a game-state client that keeps every state packet in memory and uploads the collected
 * bytes for its match id through the main server connection when disposed. Its main method builds
 * a HistoryMatch of zeroed states and writes it to port 12000 of the main server. The match is
 * sent as a serialized object after a "gamestates" command line.
 */
package pelrivel;

import boxing.Constants;
import boxing.history.HistoryMatch;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class FileGamestateSaver implements IGameStateClient
{
    int id;
    boolean stopped = true;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    public FileGamestateSaver(int id)
        throws IOException
    {
    	setMatchId(id);
    }

	public boolean isClosed()
	{
		return false;
	}

	public String getUsername()
	{
		// Every instance reports the empty string, so a Hashtable keyed by username holds at most
		// one saver.
		return "";
	}

    public void dispose()
    {
        // The upload runs on its own thread, so dispose returns without waiting for the server.
        // The bytes are taken inside run, possibly after close below, which leaves a
        // ByteArrayOutputStream's contents intact.
        Thread t = new Thread()
        {
            public void run()
            {
                try
                {
                    System.out.println("Saving States");

                    PelriVel.getMainServerConnection().
                        saveStates(id, out.toByteArray());

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

            }
        };

        t.start();

        try
        {
            out.close();
        }catch(Exception e)
        {

        }
    }

    public void setMatchId(int id)
    {
    	this.id = id;
    }

	public void sendState(byte[] b)
		throws IOException
	{
		// Exactly GAMESTATE_PACKET_SIZE bytes are stored per call; a shorter array throws
		// IndexOutOfBoundsException.
		out.write(b, 0, Constants.GAMESTATE_PACKET_SIZE);
	}
	
	
    public static void main(String[] args)
		throws IOException
    {
   	   System.out.println("Saving States");
            
    	HistoryMatch m = new HistoryMatch();
   		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		
   		for(int i=0;i<10;i++)
   		{   		
   			bo.write(new byte[10]);
   		}

   		m.gamesStates = bo.toByteArray();
   		m.id = 8000;
   		
      	Socket socket = new Socket(PelriVel.mainServerAdress, 12000);

      	socket.getOutputStream().write("gamestates\n".getBytes());
      	socket.getOutputStream().flush();
      	ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));

      	out.writeObject(m);
      	out.flush();      	
      	out.close();
    }
}
