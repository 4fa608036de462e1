/*
 * The coroutine body wraps the terminal call between setting and clearing a running mark. The mark
 * is cleared in every outcome, and the task's answer is turned into a Boolean.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The accounts migration, launched in the migration screen's view model scope by its button
 * (ActionClickListener4 kind 7): the view model is marked running, the terminal migrates the
 * accounts with the certificate's password and the new password (CoroutineTask2 kind 2, off the
 * main thread), and the view model is marked done again. Gives the terminal's answer.
 */
class SymbolSyncContinuation(
    private val viewModel: AccountsMigrationParams,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { migrate() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Boolean>)

    /**
     * Must run in a coroutine. The IO switch suspends until the task finishes, and then the caller
     * resumes on its own dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun migrate(): Boolean {
        val updater = ChartUpdateContinuation(null, null, null)
        updater.updateAccounts(viewModel, true)
        // Only a task result equal to true counts as success; false, null or any other value gives
        // false.
        try {
            // A missing password is sent as an empty string rather than null.
            val task = CoroutineTask2(
                viewModel.certificatePassword.value as String? ?: "",
                viewModel.newPassword.value as String? ?: "",
                viewModel,
                null
            ) as suspend CoroutineScope.() -> Any?
            return withContext(Dispatchers.IO) { task() } == true
        } finally {
            // Runs after success, failure or cancellation alike, so the view model is not left
            // marked running.
            updater.updateAccounts(viewModel, false)
        }
    }
}
