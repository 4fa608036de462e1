/*
 * A suspend function object, run through withContext, whose body publishes event 1003 through
 * Publisher and then returns.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.ui.Publisher

/**
 * The charts changed: event 1003 is published, on which the chart views draw again (as after the
 * trade history setting is flipped). Run with withContext.
 */
class NotifyChangedWork(
    @Suppress("unused") private val viewModel: ChartsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Publisher.publish(1003)
    }
}
