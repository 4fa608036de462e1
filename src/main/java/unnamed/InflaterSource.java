/*
 * Pulls compressed bytes from a buffered Source2 and inflates them into sink segments through the
 * supplied Inflater. Each read hands the inflater the upstream head segment only when it needs
 * input, inflates into the sink's writable segment, and then skips upstream exactly the bytes the
 * inflater consumed. bytesRemaining carries, between calls, the count handed to the inflater but
 * not yet skipped. close ends the inflater and closes upstream once, so the Inflater cannot be
 * reused after that.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {

    public final Source2 source;
    public final Inflater inflater;
    public boolean closed;
    /**
     * Bytes passed to setInput that have not yet been skipped upstream; 0 means no input is
     * outstanding.
     */
    public int bytesRemaining;

    @Override
    public final long read(long byteCount, BitWriter sink) {
        try {
            Inflater inflater = this.inflater;
            while (!closed) {
                if (byteCount == 0L) {
                    return 0L;
                }
                Segment segment = sink.writableSegment(1);
                // Capped by the free space in the 8192-byte segment: with limit 8000 and byteCount
                // 1000, only 192 bytes are requested.
                int toRead = (int) Math.min(byteCount, 8192 - segment.limit);
                boolean needsInput = inflater.needsInput();
                Source2 source = this.source;
                try {
                    // feed the inflater from the head segment of the upstream buffer
                    if (needsInput && !source.exhausted()) {
                        Segment head = source.buffer.head;
                        int limit = head.limit;
                        int pos = head.pos;
                        int available = this.bytesRemaining = limit - pos;
                        inflater.setInput(head.data, pos, available);
                    }
                    int inflated = inflater.inflate(segment.data, segment.limit, toRead);
                    int remaining = this.bytesRemaining;
                    if (remaining != 0) {
                        // Example: 500 bytes handed in with 120 left unread gives 380 skipped
                        // upstream and 120 still outstanding.
                        int consumed = remaining - inflater.getRemaining();
                        this.bytesRemaining -= consumed;
                        source.skip(consumed);
                    }
                    long result;
                    if (inflated > 0) {
                        segment.limit += inflated;
                        long size = sink.size;
                        result = inflated;
                        sink.size = size + result;
                    } else {
                        // A segment left empty is popped and recycled, so the sink never keeps an
                        // empty head.
                        if (segment.pos == segment.limit) {
                            sink.head = segment.pop();
                            SegmentPool.recycle(segment);
                        }
                        result = 0L;
                    }
                    if (result > 0L) {
                        return result;
                    }
                } catch (DataFormatException e) {
                    throw new IOException(e);
                }
                // No output yet: keep looping while upstream has data, fail with EOFException if
                // it ran dry mid-stream, and report the end with -1 once the inflater finishes or
                // needs a dictionary.
                if (!inflater.finished() && !inflater.needsDictionary()) {
                    if (source.exhausted()) {
                        throw new EOFException("source exhausted prematurely");
                    }
                    continue;
                }
                return -1L;
            }
            Checks.checkNotClosed("closed");
            return 0L;
        } catch (Throwable thrown) {
            // Rethrows through sneakyThrow, so checked IOExceptions escape a method that does not
            // declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        return source.source.timeout();
    }

    @Override
    public final void close() throws IOException {
        if (!this.closed) {
            this.inflater.end();
            this.closed = true;
            this.source.close();
        }

    }

    public InflaterSource(Source2 source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
