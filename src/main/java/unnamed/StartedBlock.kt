/*
 * Each call launches one child coroutine in the given scope that runs a new BooksCollector for the
 * fragment. invoke returns without waiting for it, and the child ends when scope is cancelled.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.books.BooksFragment

/**
 * Run by the books screen each time its view is STARTED (BooksCollector variant 1): launches
 * the collection of the trade model's events (BooksCollector variant 0), which is cancelled when
 * the view stops.
 */
class StartedBlock(
    @JvmField val fragment: BooksFragment,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineBuilders.launch(scope, null, null, BooksCollector(fragment, null, 0), 3)
    }
}
