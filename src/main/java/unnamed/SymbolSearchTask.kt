/*
 * invoke runs viewModel.search(query) as a suspend block on the caller's completion.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The search of the symbol folders screen, launched as a suspend block for each typed query
 * (kind 1): runs [Adapter2.search].
 */
class SymbolSearchTask(
    private val viewModel: Adapter2,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * Returns the search's value, or COROUTINE_SUSPENDED if it suspends; in that case the
     * completion receives the value later.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { viewModel.search(query) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
