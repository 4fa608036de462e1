/*
 * Turns WorkManager constraint tracking into calls that take a continuation. awaitUnmet waits on
 * the tracker's flow for the first not-met state and yields its reason. runWorker starts the
 * delegate and launches a BackgroundJob of kind 2, which shares the reason holder and the
 * delegate's future. It then awaits that future.
 */
package unnamed

import androidx.concurrent.futures.await
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Constraint tracking of a delegated worker, for the coroutine bodies of [BackgroundJob] (kinds 2
 * and 3): each function runs in the caller's frame and returns its result, or
 * COROUTINE_SUSPENDED while it waits.
 */
object ConstraintWaits {
    /**
     * Waits until the tracker reports the constraints of [spec] unmet; the result is the stop
     * reason it gives.
     */
    @JvmStatic
    fun awaitUnmet(tracker: WorkConstraintsTracker, spec: WorkSpec, completion: Continuation<Any?>): Any? {
        // Met states are filtered out, so first() returns at the first unmet state; a flow that
        // ends before one throws NoSuchElementException.
        val wait: suspend () -> Int = {
            tracker.track(spec).filterIsInstance<ConstraintsState.ConstraintsNotMet>().first().reason
        }
        // The lambda runs on this thread up to its first suspension, and completion later receives
        // the reason.
        return wait.startCoroutineUninterceptedOrReturn(completion)
    }

    /**
     * Runs [delegate] while watching its constraints: once they become unmet, the delegate's
     * future is cancelled (kind 2 of [BackgroundJob]) and the delegate is stopped with the reason.
     * The result is the delegate's own result.
     */
    @JvmStatic
    fun runWorker(
        worker: ConstraintTrackingWorker,
        delegate: ListenableWorker,
        tracker: WorkConstraintsTracker,
        spec: WorkSpec,
        completion: Continuation<Any?>,
    ): Any? {
        val run: suspend () -> ListenableWorker.Result = {
            coroutineScope {
                // A value other than not stopped is read below as the tracking job's sign that the
                // constraints are unmet.
                val reason = AtomicInteger(WorkInfo.STOP_REASON_NOT_STOPPED)
                val future = delegate.startWork()
                @Suppress("UNCHECKED_CAST")
                val tracking = launch(
                    block = BackgroundJob(tracker, spec, reason, future, null, 2) as suspend CoroutineScope.() -> Unit
                )
                try {
                    future.await()
                } catch (cancellation: CancellationException) {
                    // Both tests are needed: a cancelled future whose reason is still unset counts
                    // as an ordinary cancellation and is rethrown as it is.
                    val constraintFailed = future.isCancelled && reason.get() != WorkInfo.STOP_REASON_NOT_STOPPED
                    // A stopped worker also stops the delegate, passing the stored reason even
                    // when it is still not stopped.
                    if (worker.isStopped || constraintFailed) {
                        delegate.stop(reason.get())
                    }
                    if (constraintFailed) {
                        throw CancellationException("Constraints unmet, stop reason " + reason.get())
                    }
                    throw cancellation
                } finally {
                    // Runs on every exit, so the tracking coroutine ends with the wait and
                    // coroutineScope can return.
                    tracking.cancel()
                }
            }
        }
        return run.startCoroutineUninterceptedOrReturn(completion)
    }
}
