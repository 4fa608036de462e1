/*
 * Picks its job from kind when invoked: kind 0 keeps collecting the view model's list mode, and
 * any other kind marks the rows changed once and then finishes.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.ui.selected.SelectedFragment

/**
 * The market watch's refreshes (CoroutineTask2 kind 6). Kind 0: the menu follows the list mode
 * while it runs. Kind 1: the rows are marked changed, so they are built again once the view is
 * ready. Launched as a block (scope, continuation).
 */
class SelectedRefreshTask(
    private val fragment: SelectedFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun run() {
        // Only exactly 0 selects the collector; 1 or any other byte takes the else branch.
        if (kind.toInt() == 0) {
            // Every emitted mode refreshes the menu, whatever its value; this suspends until the
            // flow ends or the job is cancelled.
            fragment.getViewModel().mode.collect { fragment.refreshMenu() }
        } else {
            fragment.getViewModel().markChanged()
        }
    }
}
