/*
 * Task whose a() calls k(streamId, increment, true) on the connection's w field and always returns
 * Unit; an IOException is not rethrown but handed to the connection's a() with PROTOCOL_ERROR as
 * both codes.
 */
package unnamed;

import kotlin.Unit;
import java.io.IOException;

public final class FrameWriteTask implements iw1 {
    public final b52 connection;
    public final int streamId;
    public final int increment;

    public FrameWriteTask(b52 connectionHandler, int i, int i2) {
        this.connection = connectionHandler;
        this.streamId = i;
        this.increment = i2;
    }

    @Override
    public final Object a() {
        b52 connectionHandler = this.connection;
        int i = this.streamId;
        int i2 = this.increment;
        try {
            connectionHandler.w.k(i, i2, true);
        } catch (IOException e) {
            vi1 errorCode = vi1.PROTOCOL_ERROR;
            connectionHandler.a(errorCode, errorCode, e);
        }
        return Unit.INSTANCE;
    }
}
