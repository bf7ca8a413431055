/*
 * An empty entry point, so running it does nothing.
 */
package renlavia;

public class TestAppletServer {

	public static void main(String[] args) throws Exception
	{
	}

}
