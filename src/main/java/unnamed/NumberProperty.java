/*
 * Adds a digit count to the property fields that SelectionListener3 takes; the constructor passes
 * the rest through and stores digits as given, unchecked.
 */
package unnamed;

/**
 * A decimal property, edited with the given number of digits after the point.
 */
public final class NumberProperty extends SelectionListener3 {
    public final int digits;

    public NumberProperty(int propertyId, int id, String name, double value, PropertyType type, int digits) {
        super(propertyId, id, name, value, type);
        this.digits = digits;
    }
}
