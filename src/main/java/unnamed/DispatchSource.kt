/*
 * Starts collecting a payment-history state flow inside the caller's running coroutine.
 * DispatchSource holds the queue, and the queue holds one runner over the flow. The runner's
 * execute starts the collecting lambda with the caller's continuation as its completion, and
 * returns COROUTINE_SUSPENDED while collection is suspended.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import net.syronix.payments.Payment

/**
 * The payment history of a payments list: kind 0 of [BackgroundJob] collects [queue] into the
 * list's adapter for as long as the list's scope lives.
 */
class DispatchSource(@JvmField val queue: PaymentHistoryQueue)

/** The latest payment history of the account, collected through [runner]. */
class PaymentHistoryQueue(history: StateFlow<List<Payment>>) {
    @JvmField
    val runner = PaymentHistoryRunner(history)
}

class PaymentHistoryRunner(private val history: StateFlow<List<Payment>>) {
    /**
     * Hands the current history and every later one to [collector] in the caller's coroutine; as
     * with any state flow, the collection never completes and ends only by cancellation.
     */
    fun execute(collector: FlowCollector<List<Payment>>, continuation: Continuation<*>): Any? {
        val collect: suspend () -> Nothing = { history.collect(collector) }
        // The cast only changes the continuation's result type. The lambda never returns a value,
        // so no value of the wrong type can reach it.
        @Suppress("UNCHECKED_CAST")
        return collect.startCoroutineUninterceptedOrReturn(continuation as Continuation<Nothing>)
    }
}
