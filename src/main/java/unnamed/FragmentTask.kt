/*
 * One class serves as the suspend block for two screens, and invoke picks the screen by kind. Kind
 * 24 runs once: a synchronization on the IO dispatcher, then fragment updates after withContext
 * has returned to the calling dispatcher. Every other kind collects one flow of the account type
 * view model inside repeatOnLifecycle. Collection restarts each time the view reaches STARTED and
 * is cancelled when it drops below.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment
import net.syronix.metatrader5.ui.otp.OTPFragment

/**
 * Shows one stream of the account type screen's view model while the view is started. Kind 1: the
 * screen state (servers, buttons, field errors); kind 3: the messages the view model asks to show;
 * any other kind: the screen's navigation events. Each is handed to AccountTypeHandler.
 * Kind 24 (the OTP screen): the clock the one-time passwords follow is synchronized with the NTP
 * servers (CoroutineStateMachine2's kind 8) away from the main thread; a failure is shown, and the
 * screen shows the code of the corrected clock and may synchronize again.
 */
class FragmentTask(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 24) {
            val fragment = target as OTPFragment
            val task: Function2<Any?, Any?, Any?> = CoroutineStateMachine2(fragment.resources, null, 8)
            val result = withContext(Dispatchers.IO) {
                // The continuation is handed straight to the state machine's invoke, which either
                // returns the result at once or suspends and resumes later; both end as result.
                suspendCoroutineUninterceptedOrReturn<Any?> { task.invoke(this, it) }
            }
            // Cleared whether the synchronization succeeded or not, and before the counter is
            // refreshed.
            fragment.loginRequested = false
            if (result is NtpError) fragment.showToast(result.message)
            fragment.updateCounter()
            return
        }
        val fragment = target as AccountTypeFragment
        // Suspends until the view lifecycle is destroyed; each return to STARTED runs the block
        // again with a fresh collector and a freshly fetched view model.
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
