/*
 * Adapts a java.io.InputStream to the Source interface, reading bytes straight into the tail
 * segment of a BitWriter buffer and keeping that buffer's size in step. Each G call performs at
 * most one read, bounded by both the requested count and the space left below offset 8192 in that
 * segment. close and timeout pass through to the wrapped stream and the Timeout given at
 * construction.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamSource implements Source {
    public final InputStream source;
    public final Timeout timeout;

    public InputStreamSource(InputStream source, Timeout timeout) {
        this.source = source;
        this.timeout = timeout;
    }

    @Override
    public final long G(long j, BitWriter bitWriter) {
        try {
            try {
                this.timeout.f();
                Segment writableSegment = bitWriter.writableSegment(1);
                // The read length is min(j, 8192 - limit). With limit 8000 and j 1000, at most 192
                // bytes are read, so a call may return fewer bytes than requested.
                int i = (int) Math.min(j, 8192 - writableSegment.limit);
                int read = this.source.read(writableSegment.data, writableSegment.limit, i);
                if (read == -1) {
                    // At end of stream, a segment that received no data is unlinked from the
                    // buffer head and recycled, so no empty segment is left behind. The -1 reports
                    // that the stream is exhausted.
                    if (writableSegment.pos == writableSegment.limit) {
                        bitWriter.head = writableSegment.pop();
                        SegmentPool.recycle(writableSegment);
                    }
                    return -1L;
                }
                writableSegment.limit += read;
                long j2 = read;
                bitWriter.size += j2;
                return j2;
            } catch (AssertionError e) {
                // An AssertionError that Exceptions.isAndroidGetsocknameError recognizes is
                // rethrown as an IOException. Any other AssertionError propagates unchanged.
                if (Exceptions.isAndroidGetsocknameError(e)) {
                    throw new IOException(e);
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // The interface declares no checked exceptions, so I/O failures pass through unchecked
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    public final String toString() {
        return "source(" + this.source + ")";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
