/*
 * Declares no members and inherits all handling from BoxerTagHandler.
 */
package renlavia.handlers;

public class UserHandler extends BoxerTagHandler {
}
