/*
 * Suspends a fixed 200 ms, then runs CoroutineTaskAction(delayMs) on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedFetch(
    val delayMs: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200L)
        withContext(Dispatchers.Main, CoroutineTaskAction(delayMs))
    }
}
