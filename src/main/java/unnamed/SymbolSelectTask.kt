/*
 * Applies one symbol name to a TradeController, with two kinds of work. invoke gets a fresh copy
 * from create and runs it. Kind 0 refreshes the controller and calls selectSymbol: on success it
 * resets and recalculates the order settings in sequence, and otherwise it sends a
 * SymbolUnavailable event to onTradeEvent. Kind 1 looks the symbol up in the terminal. A missing
 * entry sends the same event, and a found one swaps in a reset dialog state and then points the
 * selected chart at the symbol's id. started marks that onTradeEvent was called, so a resume only
 * checks the result.
 */
package unnamed

import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalSymbols
import net.syronix.metatrader5.types.SymbolInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class SymbolSelectTask(val owner: TradeController, val symbol: String, completion: Continuation<*>?, val kind: Byte) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit
        return when (kind.toInt()) {
            0 -> (create(completion as Continuation<*>?, scope as CoroutineScope?) as SymbolSelectTask).invokeSuspend(Result.success(unit))
            else -> (create(completion as Continuation<*>?, scope as CoroutineScope?) as SymbolSelectTask).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Any kind other than 0 becomes kind 1, so invokeSuspend sees only these two paths.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*>? {
        return when (kind.toInt()) {
            0 -> SymbolSelectTask(owner, symbol, completion, 0)
            else -> SymbolSelectTask(owner, symbol, completion, 1)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        if (kind.toInt() == 0) {
            if (started) {
                ResultChecks.throwOnFailure(result)
            } else {
                ResultChecks.throwOnFailure(result)
                owner.refreshAll()
                if (!owner.selectSymbol(symbol)) {

                    // started is set before onTradeEvent, so a resume after its suspension only
                    // rethrows a failure and returns Unit.
                    started = true

                    // This returns early only when onTradeEvent suspends. A direct return falls
                    // through to the Unit at the end.
                    if (owner.onTradeEvent(SymbolUnavailable(symbol), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED

                    }
                } else {

                    // This branch never suspends, so started stays false and no resume is
                    // expected.
                    owner.resetOrderState()
                    owner.updateExpiration()
                    owner.updateAllowedTypes()
                    owner.scheduleValidation(false)
                    owner.applyDeviation()
                }
            }
        } else {
            if (started) {
                ResultChecks.throwOnFailure(result)
            } else {
                ResultChecks.throwOnFailure(result)
                val repository = owner.tradeHelper

                // A null Terminal instance gives a null info, so it is handled like an unknown
                // symbol and leads to SymbolUnavailable.
                val symbols: TerminalSymbols? = Terminal.getInstance()
                val info: SymbolInfo? = symbols?.symbolsInfo(symbol)
                if (info == null) {


                    started = true

                    if (owner.onTradeEvent(SymbolUnavailable(symbol), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED

                    }
                } else {

                    run {
                        val state = owner.state
                        var prev: Any?
                        var next: TradeDialogState?

                        // Retries until the state is replaced atomically.
                        do {
                            prev = state.value
                            // The copy is rebuilt from the latest prev on each retry, so a
                            // concurrent change to state is never overwritten by an older base.
                            next = TradeDialogState.copy(prev as TradeDialogState, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                                null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0,
                                0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null,
                                null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null,
                                false, null, false, false, false, false, false, -2, -1, 63)
                        } while (!state.compareAndSet(prev, next))
                    }
                    // This runs only after the state swap succeeds. The symbol's id is narrowed to
                    // Int for Chart.setSymbol.
                    Chart.setSymbol(Chart.getSelectedChart(), info.id.toInt())
                }

            }


        }
        // Every path that does not suspend ends here, including the kind 0 success path and both
        // unavailable paths once onTradeEvent returns without suspending.
        return Unit
    }
}
