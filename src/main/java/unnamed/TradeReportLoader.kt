/*
 * Generates a trade report on the IO dispatcher while a separate task, launched in the caller's
 * scope, reports progress to reporter, which may be null. The progress task is cancelled whether
 * generation returns or throws.
 */
package unnamed

import android.os.SystemClock
import net.syronix.metatrader5.types.TradeReport
import net.syronix.metatrader5.types.TradeReportGenerationTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class TradeReportLoader(
    val intervalMillis: Long,
    val windowMillis: Long,
    val reporter: ReportViewModel?
) {
    suspend fun run(scope: CoroutineScope): TradeReport {
        val totalOperations = TradeReport.generationProgress()
        val startedAt = SystemClock.elapsedRealtime()
        val progressPoller = ProgressSnapshot(
            startedAt,
            totalOperations
        )
        // Reports progress while the report is generated; cancelled once it is done or failed
        val pollScope = CoroutineBuilders.launch(
            scope,
            null,
            null,
            TaggedSuspendTask(
                reporter,
                progressPoller,
                null,
                8
            ),
            3
        )
        try {
            // Both spans go from milliseconds to whole seconds. The step is at least 1, so 500 ms
            // gives 1, while a window under 1000 ms gives 0.
            val step = maxOf(intervalMillis / 1000L, 1L)
            val window = windowMillis / 1000L
            return withContext(
                IoContext.io,
                TradeReportGenerationTask(step, window, null)
            ) as TradeReport
        } finally {
            pollScope.cancel(null)
        }
    }
}
