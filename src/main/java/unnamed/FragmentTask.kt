package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment

/**
 * Shows one stream of the account type screen's view model while the view is started. Kind 1: the
 * screen state (servers, buttons, field errors); kind 3: the messages the view model asks to show;
 * any other kind: the screen's navigation events. Each is handed to AccountTypeHandler.
 */
class FragmentTask(
    private val fragment: AccountTypeFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val viewModel = fragment.getViewModel()
            when (kind.toInt()) {
                1 -> viewModel.stateCollector.collect(AccountTypeHandler(fragment, 0))
                3 -> viewModel.requestsFlow.collect(AccountTypeHandler(fragment, 1))
                else -> viewModel.eventsFlow.collect(AccountTypeHandler(fragment, 2))
            }
        }
    }
}
