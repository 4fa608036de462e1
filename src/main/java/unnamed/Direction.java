/*
 * Three constants, ALL, IN and OUT, with no extra state.
 */
package unnamed;

public enum Direction {
    ALL, IN, OUT
}
