/*
 * Describes a room by name, context, server and a settable size, and orders rooms by their context
 * string for sorting.
 */
package boxing.rooms;

import net.seldario.sort.Sortable;

public class Room implements Sortable {

	private String name;
	private String context = "";
	public String server;
	private int size;
	
	public Room(String name, String context) {
		this.name = name;
		this.context = context;
	}
	
	public int size() {
		return size;
	}
	public void setSize(int s) {
		size = s;
	}
	public String getName() {
		return name;
	}
	
	@Override
	public boolean isLess(Sortable o) {
		if (o == null) 
			return false;
		Room room = (Room)o;
		return (getContext().compareTo(room.getContext()) <= 0);
	}

	public String getContext() {
		return context;
	}
	
	/**
	 * Prints the result of one sample string comparison.
	 */
	public static void main(String[] args) {
		System.out.println("obf".compareTo("obac"));
	}
}
