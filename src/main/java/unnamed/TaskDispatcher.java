/*
 * Holds a deferred frame result together with an id, a timeout and a callback. begin, end and
 * cancel all complete that result with the abort value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class TaskDispatcher implements LifecycleCallback {
    public final Integer id;
    public final Function1<CaptureFrame, Boolean> owner;
    public RequestNumber listener;
    public final Long timeoutMillis;

    /**
     * Created without a parent job. Only the first complete call sets the value, so any later
     * begin, end or cancel leaves it unchanged.
     */
    public final CompletableDeferred<FrameResult> queue = CompletableDeferredKt.CompletableDeferred(null);

    public volatile FrameId pendingJob;

    public volatile Long cachedTimestamp;

    public TaskDispatcher(
            Function1<CaptureFrame, Boolean> onHostDestroyed, Integer num, Long l
    ) {
        // Throws NullPointerException for a null callback before any field is set.
        onHostDestroyed.getClass();
        this.owner = onHostDestroyed;
        this.id = num;
        this.timeoutMillis = l;
    }

    @Override
    public final void begin() {
        abort();
    }

    @Override
    public final void end() {
        abort();
    }

    @Override
    public final void cancel() {
        abort();
    }

    /**
     * Ends the wait without a frame: the result is status 3 with no metadata.
     */
    public final void abort() {
        queue.complete(new FrameResult(3, null));
    }
}
