/*
 * Byte-array view that exposes only the first d bytes of its backing array; c checks each index
 * against d, while d reads the array directly.
 */
package unnamed;

public final class xa6 extends kb6 {

    public final int d;

    public xa6(byte[] bytes, int length) {
        super(bytes);
        kb6.g(0, length, bytes.length);
        this.d = length;
    }

    @Override
    public final byte c(int index) {
        int length = this.d;
        // Non-negative only when 0 <= index < length.
        if (((length - (index + 1)) | index) >= 0) {
            return this.b[index];
        }
        // Example: with length 4 and index 4, (4 - 5) | 4 is -1, so the check fails, and since 4
        // is not negative the Index > length message is used.
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(TextJoiner.concat(index, "Index < 0: "));
        }
        throw new ArrayIndexOutOfBoundsException(StringFormatter.concatInts(index, length, "Index > length: ", ", "));
    }

    @Override
    public final byte d(int index) {
        return this.b[index];
    }

    @Override
    public final int f() {
        return this.d;
    }
}
