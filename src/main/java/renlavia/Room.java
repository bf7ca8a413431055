/*
 * Keeps a tree of chat rooms, each holding its members' connections keyed by username. When a room
 * reaches the limit read from the resource bundle, addConnection asks its parent for a sibling and
 * spawns a child of its own, but only while subroom levels remain and every existing child is
 * full. Every room also indexes all rooms below it by name, and each add and remove walks up the
 * parent chain to keep those indexes current. Removing a connection prunes empty children, and a
 * room left empty asks its parent to drop it.
 */
package renlavia;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import mainserver.server.RemoteServer;

import net.seldario.sort.Sortable;
import net.seldario.sort.Sorter;

/**
 * This class represents a chat room server-side.
 */

public class Room implements Sortable
{
	/**
	 * Loaded once per class from the "renlavia" bundle. getLimit reads "room_limit" from it on
	 * every call.
	 */
	static ResourceBundle rb;
	String name;
	String context;
	/**
	 * This counter is only ever incremented, so a name such as lobby_0 is not handed out again
	 * after that child is removed.
	 */
	int subroom_count;
	RemoteServer parentServer;
	Room parent;
	/**
	 * Each child gets one less than its parent. A room at 2 can have children and grandchildren,
	 * and rooms at 0 spawn none.
	 */
	int subrooms_level;
	/**
	 * These hold descendants at every depth, not just direct children. getRoom looks names up
	 * here, so it never finds this room itself.
	 */
	Vector vecAllRooms = new Vector();
	Hashtable hstAllRooms = new Hashtable();
	Hashtable connections = new Hashtable();
	Vector vecSubRooms = new Vector();
	Hashtable hstSubRooms = new Hashtable();
	int memberLimit;
	/**
	 * When true, this room ignores childRoomFull and childRoomEmpty reports from its children.
	 */
	boolean isMain;

	static
	{
		rb = ResourceBundle.getBundle("renlavia");
	}

	public Room(RemoteServer parentServer, Room parent, String name, String context, int memberLimit, int subrooms_level)
	{
		this.parentServer = parentServer;
		this.parent = parent;
		this.name = name;
		this.context = context;
		this.memberLimit = memberLimit;
		this.subrooms_level = subrooms_level;
	}

	/**
	 * True when this room's name sorts after the other room's name by String.compareTo. A null
	 * argument is never less.
	 */
	public boolean isLess(Sortable o)
	{		
		if (o == null)
			return false;
		Room room = (Room)o;		
		return getName().compareTo(room.getName()) > 0;
	}



	public int getSize()
	{
		return connections.size();
	}

	public int getLimit()
	{
		return Integer.parseInt(rb.getString("room_limit"));
	}

	public Enumeration getUsernames()
	{
		return connections.keys();
	}

	public Enumeration getConnections()
	{
		return connections.elements();
	}

	public String getContext()
	{
		return context;
	}

	public void createChildRoom()
	{
		if (subrooms_level > 0 && isAllChildRoomsFull()) {
			// Example: a room named lobby with the counter at 0 creates lobby_0 one level lower,
			// and the counter becomes 1.
			Room childRoom = new Room(parentServer, this, getName() + "_" + subroom_count++, getContext(), memberLimit, subrooms_level - 1);
			addSubRoom(childRoom);
		}
	}

	public boolean addConnection(RenlaViaConnection conn)
	{
		boolean ret = false;
		// With limit 3 and size 2, the user is stored and the size becomes 3, so the check below
		// fires. A username that is already present is overwritten and the size does not grow.
		if (getSize() < getLimit()) {
			connections.put(conn.getUsername(), conn);
			ret = true;
		}
		// This runs even when the add was refused, so a full room still asks for overflow rooms:
		// the parent may add a sibling and this room may add a child.
		if (getSize() >= getLimit()) {
			if (parent != null)
				parent.childRoomFull();
			createChildRoom();
		}
		return ret;
	}

	public void setIsMain(boolean isMain)
	{
		this.isMain = isMain;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * The child list holds direct children only. The name index is updated up every ancestor,
	 * so each ancestor's index holds all descendants.
	 */
	public void addSubRoom(Room room)
	{
		vecSubRooms.addElement(room);
		addToAllRooms(room);
	}

	private void addToAllRooms(Room room)
	{
		hstAllRooms.put(room.getName(), room);
		vecAllRooms.addElement(room);
		if (parent != null)
			parent.addToAllRooms(room);
	}

	public int numberOfChildRooms()
	{
		return vecSubRooms.size();
	}

	public boolean isFull()
	{
		return getSize() >= getLimit();
	}

	public boolean isAllChildRoomsFull()
	{
		// A room with no children counts as all full, which is what lets its first child be
		// created.
		if (vecSubRooms.size() == 0)
			return true;
		Enumeration e = vecSubRooms.elements();
		while (e.hasMoreElements()) {
			Room room = (Room)e.nextElement();			
			if (! room.isFull())
				return false;
		}
		return true;
	}

	public void broadCast(String message)
	{
		Enumeration e = connections.elements();
		while (e.hasMoreElements())
		{
			RenlaViaConnection conn = (RenlaViaConnection)e.nextElement();
			conn.sendString(message);
		}
	}

	public Enumeration getAllRooms()
	{
		new Sorter();
		return vecAllRooms.elements();
	}

	public Enumeration getChildRooms()
	{
		return vecSubRooms.elements();
	}

	public boolean isEmpty()
	{
		return getSize() == 0;
	}

	public void removeEmptyChildRooms()
	{
		if (isFull())
			return;
		// The loop walks a copy because removeRoom edits vecSubRooms while it runs.
		Enumeration e = ((Vector)vecSubRooms.clone()).elements();
		while (e.hasMoreElements()) {
			Room room = (Room)e.nextElement();
			if (room.isEmpty())
			{
				removeRoom(room);
			}
		}
	}

	/**
	 * Like createChildRoom, a sibling is added only while levels remain and all children are full.
	 */
	public void childRoomFull()
	{
		if (isMain || subrooms_level <= 0 || !isAllChildRoomsFull())
			return;
		Room room = new Room(parentServer, this, getName() + "_" + subroom_count++, getContext(), memberLimit, subrooms_level - 1);
		addSubRoom(room);
	}

	/**
	 * Recurses through direct children, so every descendant is cleared.
	 */
	public void removeAllConnections()
	{
		connections.clear();
		Enumeration r = getChildRooms();
		while (r.hasMoreElements())
		{
			Room room = (Room)r.nextElement();
			room.removeAllConnections();
		}
	}

	public void childRoomEmpty(Room childRoom)
	{
		if (!isMain)
			removeRoom(childRoom);
	}

	public void removeConnection(String username)
	{
		connections.remove(username);		
		removeEmptyChildRooms();
		if (parent == null)
			return;
		// A room left empty asks its parent to detach it, and a main parent declines.
		if (getSize() == 0)
			parent.childRoomEmpty(this);
	}

	public Room getRoom(String name)
	{
		return (Room)hstAllRooms.get(name);
	}

	public void removeRoom(Room room)
	{		
		// This is also called on every ancestor. There the child-list removal finds nothing unless
		// the room is a direct child, but the descendant indexes still lose it.
		vecSubRooms.removeElement(room);
		hstAllRooms.remove(room.getName());
		vecAllRooms.removeElement(room);
		if (parent != null)
			parent.removeRoom(room);
	}

	public RenlaViaConnection getConnection(String name)
	{
		return (RenlaViaConnection)connections.get(name);
	}

	public static void main(String[] args)
	{

	}

}
