/*
 * Parses a string into a Float; text that is not a number throws NumberFormatException.
 */
package net.seldario.abstractmodels.converters;

public class FloatObjectConverter implements IObjectConverter{
    public FloatObjectConverter() {
    }
    public Object convert(Object objectString) {
        return new Float(Float.parseFloat((String)objectString));
    }
}
