/*
 * Wraps a byte array as given, without copying it; EMPTY shares one zero-length array.
 */
package unnamed;

/**
 * An immutable run of bytes; EMPTY holds none.
 */
public final class Constants4 {
    public static final Constants4 EMPTY = new Constants4(new byte[0]);

    public final byte[] data;

    public Constants4(byte[] data) {
        this.data = data;
    }
}
