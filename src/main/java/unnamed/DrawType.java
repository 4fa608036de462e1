/*
 * Declares a single constant, LINE, as the only drawing kind a chart object can carry.
 */
package unnamed;

/**
 * How a chart object is drawn; objects drawn as lines take their colour, width and style from the
 * object settings.
 */
public enum DrawType {
    LINE
}
