/*
 * Reads bytes from a socket's input stream into a segmented buffer, with each blocking read and
 * close step wrapped in a SocketTimeout. The connection supplies the socket and an AtomicInteger
 * of close flags: bit 2 marks this input side closed, and the value 3 triggers a full socket
 * close. Checked exceptions leave read and close, whose signatures declare none, through
 * sneakyRethrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSource implements Source {
    public final InputStream input;
    public final Builder connection;
    public final SocketTimeout timeout;

    public SocketSource(Builder connection) throws IOException {
        this.connection = connection;
        Socket socket = (Socket) connection.second;
        this.input = socket.getInputStream();
        this.timeout = new SocketTimeout(socket);
    }

    @Override
    public final long read(long byteCount, BitWriter sink) {
        try {
            SocketTimeout timeout = this.timeout;
            timeout.throwIfReached();
            Segment segment = sink.writableSegment(1);
            // Reads at most the room left in the tail segment of 8192 bytes: a byteCount of 10000
            // with a limit of 3000 asks for 5192.
            long min = Math.min(byteCount, 8192 - segment.limit);
            int read;
            try {
                int toRead = (int) min;
                // exit() returns true when the deadline passed during the read; an IOException is
                // then wrapped by timeoutException, and even a successful read throws a timeout.
                timeout.enter();
                try {
                    try {
                        read = input.read(segment.data, segment.limit, toRead);
                    } catch (IOException e) {
                        throw timeout.exit() ? timeout.timeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    timeout.exit();
                    throw e;
                }
                if (timeout.exit()) {
                    throw timeout.timeoutException(null);
                }
            } catch (AssertionError e) {
                // isSocketError decides whether an AssertionError came from the socket layer; such
                // errors become IOException, and all others are rethrown unchanged.
                if (SocketErrors.isSocketError(e)) {
                    throw new IOException(e);
                }
                throw e;
            }
            if (read == -1) {
                // At end of stream, a tail segment that received no bytes is unlinked and
                // recycled, so the buffer keeps no empty segment.
                if (segment.pos == segment.limit) {
                    sink.head = segment.pop();
                    SegmentRecycler.recycle(segment);
                }
                return -1L;
            } else {
                // Appends by moving the segment limit and the buffer size by the same count.
                segment.limit += read;
                sink.size += (long) read;
                return read;
            }
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public final void close() {
        try {
            Builder connection = this.connection;
            SocketTimeout timeout = this.timeout;
            timeout.enter();
            closing: {
                try {
                    try {
                        AtomicInteger state = (AtomicInteger) connection.third;
                        Socket socket = (Socket) connection.second;
                        // Marks the input side closed; the socket itself is closed once both sides are.
                        while (true) {
                            // Example: state 0 becomes 2 and only the input is shut down; state 1
                            // becomes 3 and the whole socket is closed; a state with bit 2 already
                            // set yields 0 and nothing is done.
                            int current = state.get();
                            int updated;
                            if ((current & 2) != 0) {
                                updated = 0;
                            } else {
                                updated = current | 2;
                                // A failed compareAndSet means another thread changed the flags,
                                // so the loop rereads them.
                                if (!state.compareAndSet(current, updated)) {
                                    continue;
                                }
                            }
                            if (updated != 0) {
                                if (updated == 3) {
                                    socket.close();
                                    break;
                                }
                                if (!socket.isClosed() && !socket.isInputShutdown()) {
                                    try {
                                        socket.shutdownInput();
                                        break;
                                    } catch (UnsupportedOperationException e) {
                                        // Some socket types do not support shutdownInput, so
                                        // closing the input stream is the fallback.
                                        input.close();
                                        break;
                                    }
                                }
                            }
                            // Reached when the input was already marked closed, or the socket is
                            // already closed or its input already shut down; exit() is still
                            // called below, but without the timeout check.
                            break closing;
                        }
                    } catch (IOException e) {
                        throw timeout.exit() ? timeout.timeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    timeout.exit();
                    throw e;
                }
                // After a finished close step, an elapsed deadline still throws.
                if (timeout.exit()) {
                    throw timeout.timeoutException(null);
                }
                return;
            }
            timeout.exit();
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        return timeout;
    }

    @Override
    public final String toString() {
        return "source(" + (Socket) this.connection.second + ")";
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it; the cast is erased at
     * runtime, and the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
