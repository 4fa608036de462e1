/*
 * Ties one camera configuration to a listener set, a reference counter and whichever camera
 * instance is current. The constructor builds the counter with a callback that holds this object,
 * then launches a coroutine task on the given scope. replaceCamera swaps in a new instance, closes
 * the old one and hands it a lease from acquire. acquire and the counter's lock guard the lease
 * count, and release shuts both the counter and the configuration.
 */
package unnamed;

import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ActiveCamera {
    public final CameraConfig config;
    public final Set listeners;
    public final RefCounter refCounter;
    public CameraInstance currentCamera;

    public ActiveCamera(CameraConfig config, Set listeners, CoroutineScope scope,
                        Dispatcher4 coroutineDispatcher) {
        super();
        this.config = config;
        this.listeners = listeners;
        // The counter gets the scope and a callback built from the dispatcher and this object, so
        // the counter can call back into this object.
        this.refCounter = new RefCounter(scope, new ChartModeCallback(coroutineDispatcher, this, (byte) 1));
        CoroutineBuilders.createCoroutineDefault(
                scope, null, null, new CoroutineTask(this, null, (byte) 2), 3);
    }

    /**
     * The old instance is closed before the new one is set up, so two instances are never both
     * left running. Returns Unit.INSTANCE in every case.
     */
    public final Unit replaceCamera(CameraInstance camera, ConfigHolder2 config) {
        Unit result = Unit.INSTANCE;

        CameraInstance current = this.currentCamera;
        this.currentCamera = camera;
        if (current != null) {
            current.close(null);
        }

        ExecutionContext context = this.config.context;
        // The closed check and the job launch share the camera's lock, so an instance closed in
        // between cannot receive a job. If it is already closed, the lease is released at once
        // instead of stored.
        synchronized (camera.lock) {
            if (camera.closed) {
                config.release();
            } else {
                camera.job = CoroutineBuilders.createCoroutineDefault(
                        camera.scope, null, null, new CameraSessionTask(context, camera, null, (byte) 0), 3);
                // The instance now owns the lease and is responsible for releasing it.
                camera.lease = config;
            }
        }
        return result;
    }

    public final void release() {
        this.refCounter.release();
        this.config.close();
    }

    /**
     * Returns null once the counter is closed. Otherwise it adds one to the count and returns a
     * new holder tied to the counter.
     */
    public final ConfigHolder2 acquire() {
        RefCounter refCounter = this.refCounter;
        ConfigHolder2 holder = null;

        synchronized (refCounter.lock) {
            if (!refCounter.closed) {
                // Only the 0 to 1 step, the first lease after an idle spell, cancels and clears a
                // pending result held by the counter.
                if (++refCounter.count == 1) {
                    PendingResult pendingResult = (PendingResult) refCounter.pending;
                    if (pendingResult != null) {
                        pendingResult.cancel(null);
                    }

                    refCounter.pending = null;
                }

                holder = new ConfigHolder2(refCounter);
            }
        }

        return holder;
    }

    /**
     * Runs the start task in the configuration's context. It passes COROUTINE_SUSPENDED through so
     * the caller suspends; any finished result becomes Unit.INSTANCE.
     */
    public final Object awaitStart(AbstractContinuation continuation) {
        Object result = SuspendIntrinsics.withContext(this.config.context, new CameraStartTask(2, null, (byte) 1), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public final String toString() {
        String cameraId = String.valueOf(CameraNameFormatter.format(this.config.id));
        SqlCursorUtils.checkRadix(16);
        // The identity hash is printed in base 16, so 255 gives "ff" after the "@".
        String id = Integer.toString(hashCode(), 16);
        return "ActiveCamera(cameraId=" + cameraId + ")@" + id;
    }
}
