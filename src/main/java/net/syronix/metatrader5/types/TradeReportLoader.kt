/*
 * Generates the trade report for start to end while holding TradeReport.sharedState, so only one
 * generation runs at a time, with the generation flag raised until the finally block lowers it.
 */
package net.syronix.metatrader5.types

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock

import unnamed.InitState

suspend fun loadTradeReport(start: Long, end: Long): TradeReport = TradeReport.sharedState.withLock {
    suspendCancellableCoroutine { cont ->
        val lock = Any()
        val state = InitState()
        TradeReport.setGeneration(true)
        try {
            // If the caller is cancelled, TradeReport.cancel runs under the same lock that the
            // finally block takes.
            cont.invokeOnCancellation {
                synchronized(lock) {
                    TradeReport.cancel()
                    state.initialized = true
                }
            }
            if (cont.isActive) {
                when (val reportResult = TradeReport.generate(start, end)) {
                    // A null report cancels the continuation, so the caller gets a
                    // CancellationException instead of a value.
                    null -> cont.cancel(null)
                    else -> cont.resume(reportResult)
                }
            }
        } finally {
            synchronized(lock) {
                state.initialized = true
                TradeReport.setGeneration(false)
            }
        }
    }
}
