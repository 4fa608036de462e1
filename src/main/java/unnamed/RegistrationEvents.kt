/*
 * Declares the values the registration screen passes as events. Signals without data are
 * singletons, and those carrying values are data classes. Receivers can therefore branch with when
 * and compare events by content.
 */
package unnamed

import net.syronix.metatrader5.types.ServerLabelInfo
import net.syronix.metatrader5.types.ServerRecord

/**
 * Events of the registration screen, sent through RegistrationViewModel.events.
 */
/**
 * The verification codes were asked of the server (AccountCreationTask); RequestCompleted follows
 * with its answer.
 */
object AccountAllocationStarted

/**
 * A singleton, so every completion is the same instance and carries no answer data.
 */
object RequestCompleted

/**
 * Carries the failing status; as a data class, two failures with the same status are equal.
 */
data class RequestFailed(val status: Int)

/**
 * Register the demo account on the server (hedge tells the account kind asked for).
 */
data class RegisterOnServer(val server: ServerRecord, val hedge: Boolean)

/**
 * Register on the server in the chosen group.
 */
data class RegisterWithGroup(val server: ServerRecord, val group: ServerLabelInfo.Group)

/**
 * The personal data of a registration, in the order RegistrationViewModel.createAccountParams
 * hands it (its login, password and firstName flows hold the first, last and middle name).
 * birthTimestamp is Long.MIN_VALUE when not given.
 */
data class AccountParams(
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val accountType: Int,
    val email: String,
    val phone: String,
    val birthTimestamp: Long,
    val locale: java.util.Locale?,
    val residence: String?
)

/**
 * The account settings of a registration: group, leverage and deposit. configured says whether
 * they were chosen (hedge mode) or the preliminary group applies.
 */
data class ServerParams(
    val group: ServerLabelInfo.Group?,
    val leverage: Int,
    val deposit: Int?,
    val configured: Boolean
)
