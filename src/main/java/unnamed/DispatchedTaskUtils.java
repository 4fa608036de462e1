/*
 * Resumes coroutine continuations. A DispatchedContinuationTask is either sent through its
 * dispatcher or run inline on the thread's event loop; any other continuation is resumed directly.
 * The inline path checks the job for cancellation, installs the coroutine's thread context around
 * the resume, then drains queued unconfined events. dispatch and isDispatchNeeded wrap any
 * dispatcher throwable in DispatchFailure and rethrow it unchecked.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class DispatchedTaskUtils {
    public static final NamedSentinel UNDEFINED;
    public static final NamedSentinel REUSABLE_CLAIMED;
    
    static {
        UNDEFINED = new NamedSentinel("UNDEFINED", (byte)1);
        REUSABLE_CLAIMED = new NamedSentinel("REUSABLE_CLAIMED", (byte)1);
    }
    
    public static final void resumeWith(final Continuation continuation, final Object result) {
        if (continuation instanceof DispatchedContinuationTask) {
            final DispatchedContinuationTask task = (DispatchedContinuationTask)continuation;
            final Dispatcher dispatcher = task.dispatcher;
            final AbstractContinuation delegate = task.continuation;
            // When exceptionOrNull yields a throwable, the stored state is a FailedState wrapping
            // it; otherwise the result itself is stored.
            final Throwable failure = CoroutineScheduler5.exceptionOrNull(result);
            Object state;
            if (failure == null) {
                state = result;
            }
            else {
                state = new FailedState(failure, false);
            }
            // When the dispatcher asks for dispatch, the state and resume mode 1 are saved on the
            // task, which then runs later on the dispatcher.
            if (isDispatchNeeded(dispatcher, delegate.getContext())) {
                task.state = state;
                task.resumeMode = 1;
                dispatch(dispatcher, delegate.getContext(), task);
                return;
            }
            final LocalEventLoop eventLoop = EventLoopHolder.get();
            // an event loop that is already running unconfined work queues the task instead of nesting
            if (eventLoop.useCount >= 4294967296L) {
                task.state = state;
                task.resumeMode = 1;
                eventLoop.dispatchUnconfined(task);
            }
            else {
                // The use count is raised before running. It is lowered at the end on the normal
                // path, and just before rethrowing when handleFatalException itself throws, so it
                // stays balanced.
                eventLoop.incrementUseCount(true);
                try {
                    final JobHandle job = (JobHandle)delegate.getContext().get(AnalyticsHelper.JOB_KEY);
                    // A job that is no longer active makes the task resume with a failure carrying
                    // the job's cancellation exception, instead of the given result.
                    if (job != null && !job.isActive()) {
                        task.resumeWith(ResultKt.createFailure(job.getCancellationException()));
                    }
                    else {
                        final Object countOrElement = task.countOrElement;
                        final CoroutineContext coroutineContext = delegate.getContext();
                        final Object oldValue = ContextUtils.updateThreadContext(coroutineContext, countOrElement);
                        UndispatchedTask undispatched;
                        // Thread context is swapped only when the context has thread elements. The
                        // UndispatchedTask from updateCompletion then decides whether the restore
                        // happens here.
                        if (oldValue != ContextUtils.noThreadElements) {
                            undispatched = UndispatchedSupport.updateCompletion(delegate, coroutineContext, oldValue);
                        }
                        else {
                            undispatched = null;
                        }
                        try {
                            delegate.resumeWith(result);
                        }
                        finally {
                            // The old context is restored when there is no undispatched record, or
                            // when its clearThreadContext returns true.
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                ContextUtils.restoreThreadContext(coroutineContext, oldValue);
                            }
                        }
                    }
                    // Runs unconfined tasks queued while this resume was running, such as nested
                    // resumes that took the queueing branch above.
                    while (eventLoop.processUnconfinedEvent()) {}
                }
                catch (Throwable e) {
                    try {
                        task.handleFatalException(e);
                    }
                    catch (Throwable e2) {
                        eventLoop.decrementUseCount(true);
                        throw e2;
                    }
                }
                eventLoop.decrementUseCount(true);
            }
            return;
        }
        continuation.resumeWith(result);
    }

    public static final void dispatch(final Dispatcher dispatcher, final CoroutineContext context, final Runnable runnable) {
        try {
            try {
                dispatcher.dispatch(context, runnable);
                return;
            }
            catch (Throwable e) {
                throw new DispatchFailure(e, dispatcher, context);
            }
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static final boolean isDispatchNeeded(final Dispatcher dispatcher, final CoroutineContext context) {
        try {
            try {
                return dispatcher.isDispatchNeeded(context);
            }
            catch (Throwable e) {
                throw new DispatchFailure(e, dispatcher, context);
            }
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable is thrown as-is. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(...).
        throw (T)thrown;
    }
}
