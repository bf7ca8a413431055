/*
 * Client side of a line-based request protocol to a game state server at a fixed host and port.
 * Every request opens a fresh TCP socket and writes a command token such as :game: or :control:,
 * followed by one parameter per line. It then flushes and reads either a text line or one
 * serialized object as the reply. Short queries close their socket at once, while control and
 * game-state requests hand the open socket to the object they return, which then owns it. Most
 * methods turn any failure into a null result, so callers must check for null.
 */
package boxing;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

import net.zenrito.logic.MatchDesc;

/**
 * Provides access to the PelriVel so that a client running in the
 * applet/Client can contact the PelriVel and it's service to play a game
 *
 *
 */
public class StateServerConnection {

    String host;

    int port;

    public StateServerConnection(String host, int port) {
        System.out.println("CREATING STATE SERVER CONNECTION " + host + ":" + port);

        this.host = host;
        this.port = port;
    }

    /**
     * Each call opens a new connection; nothing is pooled or reused between requests.
     */
    public Socket getSocketToServer() throws IOException {
        return new Socket(host, port);
    }

    /**
     * Returns true only if the first reply line is exactly ok. A reply slower than ten seconds
     * ends in a SocketTimeoutException, and the finally block closes the socket in every case.
     */
    public boolean test() throws IOException {

        Socket socket = getSocketToServer();
        try {
            socket.setSoTimeout(10000);
            PrintWriter w = new PrintWriter(new BufferedOutputStream(socket
                    .getOutputStream()));
            w.println(":test:");
            w.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String result = in.readLine();
            if (result.equals("ok"))
                return true;
            return false;
        } finally {
            socket.close();
        }
    }

    /**
     * The server reads these lines by position: both usernames, the game id, sc_id, sch_for, the
     * room, then both membership flags as true or false text. The reply is a single serialized
     * MatchDesc, and exceptions propagate to the caller instead of yielding null.
     */
    public MatchDesc smos(int game_id, int sch_for, String room,
            String username1, String username2, int sc_id, boolean isMember1,
            boolean isMember2) throws Exception {
        Socket socket = getSocketToServer();
        PrintWriter w = new PrintWriter(new BufferedOutputStream(socket
                .getOutputStream()));
        w.println(":game:");
        w.println(username1);
        w.println(username2);
        w.println("" + game_id);
        w.println("" + sc_id);
        w.println("" + sch_for);
        w.println(room);
        w.println("" + isMember1);
        w.println("" + isMember2);
        w.flush();
        ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(
                socket.getInputStream()));
        MatchDesc desc = (MatchDesc) in.readObject();
        socket.close();
        return desc;
    }

    /**
     * The serialized UDPDesc names a port; an invalid one ends with null. After a two-second
     * pause, a three-byte datagram goes to that port on the same host. The server must then
     * confirm with ok on the TCP socket before the datagram socket, the packet and the TCP socket
     * are passed to UDPKeyboardControl.
     */
    private UDPKeyboardControl getUDPControlConnection(int gameid,
            String username, Boxer boxer, Component com) {
        try {
            Socket socket = getSocketToServer();
            PrintWriter writer = new PrintWriter(socket.getOutputStream());
            writer.println("udp_control");
            writer.println("" + gameid);
            writer.println(username);
            writer.flush();
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(
                    socket.getInputStream()));

            UDPDesc udpDesc = (UDPDesc) in.readObject();
            if (!udpDesc.isvalid) {
                return null;
            }
            Thread.sleep(2000);
            byte[] b = {1, 2, 3};
            DatagramPacket packet = new DatagramPacket(b, b.length, InetAddress.getByName(host), udpDesc.port);
            DatagramSocket dsocket = new DatagramSocket();
            dsocket.send(packet);
            DataInputStream in2 = new DataInputStream(socket.getInputStream());
            String r = in2.readLine();
            if (!r.equals("ok")) {
                return null;
            }
            return new UDPKeyboardControl(com, boxer, dsocket, packet, socket);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Control always goes over TCP here.
     */
    public IPlayerControl getControl(int gameid, String username, Boxer boxer, Component com) {
        return getTCPControlConnection(gameid, username, boxer, com);
    }

    /**
     * TCP_NODELAY keeps small control messages from waiting to be batched. The one reply line is
     * read and its content ignored, and the socket stays open for RemoteKeyboardControl.
     */
    private RemoteKeyboardControl getTCPControlConnection(int gameid, String username, Boxer boxer, Component com) {
        try {
            Socket socket = getSocketToServer();
            socket.setTcpNoDelay(true);
            PrintWriter w = new PrintWriter(new BufferedOutputStream(socket.getOutputStream()));
            w.println(":control:");
            w.println("" + gameid);
            w.println(username);
            w.flush();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            in.readLine();
            return new RemoteKeyboardControl(com, boxer, socket);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Host a remote player trough the brain applet
     *
     * @param gameid
     * @param username
     * @return A PassiveControl object implementing IPlayerControl - user
     * internaly as a placeholder because all events we get through our
     * brain applet
     */
    public PassiveControl createRemoteBrainControl(int gameid, String username) {
        // Unlike the TCP control path, this socket is closed after the one reply line, so the
        // returned PassiveControl holds no connection.
        try {
            Socket socket = getSocketToServer();
            PrintWriter w = new PrintWriter(new BufferedOutputStream(socket
                    .getOutputStream()));
            w.println(":brain_control:");
            w.println("" + gameid);
            w.println(username);
            w.flush();
            DataInputStream in = new DataInputStream(new BufferedInputStream(
                    socket.getInputStream()));
            in.readLine();
            socket.close();
            return new PassiveControl();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delegates to the TCP receiver and passes reverseGameState on unchanged.
     */
    public GameStateReceiver getGameStateReceiver(String username, boolean isSpectator, int gameid, boolean reverseGameState) {
        return getTCPGameStateReceiver(username, isSpectator, gameid, reverseGameState);
    }

    /**
     * After a valid UDPDesc and a two-second pause, the zeroed packet of GAMESTATE_PACKET_SIZE
     * bytes is sent to the announced port. Up to ten seconds are then allowed for one datagram to
     * come back. The outcome is reported on the TCP socket as udp_rec or not_rec. On success, the
     * same packet object, now filled and addressed by the reply, goes to UDPGameStateReceiver
     * together with both sockets.
     */
    public UDPGameStateReceiver getUDPGameStateReceiver(String username, boolean isAudience, int time_out, int gameid, boolean reverseGameState) {
        try {
            Socket socket = getSocketToServer();
            PrintWriter w = new PrintWriter(new BufferedOutputStream(socket.getOutputStream()));
            w.println(":udp_gameimage:");
            w.println("" + gameid);
            w.println(username);
            w.println("" + isAudience);
            w.flush();
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
            UDPDesc desc = (UDPDesc) in.readObject();
            if (!desc.isvalid) {
                socket.close();
                return null;
            }
            Thread.sleep(2000);

            DatagramSocket datagramsocket = new DatagramSocket();
            byte[] b = new byte[Constants.GAMESTATE_PACKET_SIZE];
            DatagramPacket p = new DatagramPacket(b, b.length, InetAddress.getByName(host), desc.port);
            // Three copies raise the chance that at least one arrives, since UDP may drop any
            // datagram.
            for (int i = 0; i < 3; i++) {
                datagramsocket.send(p);
            }
            datagramsocket.setSoTimeout(10000);
            try {
                datagramsocket.receive(p);
            } catch (Exception e) {
                w.println("not_rec");
                w.flush();
                datagramsocket.close();
                socket.close();
                return null;
            }
            w.println("udp_rec");
            w.flush();
            return new UDPGameStateReceiver(time_out, p, datagramsocket, socket, reverseGameState);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends :matchdesc: and the id, reads one serialized AudienceMatchDesc and closes the socket.
     */
    public AudienceMatchDesc getAudienceMatchDesc(int gameid) {
        try {
            Socket socket = getSocketToServer();
            PrintWriter w = new PrintWriter(new BufferedOutputStream(socket.getOutputStream()));
            w.println(":matchdesc:");
            w.println("" + gameid);
            w.flush();
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
            AudienceMatchDesc desc = (AudienceMatchDesc) in.readObject();
            socket.close();
            return desc;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null reply (end of stream) or the text error closes the socket and yields null. Any other
     * line counts as acceptance, and the still-open socket goes to TCPGameStateReceiver. Only
     * IOException is caught here, so a runtime exception reaches the caller.
     */
    private TCPGameStateReceiver getTCPGameStateReceiver(String username, boolean isaudience, int gameid, boolean reverse) {
        try {
            Socket socket = getSocketToServer();
            PrintWriter w = new PrintWriter(new BufferedOutputStream(socket.getOutputStream()));
            w.println(":game_image:");
            w.println("" + gameid);
            w.println(username);
            w.println("" + isaudience);
            w.flush();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String response = in.readLine();
            if (response == null || response.equals("error")) {
                socket.close();
                return null;
            }
            System.out.println("GAME STATE RECEIVER RESPONSE OK, creating TCPGameStateReceiver");
            return new TCPGameStateReceiver(socket, reverse);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * For testing purpose only
     *
     * @param args
     * @throws Exception
     */
    public static void main(String args[]) throws Exception {
        // Only builds a connection, which prints its target; no request is sent.
        new StateServerConnection(
                "game-server.example", 12000);
    }
}
