/*
 * Byte string view over a subrange of a shared array. Every index is shifted by offset, and size
 * reports length rather than the array size.
 */
package unnamed;

public final class ByteSlice
extends ByteString2 {
    public final int offset;
    public final int length;

    public ByteSlice(byte[] data, int offset, int length) {
        super(data);
        // The range is checked once here, so internalByteAt can read without checks later.
        ByteString2.checkRange(offset, offset + length, data.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        int length = this.length;
        // OR-ing the two values gives a negative result when either is negative, so index < 0 and
        // index >= length are caught in one test; with length 5 and index 5, 5 - 6 is -1.
        if ((length - (index + 1) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(StringFormatter.format(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(ArrayUtils.format(index, length, "Index > length: ", ", "));
        }
        return this.bytes[this.offset + index];
    }

    @Override
    public final void copyTo(byte[] target, int count) {
        // Copies the first count bytes of the slice to the start of target.
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final byte internalByteAt(int index) {
        return this.bytes[this.offset + index];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
