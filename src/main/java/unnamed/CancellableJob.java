/*
 * Contract for a job that can be cancelled with a CancellationException and read by polling, by
 * iterating or by awaiting through a callback.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends AsyncWriter {
    ChannelDefaults DEFAULTS = ChannelDefaults.INSTANCE;

    void cancel(CancellationException cancellationException);

    Builder builder();

    ReceiveIterator iterator();

    Object poll();

    Object await(SuspendCallback callback);
}
