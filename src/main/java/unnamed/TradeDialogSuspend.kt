/*
 * Collects a trade dialog's view model into a TradeDialogCollector: variant 0 collects the state
 * and any other value collects the events. invoke copies the instance through create and starts
 * the copy, always returning COROUTINE_SUSPENDED. Both branches treat the end of a collection as
 * an error.
 */
package unnamed

import net.syronix.metatrader5.trade.dialog.TradeDialog
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation

class TradeDialogSuspend(
    @JvmField val dialog: TradeDialog,
    continuation: Continuation<*>?,
    @JvmField val variant: Byte,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var invoked = false

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        (create(continuation as Continuation<*>, scope) as TradeDialogSuspend).invokeSuspend(Result.success(Unit))
        return COROUTINE_SUSPENDED
    }

    /**
     * Variant 0 is kept and every other value becomes 1, so the copy takes the same branch as the
     * template.
     */
    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        return TradeDialogSuspend(dialog, continuation, (if (variant.toInt() == 0) 0 else 1).toByte())
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                if (invoked) {
                    // State collection is not expected to finish, so a resume here is reported
                    // through unexpectedResume.
                    throw ResultChecks.unexpectedResume(result)
                }
                ResultChecks.throwOnFailure(result)
                val state = TradeDialog.viewModelOf(dialog).state
                val m = TradeDialogCollector(dialog, 0)
                invoked = true
                // The return value is ignored; this branch always reports suspension.
                state.flow.collect(m, this)
                return suspended
            }
            else -> {
                if (invoked) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val events = TradeDialog.viewModelOf(dialog).events
                    val m = TradeDialogCollector(dialog, 1)
                    invoked = true
                    // A return without suspension, or a later resume that carries no failure,
                    // falls through to nothingValue.
                    if (events.flow.collect(m, this) === suspended) {
                        return suspended
                    }
                }
                // The shared flow never completes normally
                throw ResultChecks.nothingValue()
                return null
            }
        }
    }
}
