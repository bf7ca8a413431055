/*
 * Pairs a command code, such as COMMAND_BRUISE, with an integer value.
 */
package boxing;

public class Command
{
	public static int COMMAND_BRUISE = 1;
	int command;
	int value;
       
}
