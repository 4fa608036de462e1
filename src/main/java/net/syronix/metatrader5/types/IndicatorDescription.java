/*
 * An immutable name and group type for an indicator.
 */
package net.syronix.metatrader5.types;

/**
 * An indicator that can be added to a chart: its name and the type that groups it.
 */
public class IndicatorDescription {
    public final String name;
    public final int type;

    public IndicatorDescription(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        // Any view that prints the object through toString shows just the name.
        return name;
    }
}
