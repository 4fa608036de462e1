/*
 * Combines several passkey providers behind one PasskeyProvider. Availability and progress are
 * true when any provider reports them, cancel reaches every provider, and an activity result goes
 * to the first provider that accepts it. authenticate and register try the available providers in
 * list order and return the first result.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import net.syronix.metatrader5.types.PasskeyRequest
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity

class CompositePasskeyProvider(
    val providers: List<PasskeyProvider>
) : PasskeyProvider {
    /**
     * Providers are tried in this order, so the FIDO2 provider is used first whenever it is
     * available.
     */
    constructor(context: Context) : this(
        listOf(
            HuaweiFido2Provider(context),
            CredentialManagerPasskeyBridge(
                context,
                // The Credential Manager needs Google Play services.
                AvailabilityProvider {
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                }
            )
        )
    )

    override fun isAvailable(): Boolean = providers.any(PasskeyProvider::isAvailable)

    override val isInProgress: Boolean
        get() = providers.any(PasskeyProvider::isInProgress)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        for (provider in providers) {
            if (provider.onActivityResult(requestCode, resultCode, data)) {
                return true
            }
        }
        return false
    }

    override suspend fun authenticate(
        activity: MetaTraderBaseActivity,
        request: PasskeyRequest
    ): Any? = dispatch { provider -> provider.authenticate(activity, request) }

    override suspend fun register(
        activity: MetaTraderBaseActivity,
        request: PasskeyRequest
    ): Any? = dispatch { provider -> provider.register(activity, request) }

    override fun cancel() {
        for (provider in providers) {
            provider.cancel()
        }
    }

    /**
     * Only PasskeyRequestException and PasskeyUnavailableException move on to the next provider.
     * Any other exception stops the loop and propagates.
     */
    private suspend fun dispatch(
        block: suspend (PasskeyProvider) -> Any?
    ): Any? {
        var requestFailure: PasskeyRequestException? = null
        var unavailableFailure: PasskeyUnavailableException? = null
        for (provider in providers) {
            if (!provider.isAvailable()) {
                continue
            }
            try {
                return block(provider)
            } catch (error: PasskeyRequestException) {
                requestFailure = error
            } catch (error: PasskeyUnavailableException) {
                unavailableFailure = error
            }
        }
        // A request failure outranks an unavailable one, and among failures of one type the last
        // one wins. For example, if A fails its request and B is unavailable, A's error is thrown.
        // With no available provider, a new PasskeyUnavailableException is thrown.
        throw requestFailure ?: unavailableFailure
        ?: PasskeyUnavailableException("no passkey provider is available", null)
    }
}
