/*
 * Buffers outgoing bytes for one stream and sends them to the stream's connection only as far as
 * the stream's write window allows. write, flush and close all drain the buffer through
 * emitCompleteSegments, which reserves window room under the stream's monitor and calls writeData
 * outside it. The closed flag, bytesWritten and writeWindow are shared through that monitor, and
 * close wakes any writer waiting on it.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.TimeZone;

public final class PipeSink implements Sink {
    public final BitWriter buffer;
    public final boolean syncWrites;
    public boolean closed;
    public final Stream stream;

    public PipeSink(Stream stream, boolean syncWrites) {
        this.stream = stream;
        this.syncWrites = syncWrites;
        this.buffer = new BitWriter();
    }

    @Override // unnamed.Sink
    public final void write(long byteCount, BitWriter source) {
        TimeZone timeZone = ConnectionCloser.timeZone;
        this.buffer.write(byteCount, source);
        // Sends only once 16384 or more bytes are buffered, so smaller writes wait for flush or
        // close.
        while (this.buffer.size >= 16384) {
            emitCompleteSegments(false);
        }
    }

    public final void emitCompleteSegments(boolean outFinished) {
        try {
            long min;
            boolean lastChunk;
            synchronized (this.stream) {
                this.stream.timeout.enter();
                try {
                    // Wait until the write window has room, the sink is closed or the stream failed.
                    while (this.stream.bytesWritten >= this.stream.writeWindow && !this.syncWrites && !this.closed && this.stream.errorCode() == null) {
                        try {
                            this.stream.wait();
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored before the interrupt becomes an
                            // InterruptedIOException, so callers can still see it.
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    this.stream.timeout.exit();
                }
                this.stream.checkNotClosed();
                // With writeWindow 65535, bytesWritten 60000 and 10000 bytes buffered, 5535 bytes
                // are sent now. bytesWritten is raised before the lock is released, so another
                // writer cannot claim the same room.
                min = Math.min(this.stream.writeWindow - this.stream.bytesWritten, this.buffer.size);
                Stream stream = this.stream;
                stream.bytesWritten = stream.bytesWritten + min;
                // The end flag goes only on a chunk that empties the buffer; in the example above
                // it stays false even when closing.
                lastChunk = outFinished && min == this.buffer.size;
            }
            this.stream.timeout.enter();
            try {
                this.stream.connection.writeData(this.stream.id, lastChunk, this.buffer, min);
            } finally {
                this.stream.timeout.exit();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override // unnamed.Sink
    public final void close() {
        Stream stream = this.stream;
        TimeZone timeZone = ConnectionCloser.timeZone;
        boolean noError;
        synchronized (stream) {
            // A second close returns here and sends nothing.
            if (this.closed) {
                return;
            }
            noError = stream.errorCode() == null;
        }
        if (!this.stream.sinkState.finished) {
            if (this.buffer.size > 0) {
                // Each pass is marked as finishing, so the chunk that empties the buffer carries
                // the end flag. With nothing buffered and no error, an empty final frame is sent
                // instead.
                while (this.buffer.size > 0) {
                    emitCompleteSegments(true);
                }
            } else if (noError) {
                this.stream.connection.writeData(this.stream.id, true, null, 0L);
            }
        }
        synchronized (this.stream) {
            this.closed = true;
            this.stream.notifyAll();
        }
        this.stream.connection.writer.flush();
        this.stream.cleanup();
    }

    @Override // unnamed.Sink
    public final Timeout timeout() {
        return this.stream.timeout;
    }

    @Override // unnamed.Sink
    public final void flush() {
        Stream stream = this.stream;
        TimeZone timeZone = ConnectionCloser.timeZone;
        synchronized (stream) {
            this.stream.checkNotClosed();
        }
        while (this.buffer.size > 0) {
            emitCompleteSegments(false);
            this.stream.connection.writer.flush();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
