/*
 * invoke stores the trade on the model, polls Parser.isReady once a second, then calls
 * openPending; the shared Parser.waiting flag stays raised for the whole wait.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.syronix.metatrader5.types.TradeAction

/**
 * Launched by the books screen when its one-click trade may not open yet: the trade becomes the
 * model's pending one and is opened once the disclaimer has been accepted (checked once a second
 * while the model's scope lives). Only one such task waits at a time.
 */
class OpenTradeTask(
    val model: Parser,
    val action: TradeAction,
    val flag: Boolean,
    val sourceScreen: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Parser.waiting = true
        try {
            model.pendingAction = action
            model.pendingFlag = flag
            model.sourceScreen = sourceScreen
            while (!Parser.isReady()) {
                // delay is cancellable, so cancelling the scope ends the loop with
                // CancellationException and openPending never runs.
                delay(1000L)
            }
            model.openPending()
        } finally {
            // This runs on cancellation as well, so waiting never stays true after the task ends.
            Parser.waiting = false
        }
    }
}
