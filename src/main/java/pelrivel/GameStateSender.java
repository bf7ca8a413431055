/*
 * Numbers and packages match states and pushes each packet to every registered client. Each
 * sendStates(Match) call increments the sequence and asks GameStateCreator to build a packet from
 * the sequence, the match and the ioerror flag. That packet then goes to each client in turn.
 * Clients are keyed by username, so a later client with the same name replaces the earlier one.
 */
package pelrivel;

import boxing.GameStateCreator;
import boxing.Match;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class GameStateSender
{
    Hashtable clients;
    int sequence;
    int sendStates;
    int game_id;
    GameStateCreator stateCreator;
    int port;
    int states;
    private Hashtable receivers;
    boolean ioerror;

    public void ioerror()
        throws IOException
    {
        // Once set, the flag is never cleared here, so every later packet is built with it true.
        ioerror = true;
    }

    public GameStateSender(int game_id)
        throws IOException
    {
        this.clients = new Hashtable();
        this.receivers = new Hashtable();
        this.stateCreator = new GameStateCreator();

        this.sendStates = 0;
        this.game_id = game_id;

    }

    public void dispose()
    {
        Enumeration e = clients.elements();

        while(e.hasMoreElements())
        {
            IGameStateClient c = (IGameStateClient)e.nextElement();
            c.dispose();
        }
    }

    public int size()
    {
        return clients.size();
    }

    public void addGameStateClient(boolean isAudience, IGameStateClient c)
    {
            clients.put(c.getUsername(), c);
    }

    private void removeGameStateClient(IGameStateClient c)
    {
        if(c == null) return;

        GsLog.log(game_id, "REMOVING CLIENT : "+c);
        clients.remove(c.getUsername());
        c.dispose();
    }

    private void sendStates(byte[] packet)
        throws IOException
        {
            Enumeration e = clients.elements();
            while(e.hasMoreElements())
            {
                IGameStateClient client = (IGameStateClient)e.nextElement();

                try
                {
                    client.sendState(packet);
                }catch(Exception ex)
                {
                    // A failing client stays registered and is tried again with the next packet.
                    ex.printStackTrace();
                }
        }
    }

    public void sendStates(Match match)
        throws IOException
    {
        // The field starts at 0, so the first packet carries sequence 1.
        sequence++;
        byte[] statePacket = stateCreator.packageGameState(sequence, match, ioerror);
        sendStates(statePacket);
    }
}
