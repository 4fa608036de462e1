/*
 * Collects one view model flow into the finance page, choosing the flow by kind and handing each
 * value to FinanceFieldUpdater of the same kind, while any other kind restarts the whole set of
 * collectors with the view's lifecycle. The collect does not return while the flow stays open, so
 * each kind needs its own coroutine.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment

/**
 * Binds the finance page to its view model (ServerEditViewModel). Kinds 0 to 15 each show one
 * flow of the view model in the field that FinanceFieldUpdater of the same kind fills (tax id,
 * amounts and their errors, the page's events, nationality, the spinners and their errors).
 * Kind 16 starts all of them (UiTaskCoroutine 18) each time the page's view reaches STARTED.
 */
class FinanceDataCoroutine(
    private val fragment: FinanceDataFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()
        val flow: Flow<Any?> = when (kind.toInt()) {
            0 -> viewModel.nameFlow
            1 -> viewModel.sizeFlow
            2 -> viewModel.userFlow
            3 -> viewModel.balanceFlow
            4 -> viewModel.limitFlow
            5 -> viewModel.offsetFlow
            6 -> viewModel.extraFlow
            7 -> viewModel.stateScope
            8 -> viewModel.descriptionFlow
            9 -> viewModel.countFlow
            10 -> viewModel.stateFlow
            11 -> viewModel.priorityFlow
            12 -> viewModel.portFlow
            13 -> viewModel.hostFlow
            14 -> viewModel.timeoutFlow
            15 -> viewModel.tokenFlow
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = UiTaskCoroutine(fragment, null, 18) as suspend CoroutineScope.() -> Unit
                // repeatOnLifecycle runs the block each time the view reaches STARTED and cancels
                // it when the view falls below, so collection pauses while the page is hidden; it
                // returns only once the view is destroyed, and the return then skips the collect.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
                return
            }
        }
        flow.collect(FinanceFieldUpdater(fragment, kind))
    }
}
