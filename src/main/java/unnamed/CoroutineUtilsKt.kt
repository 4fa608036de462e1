/*
 * Holds two helpers: one collects a flow and returns an upstream failure instead of throwing it,
 * the other rejects map entries with a null key or value.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [flow] into [collector] and returns the exception thrown upstream,
 * or null when collection completed normally.
 */
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> collectCatching(flow: Flow<T>, collector: FlowCollector<T>): Throwable? {
    // set by the wrapping collector when the downstream collector fails
    val fromDownstream = Ref.ObjectRef<Throwable?>()
    try {
        flow.collect(DownstreamCollector(collector, fromDownstream))
    } catch (e: Throwable) {
        val downstream = fromDownstream.element
        // An exception identical to the recorded downstream one, or to the job's own cancellation
        // exception, is rethrown unchanged at the end.
        if (downstream == null || downstream != e) {
            val job = coroutineContext[Job]
            val cancellation = if (job != null && job.isCancelled) job.getCancellationException() else null
            if (cancellation == null || cancellation != e) {
                if (downstream == null)
                    return e
                // When both sides failed, an upstream CancellationException is attached as
                // suppressed to the downstream exception, which is thrown; any other upstream
                // exception is thrown carrying the downstream one.
                if (e is CancellationException) {
                    downstream.addSuppressed(e)
                    throw downstream
                }
                e.addSuppressed(downstream)
                throw e
            }
        }
        throw e
    }
    return null
}

fun checkEntryNotNull(key: Any?, value: Any?) {
    if (key != null) {
        if (value != null)
            return
        throw NullPointerException("null value in entry: " + key.toString() + "=null")
    }
    // A null key is reported first, so (null, 5) gives "null key in entry: null=5" and (null,
    // null) also takes this branch.
    throw NullPointerException("null key in entry: null=" + value)
}
