/*
 * Turns a string into a Boolean that is true only when the text equals "true", ignoring case.
 */
package net.seldario.abstractmodels.converters;

public class BoolObjectConverter implements IObjectConverter {
    public BoolObjectConverter() {
    }

    /**
     * convert
     *
     * @param objectString Object
     * @return Object
     */
    public Object convert(Object objectString) {
        return Boolean.valueOf((String)objectString);
    }
}
