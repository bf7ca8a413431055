/*
 * Holds running games keyed by id and sweeps them every 60 minutes on a thread started by its
 * constructor. Each game whose checkForObsolete reports true is destroyed and then removed.
 * Removal also tells the main server that the match ended. The Hashtable is shared between that
 * thread and callers of addGame, getGame and removeGame.
 */
package pelrivel;

import java.util.Enumeration;
import java.util.Hashtable;

public class GameContainer
    implements Runnable
{
    private Hashtable games;

    public Enumeration getGames()
    {
        return games.elements();
    }

    public int size()
    {
        return games.size();
    }

    public void addGame(ServerGame g)
    {
        games.put(new Integer(g.getId()), g);
    }

    public void run()
    {
        while(true)
        {
            int min = 60;

            try
            {
                // 60000 ms is one minute, so min = 60 sleeps one hour before each check.
                Thread.sleep(60000*min); // every min minutes

                checkForObsoleteGames(min);
            }catch(Exception e){e.printStackTrace();}
        }
    }

    public void removeGame(int g)
    {
        GsLog.log(g, "REMOVING GAME : "+getGame(g));

        ServerGame game = (ServerGame)getGame(g);
        if(game != null)
        {
            try
            {
                PelriVel.getMainServerConnection().
                    matchEnded(g);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // A failed server notice is only printed, and the game is still dropped from the
            // table.
            games.remove(new Integer(g));
        }
    }

    public ServerGame getGame(int g)
    {
        return (ServerGame)games.get(new Integer(g));
    }

    public void checkForObsoleteGames(int min)
    {
        Enumeration e = games.elements();

        System.out.println("CHECKING FOR OBSOLETE");

        while(e.hasMoreElements())
        {
            ServerGame game = (ServerGame)e.nextElement();
            if(game.checkForObsolete(min))
            {
                System.out.println(game+" obsolete, removing it");
                game.destroy();
                removeGame(game.getId());
            }
        }
    }

    public GameContainer()
    {
        games = new Hashtable();
        
        Thread t = new Thread(this);
        t.start();


    }
}
