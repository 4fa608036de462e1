package unnamed

import android.content.Context
import android.content.Intent
import net.syronix.metatrader5.types.PasskeyRequest
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity

class CompositePasskeyProvider(
    val providers: List<PasskeyProvider>
) : PasskeyProvider {
    /**
     * List order sets dispatch priority: the Huawei FIDO2 provider is tried before the Credential
     * Manager bridge.
     */
    constructor(context: Context) : this(
        ListUtils.listOf(
            HuaweiFido2Provider(context),
            CredentialManagerPasskeyBridge(
                context,
                ContextClient(
                    context,
                    1
                )
            )
        )
    )

    override val isSupported: Boolean
        get() = providers.any(PasskeyProvider::isSupported)

    override val isReady: Boolean
        get() = providers.any(PasskeyProvider::isReady)

    /**
     * The first provider that accepts the result stops the loop; later providers never see it.
     */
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
    ): String = dispatch { provider -> provider.authenticate(activity, request) }

    override suspend fun register(
        activity: MetaTraderBaseActivity,
        request: PasskeyRequest
    ): String = dispatch { provider -> provider.register(activity, request) }

    /**
     * Cancel reaches every provider, not only the one that handled the request.
     */
    override fun cancel() {
        for (provider in providers) {
            provider.cancel()
        }
    }

    /**
     * Providers are tried in list order and unsupported ones skipped; the first result wins. A
     * request failure is rethrown in preference to an unavailable failure, and a later failure of
     * the same kind replaces an earlier one. Any other exception stops the loop at once.
     */
    private suspend fun dispatch(
        block: suspend (PasskeyProvider) -> String
    ): String {
        var requestFailure: PasskeyRequestException? = null
        var unavailableFailure: PasskeyUnavailableException? = null
        for (provider in providers) {
            if (!provider.isSupported) {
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
        throw requestFailure ?: unavailableFailure
        ?: PasskeyUnavailableException("no passkey provider is available", null)
    }
}
