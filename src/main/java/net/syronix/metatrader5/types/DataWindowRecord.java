/*
 * An immutable name and value pair, one line of the data window.
 */
package net.syronix.metatrader5.types;

/**
 * One line of a chart's data window: the name of a value of the active bar and its text.
 */
public class DataWindowRecord {
    /**
     * Both fields are set once; either may be null if the constructor was given null.
     */
    public final String name;
    public final String value;

    public DataWindowRecord(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
