/*
 * Delays an action until triggers stop arriving. Each trigger cancels the waiting coroutine and
 * launches a new one, which sleeps, clears job and runs the action. flush cancels the wait and
 * runs the action at once instead. job is the one piece of state both methods share: it holds the
 * current waiting run, which the next trigger or flush cancels.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [action] in [scope] once [delayMillis] have passed with no newer [trigger]. [flush] runs a
 * pending action at once instead of waiting.
 */
class Debouncer(
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    action: Function1<Any?, Any?>,
) {
    // The action is a suspend block taking only its continuation.
    @Suppress("UNCHECKED_CAST")
    private val action = action as suspend () -> Any?

    /**
     * The pending run, or null when nothing waits.
     */
    @JvmField
    var job: Job? = null

    fun trigger() {
        // Cancelling the earlier wait is what restarts the timer. With triggers at 0 and 300 ms
        // and delayMillis 500, the first wait is cancelled at 300 ms, and only the second run's
        // action runs, at 800 ms.
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            // job is cleared before the action runs. So a flush during the action finds nothing
            // pending. A trigger made from inside the action starts a fresh wait instead of
            // cancelling the run that is executing.
            job = null
            action()
        }
    }

    /**
     * With a run pending, the wait is dropped and the action starts on the caller's thread; with
     * none, nothing happens.
     */
    fun flush() {
        val pending = job ?: return
        pending.cancel()
        job = null
        // UNDISPATCHED runs the action up to its first suspension before launch returns, so the
        // flushed work begins within this call.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { action() }
    }
}
