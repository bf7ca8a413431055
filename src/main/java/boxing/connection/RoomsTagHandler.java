/*
 * Collects the room list sent by a server. The "rooms" start tag records the sending server,
 * resets the list and sets Constants.currentServer; each "room" tag then adds a Room marked with
 * that server; the "rooms" end tag delivers the list. A "room_entered" tag is forwarded on its own
 * with the room id.
 */
package boxing.connection;

import boxing.Constants;
import boxing.rooms.Room;

import java.util.Vector;

import net.seldario.sax.XMLTag;

public class RoomsTagHandler extends ClientTagHandler
{
	Vector rooms;
	String currentServer = "";
	String serverIp = "";
	int serverPort;

	public RoomsTagHandler()
	{
	}

	public void startDocument()
	{
	}

	public void endTag(XMLTag tag)
	{
		if (tag.getName().equals("rooms"))
		{
			getResponseHandler().roomsReceived(rooms);
			System.out.println("***CURRENT SERVER : " + currentServer+" "+serverIp+":"+serverPort);
		}
	}

	public void startTag(XMLTag tag)
	{
		if (tag.getName().equals("rooms"))
		{
			rooms = new Vector();
			currentServer = decode(tag.getAttribute("server").getValue());
			serverIp = tag.getAttribute("ip").getValue();
			serverPort = Integer.parseInt(tag.getAttribute("port").getValue());
			Constants.currentServer = Constants.serverList.getServer(currentServer);
		} else if (tag.getName().equals("room"))
		{
			String name = tag.getAttribute("name").getValue();
			String context = tag.getAttribute("con").getValue();
			int size = Integer.parseInt(tag.getAttribute("size").getValue());
			Room room = new Room(name, context);

			// Each room takes the server name from the enclosing "rooms" tag, which must come
			// first because it also creates the list.
			room.server = currentServer;
			room.setSize(size);
			rooms.addElement(room);
		} else if (tag.getName().equals("room_entered"))
		{
			String roomName = tag.getAttribute("id").getValue();

			getResponseHandler().roomEntered(roomName);
		}
	}

	public void endDocument()
	{
	}

	public void characters(String text)
	{
	}

	public static void main(String[] args)
	{
		new RoomsTagHandler();
	}
}
