/*
 * Adds no behaviour; every callback is inherited from BoxerTagHandler.
 */
package renlavia.handlers;

public class SessionHandler extends BoxerTagHandler {
}
