/*
 * Wraps a stream and caps how much can be read from it at 1048577 bytes, reporting end of stream
 * once the budget in remaining reaches zero. Every read and skip deducts only what the wrapped
 * stream actually delivered. mark and reset save and restore the budget together with the wrapped
 * stream's position, so the count stays consistent after rewinding.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    public long markLimit;
    public long remaining;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
        // -1 means no mark has been set yet, and reset rejects that state.
        this.markLimit = -1L;
        this.remaining = 1048577L;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void mark(int i) {
        this.in.mark(i);
        // Saves the current budget so that reset can restore it to match the rewound position.
        this.markLimit = this.remaining;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        long j = this.remaining;
        if (j == 0) {
            return -1;
        }
        int read = this.in.read();
        if (read != -1) {
            this.remaining--;
        }
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (this.markLimit == -1) {
            throw new IOException("Mark not set");
        }
        this.in.reset();
        // Restores the budget saved at mark, so bytes reread after the rewind are counted again.
        this.remaining = this.markLimit;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long j) throws IOException {
        long j2 = this.remaining;
        long min = Math.min(j, j2);
        long skip = this.in.skip(min);
        // Deducts the bytes actually skipped, which may be fewer than requested; a skip of 5000
        // with 100 left asks for only 100.
        this.remaining = j2 - skip;
        return skip;
    }

    @Override // java.io.FilterInputStream
    public final int available() throws IOException {
        return (int) Math.min(this.in.available(), this.remaining);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        long j = this.remaining;
        if (j == 0) {
            return -1;
        }
        InputStream inputStream = this.in;
        // Clamps the request to the budget, so a 4096-byte read with 100 bytes left asks for only
        // 100 bytes.
        int read = inputStream.read(bArr, i, (int) Math.min(i2, j));
        if (read != -1) {
            this.remaining -= read;
        }
        return read;
    }
}
