/*
 * Adds nothing to the behaviour inherited from BoxerTagHandler.
 */
package renlavia.handlers;

public class BroadCastHandler extends BoxerTagHandler {

	
}
