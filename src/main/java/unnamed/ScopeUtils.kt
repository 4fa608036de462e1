package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

/**
 * Creates a scope for this context, adding a new [Job] when the context has none.
 */
fun CoroutineContext.createScope(): CoroutineScope {
    // Ensures that cancelScope works on the result.
    return CoroutineScope(this)
}

/**
 * Cancels this scope through the [Job] of its context.
 * @throws IllegalStateException if the scope does not have a [Job] in its context
 */
fun CoroutineScope.cancelScope() {
    // Cancelling the job also cancels every child of the scope.
    cancel(null)
}

/**
 * Runs [block] in a new child scope that waits for the completion of its children.
 */
suspend fun <R> executeInScope(block: suspend CoroutineScope.() -> R): R {
    return coroutineScope(block)
}

/**
 * A scope without a [Job] in its context counts as active.
 */
fun CoroutineScope.isScopeActive(): Boolean {
    return isActive
}

/**
 * Runs [block] with a time limit of [timeMillis] and returns null when the limit is exceeded.
 * A limit that is not positive returns null without running the block.
 */
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    return kotlinx.coroutines.withTimeoutOrNull(timeMillis, block)
}
