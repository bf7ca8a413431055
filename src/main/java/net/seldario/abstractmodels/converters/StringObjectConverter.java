/*
 * Passes the value through unchanged as a String; an argument that is not a String fails the cast
 * with ClassCastException.
 */
package net.seldario.abstractmodels.converters;

public class StringObjectConverter implements IObjectConverter {
    public StringObjectConverter() {
    }
    /**
     * convert
     *
     * @param objectString Object
     * @return Object
     */
    public Object convert(Object objectString) {
        return (String)objectString;
    }
}
