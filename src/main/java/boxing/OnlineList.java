/*
 * Holds a Ratings reference and nothing else.
 */
package boxing;

public class OnlineList {
	Ratings ratings;
}
