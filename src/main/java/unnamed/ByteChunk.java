/*
 * Pairs a byte array with a separate length count; the constructor stores both without checking
 * one against the other.
 */
package unnamed;

public final class ByteChunk {
    public final byte[] data;
    public final int length;

    public ByteChunk(byte[] data, int length) {
        this.length = length;
        this.data = data;
    }
}
