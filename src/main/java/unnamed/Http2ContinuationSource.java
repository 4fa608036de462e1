/*
 * Streams the payload of an HTTP/2 header block that may span several frames. It hands out the
 * current frame's bytes. When those run out, it reads the next frame header and requires a
 * CONTINUATION frame (type 9) on the same stream. The public fields keep the current frame's
 * remaining length, padding, flags and stream id between read calls. Reading returns -1 once a
 * frame whose flags have bit 4 set is used up, or when the underlying source is exhausted.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2ContinuationSource implements ReadableSource {
    public int flags;
    public int left;
    public int padding;
    public int streamId;
    public final BufferedByteSource source;

    public Http2ContinuationSource(BufferedByteSource source) {
        this.source = source;
    }

    @Override
    public final void close() {
        // This source doesn't need cleanup
    }

    @Override
    public final long read(long byteCount, SinkBuffer sink) {
        try {
            int reportedStreamId;
            int type;
            while (true) {
                // Zero bytes left means the current frame is used up, so its padding is skipped
                // before the next header is read.
                if (this.left == 0) {
                    this.source.skip(this.padding);
                    this.padding = 0;
                    if ((this.flags & 4) != 0) {
                        return -1L;
                    }
                    // The previous stream id is kept so the next frame's id can be checked against
                    // it.
                    reportedStreamId = this.streamId;
                    this.left = Closeables2.readLength(this.source);
                    type = this.source.readByte() & 0xFF;
                    this.flags = this.source.readByte() & 0xFF;
                    Logger logger = ConnectionReader.logger;
                    if (logger.isLoggable(Level.FINE)) {
                        ParentOwner parentOwner = FrameLogger.owner;
                        logger.fine(FrameLogger.formatHeader(this.streamId, this.left, type, this.flags, true));
                    }
                    // Masking with Integer.MAX_VALUE clears the top bit of the 32-bit stream id.
                    this.streamId = this.source.readInt() & Integer.MAX_VALUE;
                    if (type != 9) {
                        break; // Not a continuation
                    } else if (this.streamId != reportedStreamId) {
                        ErrorLogger.error("TYPE_CONTINUATION streamId changed");
                        throw new IOException("TYPE_CONTINUATION streamId changed");
                    }
                } else {
                    // Each read is capped at 8192 bytes and at what remains of the frame. With
                    // 10000 left, it asks for 8192, and if all of them arrive, 1808 remain.
                    long read = this.source.read(Math.min(8192L, this.left), sink);
                    if (read != -1L) {
                        this.left -= (int) read;
                        return read;
                    }
                    return -1L;
                }
            }
            throw new IOException(type + " != TYPE_CONTINUATION");
        } catch (Throwable thrown) {
            // read declares no checked exceptions, so any caught throwable, IOException included,
            // is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IoTimeout timeout() {
        return this.source.upstream.timeout();
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
