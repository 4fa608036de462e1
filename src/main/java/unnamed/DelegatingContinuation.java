/*
 * Stands in for a continuation that waits on a DataMutex and forwards events, completion, context
 * and resumeWith straight to the delegate EventHandler. Both resume paths clear the mutex's owner
 * through DataMutex.OWNER_UPDATER, but at different times: tryResume clears it only after the
 * delegate accepts the value, while resume clears it before handing the value on. Each path gives
 * the delegate a ContinuationWrapper tied to the mutex and this object as its cancellation
 * handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;

public final class DelegatingContinuation implements SessionHandler, SessionEventListener {
    public final DataMutex owner;
    public final EventHandler delegate;

    public DelegatingContinuation(DataMutex dataMutex, EventHandler delegate) {
        this.owner = dataMutex;
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(SegmentBase segment, int index) {
        this.delegate.onEvent(segment, index);
    }

    @Override
    public final void completeResume(Object obj) {
        this.delegate.completeResume(obj);
    }

    @Override
    public final SuspendState tryResume(Object obj, CancelCallback function0) {
        // Throws ClassCastException for any non-null value that is not Unit.
        Unit unit = (Unit) obj;
        DataMutex dataMutex = this.owner;
        ContinuationWrapper wrapper = new ContinuationWrapper(dataMutex, this);
        // A null state means the delegate did not take the value; the owner then stays set and
        // null is returned unchanged.
        SuspendState stateG = this.delegate.tryResumeValue(unit, wrapper);
        // Clear the owner once the resume attempt succeeded
        if (stateG != null) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = DataMutex.OWNER_UPDATER;
            atomicReferenceFieldUpdater.set(dataMutex, null);
        }
        return stateG;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.context;
    }

    @Override
    public final void resume(Object obj, CancelCallback function0) {
        Unit unit = (Unit) obj;
        AtomicReferenceFieldUpdater ownerUpdater = DataMutex.OWNER_UPDATER;
        DataMutex dataMutex = this.owner;
        // The owner is cleared before the delegate resumes, so code that runs on resumption
        // already sees the mutex without an owner.
        ownerUpdater.set(dataMutex, null);
        Dispatcher4 function1 = new Dispatcher4(dataMutex, this);
        EventHandler stateHandler = this.delegate;
        // Uses the delegate's own resumeMode. The Dispatcher4 built from the mutex and this
        // object, wrapped with mode byte 1, becomes the delegate's cancellation handler.
        stateHandler.resumeImpl(unit, stateHandler.resumeMode, new ContinuationWrapper(function1, (byte) 1));
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
