/*
 * Fans each camera capture result out to registered TaskDispatcher entries and settles each
 * entry's queue once its condition is met. initializeTimestamps gives each entry without one a
 * starting RequestNumber. dispatchCaptureResult, which onCaptureProgress and onCaptureCompleted
 * both call, ignores frames before that start. It then completes the queue with FrameResult code 2
 * on a sensor-time limit, 1 on a frame-count limit, or 0 when the entry's owner accepts the frame.
 * Entries whose queue is already done, or that this call completes, are dropped from the list.
 * begin, end and cancel abort every entry but leave it in the list.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CaptureCallbackDispatcher implements Listener, LifecycleCallback {
    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so dispatchCaptureResult can remove
     * entries in the middle of its loop without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public final void begin() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            TaskDispatcher listener = (TaskDispatcher) iterator.next();
            listener.abort();
        }
    }

    @Override
    public final void end() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            TaskDispatcher listener = (TaskDispatcher) iterator.next();
            listener.abort();
        }
    }

    @Override
    public final void cancel() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            TaskDispatcher listener = (TaskDispatcher) iterator.next();
            listener.abort();
        }
    }

    public final void dispatchCaptureResult(long timestamp, CaptureFrame result) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            TaskDispatcher listener = (TaskDispatcher) iterator.next();
            if (!listener.queue.isCompleted() && !listener.queue.isCancelled()) {
                // Locks on the entry because initializeTimestamps writes listener.listener under
                // the same monitor.
                synchronized (listener) {
                    RequestNumber listenTimestamp = listener.listener;
                    // Listeners that have not started yet, or started after this frame, wait for later frames.
                    if (listenTimestamp == null || timestamp < listenTimestamp.value) {
                        continue;
                    }
                }

                CaptureResult.Key<Long> key = CaptureResult.SENSOR_TIMESTAMP;
                Long sensorTimestamp = result.captureResult.get(key);
                long frameNumber = result.captureResult.getFrameNumber();
                // Only the first non-null sensor timestamp is kept, so later frames are measured
                // against it.
                if (sensorTimestamp != null && listener.cachedTimestamp == null) {
                    listener.cachedTimestamp = sensorTimestamp;
                }

                Long firstTimestamp = listener.cachedTimestamp;
                // Example: timeoutMillis 100, cached 1000 and current 1150 give 150 > 100, so the
                // queue completes with code 2.
                if (listener.timeoutMillis != null && firstTimestamp != null && sensorTimestamp != null && sensorTimestamp - firstTimestamp > listener.timeoutMillis) {
                    listener.queue.complete(new FrameResult(2, result));
                } else {
                    // The first frame number to reach this point is recorded once and becomes the
                    // base for the frame-count check.
                    if (listener.pendingJob == null) {
                        listener.pendingJob = new FrameId(frameNumber);
                    }

                    FrameId firstFrame = listener.pendingJob;
                    Integer remaining;
                    // Example: base frame 40, id 5 and current frame 46 give 6 > 5, which
                    // completes with code 1; frame 45 gives 5 and falls through to the owner
                    // check.
                    if (firstFrame != null && (remaining = listener.id) != null && frameNumber - firstFrame.id > remaining.intValue()) {
                        listener.queue.complete(new FrameResult(1, result));
                    } else {
                        // A rejected frame skips the removal, so the entry stays registered for
                        // later frames.
                        if (!listener.owner.invoke(result)) {
                            continue;
                        }
                        listener.queue.complete(new FrameResult(0, result));
                    }
                }
            }
            // Reached when the queue was already completed or cancelled, or was just completed
            // above.
            listeners.remove(listener);
        }
    }

    @Override
    public final void initializeTimestamps(ChannelState timestamps) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            TaskDispatcher listener = (TaskDispatcher) iterator.next();
            long timestamp = timestamps.getTimestamp();
            synchronized (listener) {
                // Only the first start value is kept; later calls leave an entry's RequestNumber
                // unchanged.
                if (listener.listener == null) {
                    listener.listener = new RequestNumber(timestamp);
                }
            }
        }
    }

    @Override
    public final void onCaptureCompleted(ChannelState timestamps, long frameNumber, Record result) {
        long timestamp = timestamps.getTimestamp();
        dispatchCaptureResult(timestamp, (CaptureFrame) result.data);
    }

    @Override
    public final void onCaptureProgress(ChannelState timestamps, long frameNumber, CaptureFrame result) {
        long timestamp = timestamps.getTimestamp();
        dispatchCaptureResult(timestamp, result);
    }
}
