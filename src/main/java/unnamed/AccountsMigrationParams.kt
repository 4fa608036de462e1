/*
 * Holds the migration form's fields and errors as VersionState values. validatePassword judges a
 * single password, and refresh recomputes acceptable from whatever the fields hold at that moment.
 * acceptable is therefore current only after refresh has run following a change to a field, an
 * error or enabled.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.AccountsBase

/**
 * View model of the accounts migration screen: the certificate's password, the new password and
 * its confirmation, the error of each field, and whether the migration can be started.
 */
class AccountsMigrationParams : ViewModel() {
    /**
     * The shortest new password accepted, the terminal's minimum password length.
     */
    @JvmField
    val passwordLength: Int = AccountsBase.getInstance()?.accountsMinPassword() ?: 0

    /**
     * Login of the current account as text, or null without one; the strength indicator weighs
     * the new password against it.
     */
    @JvmField
    val login: String? = AccountsBase.getInstance()?.accountCurrent()?.login?.toString()

    @JvmField
    val certificatePassword = VersionState("")

    @JvmField
    val newPassword = VersionState("")

    @JvmField
    val passwordConfirmation = VersionState("")

    @JvmField
    val certificatePasswordError = VersionState(null)

    @JvmField
    val newPasswordError = VersionState(null)

    @JvmField
    val passwordConfirmationError = VersionState(null)

    /**
     * The new password as the screen shows it.
     */
    @JvmField
    val migrationState = newPassword

    /**
     * True once every field is filled without an error and no migration is running.
     */
    @JvmField
    val acceptable = VersionState(false)

    /**
     * The server flag of the terminal's migration call; nothing in the screen turns it on.
     */
    @JvmField
    var data: Boolean = false

    /**
     * One-off events for the screen (an [EnabledChangedEvent] when a migration starts or ends).
     */
    @JvmField
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    // set while a migration runs
    @JvmField
    var enabled: Boolean = false

    /**
     * An empty new password, or one shorter than [passwordLength], is an error; null otherwise.
     */
    fun validatePassword(password: String): ErrorMessage2? = when {
        password.isEmpty() -> ErrorMessage2(R.string.certificate_password_empty)
        // For example, with passwordLength 8 a 5-character password gets the requirements message
        // carrying 8, while an 8-character password passes.
        password.length < passwordLength -> FormattedText(arrayOf<Any>(passwordLength), R.string.certificate_password_requirements)
        else -> null
    }

    fun refreshState() {
        // A null field counts as empty, so an unset field keeps acceptable false.
        val certificate = certificatePassword.value as String? ?: ""
        val password = newPassword.value as String? ?: ""
        // A running migration forces false. The confirmation must equal the new password exactly,
        // and any field error blocks the result even when the texts match.
        acceptable.value = !enabled && certificate.isNotEmpty() && password.isNotEmpty() &&
            password == passwordConfirmation.value && certificatePasswordError.value == null &&
            newPasswordError.value == null && passwordConfirmationError.value == null
    }

    fun refresh() {
        refreshState()
    }
}
