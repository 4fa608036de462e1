/*
 * Turns away each incoming HTTP/2 stream with a REFUSED_STREAM error.
 */
package unnamed;

public final class RefusedStreamHandler extends Http2Listener {
    @Override
    public final void refuseStream(StreamHandle streamState) {
        streamState.close(ErrorCode2.REFUSED_STREAM, null);
    }

}
