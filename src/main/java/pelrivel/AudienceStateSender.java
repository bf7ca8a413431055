/*
 * Relays game-state packets to audience clients through a background thread. bufferPacket writes a
 * packet into a pipe. The thread started by the constructor reads exactly GAMESTATE_PACKET_SIZE
 * bytes at a time from the other end into one reused buffer and sends it to every registered
 * client. Clients are keyed by username, so a second client with the same name replaces the first.
 * A client whose sendState throws is removed and disposed. A read failure, or close, ends the
 * thread.
 */
package pelrivel;

import boxing.Constants;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class AudienceStateSender implements Runnable
{
    Hashtable clients = new Hashtable();
    PipedInputStream in;
    PipedOutputStream out;
    int game_id;
    boolean disposed = false;
    byte[] packet;

    public void addClient(IGameStateClient c)
    {
        GsLog.log(game_id, "ADDED GamestateClient  (audience) ("+c+") for :"+c.getUsername());
        clients.put(c.getUsername(),c);
    }

    public void run()
    {
        // wait for a packet, reuse the packet buffer and send it on to the audiences
        DataInputStream data = new DataInputStream(in);
        while(!disposed)
        {
            try
            {
                // readFully blocks until a whole packet has arrived, so a packet written in pieces
                // is still read back as one unit.
                data.readFully(packet);
                sendPacket(packet);
            }
            catch(Exception e)
            {
                // Any read error, including the pipe being closed, stops the loop for good.
                disposed = true;
                GsLog.log(game_id, e);
            }
        }
    }

    public void bufferPacket(byte[] packet)
    {
        try
        {
            out.write(packet);
            out.flush();
        }
        catch(Exception e)
        {
            GsLog.log(game_id, e);
        }

    }

    private void sendPacket(byte[] packet)
    {
        Enumeration e = clients.elements();

        while(e.hasMoreElements())
        {
            IGameStateClient client = (IGameStateClient)e.nextElement();
            try
            {
                client.sendState(packet);

            }
            catch(Exception ex)
            {
                removeClient(client);
            }
        }
    }

    public void removeClient(IGameStateClient c)
    {
        try
        {
            System.out.println("REMOVING AUDICENCE CLIENT "+c);
            clients.remove(c.getUsername());
            c.dispose();
        }
        catch(Exception e)
        {
        }
    }

    public void close()
    {
        try
        {
            in.close();
        }catch(Exception e){}
        try
        {
            out.close();
        }catch(Exception e){}

        disposed = true;
        Enumeration e = clients.elements();
        while(e.hasMoreElements())
        {
            IGameStateClient c = (IGameStateClient)e.nextElement();
            c.dispose();
        }

    }

    public AudienceStateSender(int game_id)
        throws IOException
    {
        packet = new byte[Constants.GAMESTATE_PACKET_SIZE];
        this.game_id = game_id;
        in = new PipedInputStream();
        // The pipe is connected before the thread starts, so run never reads from an unconnected
        // stream.
        out = new PipedOutputStream(in);
        Thread t = new Thread(this);
        t.start();

    }
}
