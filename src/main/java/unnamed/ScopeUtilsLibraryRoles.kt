/*
 * Arms a timeout for a TimeoutTask and then runs its block. The timer is registered through the
 * Delay found in the continuation's context, with the task as the callback. Its disposal is tied
 * to the task's completion, and only after both steps is the block started.
 */
package unnamed

// Moved out of ScopeUtils.kt verbatim: a copy of kotlinx.coroutines' internal timeout setup
// (the body of withTimeout) that nothing in the project calls; kept out of the build.

import kotlinx.coroutines.CoroutineScope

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
    // The task is passed as both receiver and completion, and startOrReturn's value goes straight
    // back to the caller.
    return UndispatchedUtils.startOrReturn(task, false, task, block)
}
