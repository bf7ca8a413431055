/*
 * Parses a string into an Integer after trimming surrounding whitespace; text that is not an
 * integer throws NumberFormatException.
 */
package net.seldario.abstractmodels.converters;

public class IntObjectConverter implements IObjectConverter {
    public IntObjectConverter() {
    }

    /**
     * convert
     *
     * @param objectString Object
     * @return Object
     */
    public Object convert(Object objectString) {
        return new Integer(((String)objectString).trim());
    }
}
