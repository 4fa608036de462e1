/*
 * Sends one fixed analytics event each time it is invoked, and it is the same event whatever start
 * mode or model it was built with.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import net.syronix.analytics.Analytics

/**
 * Run at start when no account is chosen: reports the start without an account to analytics.
 * [model] is the startup controller, [kind] the start mode it was launched for.
 */
class StartupAnalytics(
    private val model: Any?,
    private val session: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Analytics.sendEvent("Start Without Account")
    }
}
