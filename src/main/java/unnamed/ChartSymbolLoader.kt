/*
 * A suspend lambda that returns a fresh list copied from the terminal's chart ids. The result
 * depends only on the terminal, not on the values the loader is built with.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.terminal.Terminal

/**
 * The charts model's chart list after a chart's symbol was set: the ids of the open charts, in
 * the terminal's order (none without a terminal). Run with withContext.
 */
class ChartSymbolLoader(
    @Suppress("unused") private val chartId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int
) : suspend (CoroutineScope) -> List<Int> {

    override suspend fun invoke(scope: CoroutineScope): List<Int> =
        Terminal.getInstance()?.historyChartsList()?.toList() ?: emptyList()
}
