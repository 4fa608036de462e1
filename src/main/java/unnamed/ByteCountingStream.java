/*
 * An OutputStream that keeps none of the data and only adds up in count how many bytes were
 * written. The mode byte is stored, but each write overload does the same thing for every mode.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {
    public final byte mode;

    /**
     * Kept as a long so totals above Integer.MAX_VALUE bytes still fit.
     */
    public long count;

    public ByteCountingStream(byte mode) {
        this.mode = mode;
    }

    public final void write(byte[] bArr, int i, int i2) {
        switch (this.mode) {
            case 0:
                // Checks that the offset lies within the array, the length is non-negative and the
                // end fits in the array. The end >= 0 test catches int overflow, e.g. offset 10
                // with length Integer.MAX_VALUE wraps to a negative end. A failed check throws
                // without counting anything.
                if (i >= 0 && i <= bArr.length && i2 >= 0) {
                    int i3 = i + i2;
                    if (i3 <= bArr.length && i3 >= 0) {
                        this.count += i2;
                        return;
                    }
                }
                throw new IndexOutOfBoundsException();
            case 1:
                if (i >= 0 && i <= bArr.length && i2 >= 0) {
                    int i4 = i + i2;
                    if (i4 <= bArr.length && i4 >= 0) {
                        this.count += i2;
                        return;
                    }
                }
                throw new IndexOutOfBoundsException();
            default:
                if (i >= 0 && i <= bArr.length && i2 >= 0) {
                    int i5 = i + i2;
                    if (i5 <= bArr.length && i5 >= 0) {
                        this.count += i2;
                        return;
                    }
                }
                throw new IndexOutOfBoundsException();
        }
    }

    public final void write(byte[] bArr) {
        switch (this.mode) {
            case 0:
                // Counts the whole array; a null array throws NullPointerException.
                this.count += bArr.length;
                return;
            case 1:
                this.count += bArr.length;
                return;
            default:
                this.count += bArr.length;
                return;
        }
    }

    public final void write(int i) {
        switch (this.mode) {
            case 0:
                // One byte is counted whatever the value of i.
                this.count++;
                return;
            case 1:
                this.count++;
                return;
            default:
                this.count++;
                return;
        }
    }
}
