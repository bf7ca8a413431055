package renlavia.handlers;

import net.seldario.xmlserver.TagHandler;

/**
 * Handle admin XML tags comming from boxer clients.
 */


public class AdminHandler extends BoxerTagHandler {


	public AdminHandler()
	{
		super();
	}



	/**
	 * Adds no children of its own. Either way the result is whatever the superclass returns.
	 */
	public TagHandler getChild(String name)
	{
		TagHandler h = super.getChild(name);
		if (h != null)
			return h;
		return null;
	}

}
