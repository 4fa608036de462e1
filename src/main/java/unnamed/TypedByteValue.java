/*
 * MultiHolder subclass that only passes its byte to the super constructor.
 */
package unnamed;

public final class TypedByteValue
    extends MultiHolder
{
    public TypedByteValue(final byte b) {
        super(b);
    }
}
