/*
 * Declares BoxerGraph, an empty class with no fields or methods.
 */
package boxing;

public class BoxerGraph {

}
