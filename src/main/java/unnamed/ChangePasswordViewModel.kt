/*
 * Checks the three password fields, sends the change through AccountsBase, and turns the server's
 * answer into a PasswordResult on events. changePassword fills the three error states and returns
 * if any is set. Otherwise it sets enabled, subscribes answerListener to event 1035 and calls
 * accountsChangePassword, undoing both when that call returns false. update, which reloadAccount
 * also reaches, drops answers that were not awaited, clears enabled and queues the result.
 * onCleared removes the subscription.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.types.AccountRecord
import net.syronix.ui.Publisher

/**
 * Changes a password of the connected account (the master one unless [passwordType] says another):
 * the current password, the new one and its confirmation follow the screen's inputs; the server's answer (event 1035, its code in the
 * event's flags) comes back to the screen as a [PasswordResult].
 */
class ChangePasswordViewModel : ViewModel(), StateController {
    @JvmField
    val currentPasswordState = VersionState("")

    @JvmField
    val passwordState = VersionState("")

    @JvmField
    val confirmPasswordState = VersionState("")

    // the errors the button finds, each shown under its field (an ErrorMessage2, null for none)
    @JvmField
    val currentPasswordError = VersionState(null)

    @JvmField
    val newPasswordError = VersionState(null)

    @JvmField
    val confirmPasswordError = VersionState(null)

    // the connected account's login, which the new password should not hold (null without one)
    @JvmField
    val login: String? = AccountsBase.getInstance()?.accountCurrent()?.login?.toString()

    /**
     * Capacity is unlimited, so trySend in update never fails for lack of room, and results wait
     * until the screen collects events.
     */
    private val eventChannel = Channel<PasswordResult>(Channel.UNLIMITED)

    @JvmField
    val events: Flow<PasswordResult> = eventChannel.receiveAsFlow()

    // the password changed (an AccountRecord.USER_PASSWORD_* id), as the screen's "password_type" argument gives it
    @JvmField
    var passwordType: Int = AccountRecord.USER_PASSWORD_MAIN

    // set while a change was sent and its answer is awaited
    override var enabled: Boolean = false

    // Publisher holds its listeners weakly: this one lives as long as the view model.
    private val answerListener = EventDispatcher2(this, 1.toByte())

    /**
     * Sends the change of [current] to [password] (the typed ones when null). An empty password or
     * a confirmation that differs from the new password is shown as its field's error and sends
     * nothing; a request the terminal refuses is answered at once with [InvalidPasswordResult].
     */
    suspend fun changePassword(current: String?, password: String?) {
        // An explicit argument wins, then the typed text, then an empty string.
        val oldPassword = current ?: currentPasswordState.value as String? ?: ""
        val newPassword = password ?: passwordState.value as String? ?: ""
        // While an answer is awaited, the call returns before touching the errors, so a repeated
        // tap changes nothing.
        if (enabled)
            return
        currentPasswordError.value = if (oldPassword.isEmpty()) ErrorMessage2(R.string.password_required) else null
        newPasswordError.value = if (newPassword.isEmpty()) ErrorMessage2(R.string.password_required) else null
        // All three errors are set before the check, so every faulty field is marked at once.
        // Example: current "a" with the new password and confirmation both empty marks only the
        // new password, because the two empty values match.
        confirmPasswordError.value =
            if (newPassword != (confirmPasswordState.value as String? ?: "")) ErrorMessage2(R.string.password_not_match) else null
        if (currentPasswordError.value != null || newPasswordError.value != null || confirmPasswordError.value != null)
            return
        val accounts = AccountsBase.getInstance()
        if (accounts == null) {
            eventChannel.send(InvalidPasswordResult)
            return
        }
        // enabled and the subscription are both set before the request, so an answer dispatched
        // right away is accepted by update.
        enabled = true
        Publisher.subscribe(1035, answerListener)
        if (!accounts.accountsChangePassword(passwordType, oldPassword, newPassword, false, false)) {
            // A refused request undoes both steps, letting the next tap try again.
            Publisher.unsubscribe(1035, answerListener)
            enabled = false
            eventChannel.send(InvalidPasswordResult)
        }
    }

    /**
     * The server's answer: [code] 0 is a changed password. Only an awaited answer ([pending]) is
     * handed to the screen.
     */
    suspend fun reloadAccount(code: Int, pending: Boolean) {
        update(code, pending)
    }

    override fun update(login: Int, enabled: Boolean) {
        // login is the answer's code here
        if (!enabled)
            return
        this.enabled = false
        eventChannel.trySend(PasswordChangedResult(login == 0, login.toLong()))
    }

    override fun onCleared() {
        Publisher.unsubscribe(1035, answerListener)
        super.onCleared()
    }
}
