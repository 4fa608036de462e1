/*
 * Wraps an int that holders share and change in place; it starts at 0.
 */
package unnamed;

/**
 * A mutable int shared by reference.
 */
public final class Dimension {
    public int value;
}
