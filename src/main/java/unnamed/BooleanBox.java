/*
 * Lets code that captures the box, such as a lambda, change a flag kept outside it.
 */
package unnamed;

/**
 * A mutable boolean held as an int (1 true, 0 false), shared by reference.
 */
public final class BooleanBox {
    public int value;
}
