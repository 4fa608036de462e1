/*
 * Abstract message base whose subclasses compute a size from a given serialization schema.
 */
package unnamed;

public abstract class AbstractSizeCalculator implements MessageInterface {
    protected int size;

    public abstract int calculateSize(SerializationSchema schema);
}
