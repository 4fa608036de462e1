/*
 * Each instance collects one flow of the view model, chosen by kind, and writes its values into
 * the fragment's views. Kinds 0 to 6 index states(), while kind 7 collects events instead.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.metatrader5.ui.accounts.fragments.AllocationResultFragment

/**
 * One state of the allocation result screen's view model (AddAccountViewModel.states), shown on
 * the screen while its view lives: kind 0 the login, 1 the master password, 2 the server, 3 the
 * investor password, 4 the account name, 5 the account type, 6 the adding status; kind 7 takes
 * the view model's one-shot events (a failed allocation's ResultCodeEvent), each once.
 */
class AllocationResultCoroutine(
    private val fragment: AllocationResultFragment,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit, FlowCollector<Any?> {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()
        (if (kind.toInt() == 7) viewModel.events else viewModel.states()[kind.toInt()]).collect(this)
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> fragment.loginView?.text = value as String?
            1 -> fragment.passwordView?.text = value as String?
            2 -> if (value != null) fragment.serverView?.text = (value as ServerRecord).name
            3 -> fragment.investorView?.text = value as String?
            4 -> fragment.nameView?.text = value as String?
            5 -> fragment.accountTypeView?.text = value as String?
            7 -> if (value is ResultCodeEvent) {
                fragment.showError(value.resultCode)
                // The event is reset to null after it is shown, so collecting again, say after the
                // view is rebuilt, does not show the same error twice; the null that follows fails
                // the is check and is ignored.
                fragment.getViewModel().events.value = null
            }
            else -> fragment.showStatus(value as DemoRequestState)
        }
    }
}
