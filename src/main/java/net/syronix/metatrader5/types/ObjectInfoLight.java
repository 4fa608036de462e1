/*
 * An immutable name, type and symbol of a chart object.
 */
package net.syronix.metatrader5.types;

/**
 * Short description of a chart object for lists: its name, type and the symbol of its chart.
 */
public class ObjectInfoLight {
    public final String name;
    public final int type;
    public final String symbol;

    public ObjectInfoLight(String name, int type, String symbol) {
        this.name = name;
        this.type = type;
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        // Any view that prints the object through toString shows just the name, not the type or
        // symbol.
        return name;
    }
}
