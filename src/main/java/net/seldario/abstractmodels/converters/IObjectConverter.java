/*
 * Converts a raw value, which the XML loaders pass as text, into a typed object.
 */
package net.seldario.abstractmodels.converters;

public interface IObjectConverter {
    public Object convert(Object objectString);
}
