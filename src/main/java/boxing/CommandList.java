/*
 * Wraps a Queue built with 200: push enqueues a Command, and pull dequeues one and casts it back.
 */
package boxing;

import pelrivel.Queue;

public class CommandList
{
	Queue commands = new Queue(200);
	
	public CommandList()
	{
		super();
	}
	
	public void push(Command command)
	{
		commands.enqueue(command);
	}

	public Command pull()
	{
		return (Command)commands.dequeue();
	}	
}
