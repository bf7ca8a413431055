/*
 * Read-only view of one range: its bounds, its name and the value it maps to.
 */
package net.seldario.abstractmodels.rangeModel;

public interface IRange {
    float getMin();

    Object getValue();

    float getMax();

    String getName();
}
