/*
 * Adapts a suspend body to the two-argument block form used for launching. invoke starts run
 * directly with the given continuation and returns either its result or the suspension marker. The
 * kind byte picks the body, and owner is cast to the view model that kind needs, so a mismatched
 * owner throws ClassCastException.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.types.ServerRecord

/**
 * A view model's coroutine; kind says whose. Kind 0: the account type screen's model after event
 * 48 (the groups of every listed server are loaded): the real-account button shows when one of
 * its servers has real groups, and loading ends. Kind 3: the charts model's start: every open
 * chart gets its border and info sent (refreshAllCharts). Launched as a block
 * (scope, continuation), from Java and Kotlin alike.
 */
class ChartCollector(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * The scope argument is ignored; only the continuation drives the coroutine.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                val viewModel = owner as SessionViewModel
                val current = viewModel.state.value as UiState
                val registration = AccountRegistration.getInstance()
                // any stops at the first server with non-empty groups and gives false for an empty
                // list. For example, with server A having null groups and B having two, the result
                // is true.
                val showReal = current.servers.any { server ->
                    val groups = registration.findGroups((server as ServerRecord).hash, false)
                    groups != null && groups.isNotEmpty()
                }
                // All fields are carried over except showReal, and the fourth field is set to
                // false.
                viewModel.state.setStateValue(
                    UiState(current.servers, current.showDemo, showReal, false, current.loginError, current.passwordError)
                )
            }
            else -> (owner as ChartsViewModel).refreshAllCharts()
        }
    }
}
