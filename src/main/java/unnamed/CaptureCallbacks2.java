/*
 * Resolves a Pipeline's queued captures from camera callbacks. Each callback reads an integer
 * request id from the result tag. Then, under the pipeline lock, it removes from the front of the
 * queue every PendingCapture whose requestId is at or below that id. On start each removed entry
 * is completed with Unit, and on failure with a Throwable. One limiter slot is released for each
 * removed entry.
 */
package unnamed;

import kotlin.Unit;

public final class CaptureCallbacks2 implements Listener {

    public final Pipeline owner;

    public CaptureCallbacks2(Pipeline pipeline) {
        this.owner = pipeline;
    }

    @Override
    public final void onCaptureStarted(ChannelState channelState, long timestamp, Record captureResult) {
        // With no pending count on the limiter nothing is waiting, so the tag lookup and the lock
        // are skipped.
        if (owner.limiter.pending == 0) {
            return;
        }

        Integer tag = (Integer) channelState.get(CameraTagKeys.CAMERA_STATE_TAG_KEY);
        if (tag == null) {
            return;
        }

        Pipeline config = this.owner;
        int requestId = tag.intValue();
        Object lock = config.lock;
        synchronized (lock) {
            PendingSet pending = config.pending;
            // Entries are taken from the front while their id is at most requestId. For queued ids
            // 3, 5 and 7 and a tag of 5, ids 3 and 5 complete and 7 stays queued.
            while (!pending.isEmpty() && ((PendingCapture) pending.first()).requestId <= requestId) {
                ((PendingCapture) pending.first()).completer.setResult(Unit.INSTANCE);
                SortedSetUtils.removeFirst(pending);
                // One release per removed entry keeps the limiter's pending count in step with the
                // queue.
                config.limiter.release();
            }
        }
    }

    @Override
    public final void onCaptureFailed(ChannelState channelState, long timestamp, ConnectionState3 changeState) {
        if (owner.limiter.pending == 0) {
            return;
        }

        Integer tag = (Integer) channelState.get(CameraTagKeys.CAMERA_STATE_TAG_KEY);
        if (tag == null) {
            return;
        }

        Pipeline pipeline = this.owner;
        int requestId = tag.intValue();
        Object lock = pipeline.lock;

        synchronized (lock) {
            PendingSet pending = pipeline.pending;

            String prefix = "Failed in framework level";
            int reason = changeState.getPriority();
            // The message carries the failure reason number returned by getPriority.
            String exceptionMsg = prefix.concat(" with CaptureFailure.reason = " + reason);

            // The same Throwable instance is given to every entry failed in this pass.
            Throwable error = new Throwable(exceptionMsg);

            while (!pending.isEmpty() && ((PendingCapture) pending.first()).requestId <= requestId) {
                ((PendingCapture) pending.first()).completer.setException(error);
                SortedSetUtils.removeFirst(pending);
                pipeline.limiter.release();
            }
        }
    }
}
