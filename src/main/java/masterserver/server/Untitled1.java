/*
 * Declares an empty public class with no fields or methods.
 */
package masterserver.server;

public class Untitled1 {
}
