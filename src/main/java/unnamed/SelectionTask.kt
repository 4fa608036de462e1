/*
 * Stores a copy of the given set as the view model's selection during invoke itself, since the
 * block never suspends.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Launched in the view model's scope for each selection change (kind 1): publishes the new
 * selection to [SelectionViewModel.selection].
 */
class SelectionTask(
    private val viewModel: SelectionViewModel,
    private val selection: Set<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { viewModel.selection.value = LinkedHashSet(selection) }
            .startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
