/*
 * Public-field bundle of the main component, match, ratings and mode flags.
 */
package boxing;

import java.awt.Component;

public class Environment
{
	public Component mainComponent;
	public Match match;
	public boolean isServer;
	public Ratings ratings;
	public boolean isTest = false;
	
}
