/*
 * Feeds every state of the view model's symbols flow to the fragment and switches the empty stub
 * for each one. invoke starts run on the calling thread with the given continuation, so it returns
 * the suspension marker once collect suspends. Collection ends when the flow completes or fails,
 * or when the coroutine is cancelled.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.ui.selected.SelectedFragment

/**
 * Kind 0 (CoroutineTask2 kind 6): while it runs, every state of the market watch's rows is shown
 * in the list, and the empty stub stands in for an empty one. Launched as a block
 * (scope, continuation).
 */
class SelectedLoadTask(
    private val fragment: SelectedFragment,
    private val views: ListViews,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Byte
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun run() {
        fragment.getViewModel().symbols.collect { state ->
            fragment.showQuotes(state)
            // Null items count as empty, the same as zero rows.
            SelectedFragment.updateEmptyState(views, state.items.isNullOrEmpty())
        }
    }
}
