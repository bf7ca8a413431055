/*
 * Declares a class with no fields or methods of its own.
 */
package boxing.xml;

public class Decoder
{


}
