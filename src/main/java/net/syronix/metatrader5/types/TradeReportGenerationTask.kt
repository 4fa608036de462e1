/*
 * A value of the suspend function type (CoroutineScope) -> TradeReport, holding the period.
 */
package net.syronix.metatrader5.types

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Generates the trade report for the period from..to (in seconds) on the context it is run in.
 */
class TradeReportGenerationTask(
    private val from: Long,
    private val to: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> TradeReport {

    /**
     * The scope is not used; the call suspends in loadTradeReport for the stored from and to.
     */
    override suspend fun invoke(scope: CoroutineScope): TradeReport = loadTradeReport(from, to)
}
