/*
 * Wraps an int narrowed to a byte, so 300 is stored as 44.
 */
package unnamed;

public final class ByteValue extends ValueBase {
    public final byte value;

    public ByteValue(int i) {
        this.value = (byte) i;
    }
}
