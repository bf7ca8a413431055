/*
 * Declares an empty class with no fields or methods.
 */
package renlavia;

public class Print {
	
}
