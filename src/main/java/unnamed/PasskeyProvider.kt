package unnamed

import android.content.Intent
import net.syronix.metatrader5.types.PasskeyRequest
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity

/**
 * A way of making and using passkeys on this device (a platform's FIDO2 service or the Credential
 * Manager). Failures come as Passkey* exceptions.
 */
interface PasskeyProvider {
    /** Whether this provider can serve passkey requests on this device. */
    fun isAvailable(): Boolean

    /** Whether a request of this provider is running. */
    val isInProgress: Boolean
        get() = false

    /** Signs the server's challenge with a passkey of the account; gives the assertion. */
    suspend fun authenticate(activity: MetaTraderBaseActivity, request: PasskeyRequest): Any?

    /** Creates a passkey for the account; gives the attestation. */
    suspend fun register(activity: MetaTraderBaseActivity, request: PasskeyRequest): Any?

    /** Stops the running request, if any. */
    fun cancel() {}

    /** Takes an activity result meant for this provider; false when it is not. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
