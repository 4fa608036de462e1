package unnamed;

import java.util.Arrays;

public final class TruncatedByteData extends ByteData {
    public final byte[] data;

    /**
     * An array shorter than 25 bytes is zero-padded in the base copy.
     */
    public TruncatedByteData(byte[] array) {
        // The base keeps only the first 25 bytes; the full array is kept here.
        super(Arrays.copyOfRange(array, 0, 25));
        this.data = array;
    }

    /**
     * Returns the full array, not the 25-byte prefix kept by the base.
     */
    @Override
    public final byte[] getBytes() {
        return this.data;
    }
}
