/*
 * Default HTTP/2 connection listener: onHeaders only null-checks the settings, and refuseStream
 * closes the stream with REFUSED_STREAM.
 */
package unnamed;

public abstract class Http2Listener
{
    public static final RefusedStreamHandler NO_OP_LISTENER;
    
    static {
        NO_OP_LISTENER = new RefusedStreamHandler();
    }
    
    public void onHeaders(final b52 connection, final PeerSettings settings) {
        settings.getClass();
    }
    
    public void refuseStream(final H2Stream stream) {
        stream.close(ErrorCode2.REFUSED_STREAM, null);
    }
}
