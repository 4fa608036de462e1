package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Creates a scope for this context, adding a new [Job] when the context has none.
 */
fun CoroutineContext.createScope(): SimpleScope {
    // Ensures that cancelScope works on the result.
    return SimpleScope(if (this[Job] == null) this + Job() else this)
}

/**
 * Cancels this scope through the [Job] of its context.
 * @throws IllegalStateException if the scope does not have a [Job] in its context
 */
fun CoroutineScope.cancelScope() {
    val job = coroutineContext[Job]
    if (job != null) {
        // Cancelling the job also cancels every child of the scope.
        job.cancel(null)
        return
    }
    error("Scope cannot be cancelled because it does not have a job: $this")
}

/**
 * Runs [block] in a new child scope that waits for the completion of its children.
 */
suspend fun <R> executeInScope(block: suspend CoroutineScope.() -> R): R {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val scope = ChildScope(continuation, continuation.context)
        UndispatchedUtils.startOrReturn(scope, true, scope, block)
    }
}

/**
 * A scope without a [Job] in its context counts as active.
 */
fun CoroutineScope.isScopeActive(): Boolean {
    return coroutineContext[Job]?.isActive ?: true
}

/**
 * Schedules the timeout of [task], disposes it when the task completes and starts [block].
 */
fun <T> startTimeoutTask(
    task: TimeoutTask,
    block: suspend CoroutineScope.() -> T
): Any? {
    val handle = DelayUtils.delayOf(task.continuation.context).invokeOnTimeout(task.timeMillis, task, task.context)
    // The timeout handle is disposed when the task completes, so the timer cannot fire after the
    // block finishes.
    JobUtils.invokeOnCompletion(task, true, DisposeHandler(handle))
    return UndispatchedUtils.startOrReturn(task, false, task, block)
}

/**
 * Runs [block] with a time limit of [timeMillis] and returns null when the limit is exceeded.
 * A limit that is not positive returns null without running the block.
 */
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    if (timeMillis <= 0L) return null
    var task: TimeoutTask? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val timeoutTask = TimeoutTask(timeMillis, continuation)
            // The task is kept so that the catch can tell this call's timeout apart from the
            // timeout of an enclosing call.
            task = timeoutTask
            startTimeoutTask(timeoutTask, block)
        }
    } catch (e: TimeoutCancelledException) {
        // Only the timeout of this call is turned into null
        if (e.coroutine !== task) {
            throw e
        }
        return null
    }
}
