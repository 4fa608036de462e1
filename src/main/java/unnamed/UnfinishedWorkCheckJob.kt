/*
 * Logs a failed unfinished-work check once, then suspends for a capped delay scaled by the stored
 * attempt count before returning true.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.math.min

class UnfinishedWorkCheckJob(
    arity: Int,
    completion: Continuation<Any?>?
) : TypedRecordBase(arity, completion), RetryCondition {
    var _unfinishedCheckDetected: Boolean = false
    var _checkUnfinishedCount: Long = 0
    var _checkUnfinishedWorkError: Throwable? = null

    // Logs the failure, then waits longer with each attempt, up to a cap
    override suspend fun runCheck(): Any? {
        if (_unfinishedCheckDetected) return true
        val error = _checkUnfinishedWorkError
        val count = _checkUnfinishedCount
        WorkLogger.getInstance()
            .error(UnfinishedWorkCheck.TAG, "Cannot check for unfinished work", error)
        // The count is only read here: count 2 gives 60,000 ms unless MAX_DELAY_MS is lower, and
        // count 0 gives no wait.
        val min = min(count * 30_000L, UnfinishedWorkCheck.MAX_DELAY_MS)
        // Set before suspending, so any later call returns true at once without logging or waiting
        // again.
        _unfinishedCheckDetected = true
        delay(min)
        return true
    }
}
