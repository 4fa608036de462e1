/*
 * Flow wrapper whose collect behaviour depends on mode. Mode 0 collects a SharedFlowCollector
 * upstream into a NetworkConnectionInfo of kind 1, built with argument as a
 * BrokerSearchController. Mode 1 collects a CoroutineTask upstream again after each failure, for
 * as long as a ResultHandler2 predicate allows it. Any other mode collects into a
 * NetworkConnectionInfo of kind 5, built with argument as a ServerSearch.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetryingFlow : Flow<Any?> {
    val mode: Byte
    val upstream: Flow<Any?>
    val argument: Any?

    constructor(upstream: Flow<Any?>, argument: Any?, mode: Byte) {
        this.mode = mode
        this.upstream = upstream
        this.argument = argument
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val done = Unit
        when (mode.toInt()) {
            0 -> {
                val shared = upstream as SharedFlowCollector
                val connection = NetworkConnectionInfo(collector, argument as BrokerSearchController, 1.toByte())
                shared.collect(connection)
            }

            1 -> {
                // attempt counts retries already made, starting at 0.
                var attempt = 0L

                // Collects upstream, asking the retry predicate after every failure.
                while (true) {
                    val task = upstream as CoroutineTask
                    // A null result means collection completed, which ends collect. Otherwise the
                    // result is the failure.
                    val cause = FlowCatcher.collectCatching(task, collector) ?: return
                    // The handler gets the cause and the attempt count, and may answer at once or
                    // suspend first; either way its answer resumes here and is read as a Boolean.
                    // Example: with two failures and then a success, the predicate is asked with
                    // attempt 0 and attempt 1, and the third collection returns normally.
                    val shouldRetry = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        val handler = ResultHandler2(4, continuation)
                        handler.cause = cause
                        handler.attempt = attempt
                        handler.invokeSuspend(done)
                    }
                    // false rethrows the failure that caused it.
                    if (!(shouldRetry as Boolean)) {
                        throw cause
                    }
                    attempt += 1L
                }
            }

            else -> {
                upstream.collect(
                    NetworkConnectionInfo(collector, argument as ServerSearch, 5.toByte())
                )
            }
        }
    }

}
