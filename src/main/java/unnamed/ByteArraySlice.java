/*
 * A ByteArrayByteString over a window of a byte array: offset marks the first byte and length the
 * count, and every read adds offset to the index before touching the array. The constructor passes
 * the range offset to offset plus length to ByteString.checkRange against the array size.
 */
package unnamed;

public final class ByteArraySlice extends ByteArrayByteString {
    public final int length;
    public final int offset;

    public ByteArraySlice(byte[] bArr, int i, int i2) {
        super(bArr);
        ByteString.checkRange(i, i + i2, bArr.length);
        this.offset = i;
        this.length = i2;
    }

    @Override // unnamed.ByteArrayByteString, unnamed.ByteString
    public final byte byteAt(int i) {
        ByteString.checkIndex(i, this.length);
        return this.bytes[this.offset + i];
    }

    /**
     * No index check, unlike byteAt, so callers must keep i below length.
     */
    @Override // unnamed.ByteArrayByteString
    public final byte internalByteAt(int i) {
        return this.bytes[this.offset + i];
    }

    @Override // unnamed.ByteArrayByteString, unnamed.ByteString
    public final void copyToInternal(byte[] bArr, int i, int i2, int i3) {
        System.arraycopy(this.bytes, this.offset + i, bArr, i2, i3);
    }

    @Override // unnamed.ByteArrayByteString
    public final int getOffset() {
        return this.offset;
    }

    @Override // unnamed.ByteArrayByteString, unnamed.ByteString
    public final int size() {
        return this.length;
    }
}
