/*
 * Holders of one box see each other's writes to value, which starts null.
 */
package unnamed;

/**
 * A mutable reference shared by reference.
 */
public final class ObjectBox {
    public Object value;
}
