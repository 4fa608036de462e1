/*
 * Sends an HTTP/2 WINDOW_UPDATE for one stream as a queued task, raising its flow-control window
 * by the stored increment. If the write fails with IOException, the whole connection is failed
 * with PROTOCOL_ERROR. The task always returns Unit.INSTANCE.
 */
package unnamed;

import java.io.IOException;
import kotlin.Unit;

public final class WindowUpdateTask implements Consumer {
    public final Http2Connection connection;
    /**
     * Per HTTP/2, stream 0 means the window of the whole connection.
     */
    public final int streamId;
    public final long increment;

    public WindowUpdateTask(Http2Connection connection, int streamId, long increment) {
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final Object run() {
        Http2Connection http2Connection = this.connection;
        int streamId = this.streamId;
        long increment = this.increment;
        try {
            // The writer takes the increment first and the stream id second.
            http2Connection.writer
                    .windowUpdate(increment, streamId);
        } catch (IOException e) {
            // The failure is not rethrown; the connection is failed and the task ends normally.
            http2Connection.failConnection(ErrorCode2.PROTOCOL_ERROR, ErrorCode2.PROTOCOL_ERROR, e);
        }
        return Unit.INSTANCE;
    }
}
