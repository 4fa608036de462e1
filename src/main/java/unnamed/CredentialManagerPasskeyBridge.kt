/*
 * Carries out passkey sign-in and registration through the AndroidX Credential Manager. Both
 * `authenticate` and `register` follow the same path: check availability, validate the request
 * with PasskeyRequests, build a WebAuthn options object in JSON, call the manager, turn its
 * exceptions into the Passkey exception types, and parse the returned JSON back into byte arrays.
 * Every binary field is encoded and decoded with the same flags (URL_SAFE, NO_WRAP and
 * NO_PADDING), so the bytes round-trip as unpadded base64url. The CredentialManager is created
 * once, on the first request that passes the availability check, and is then reused.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.CreateCredentialProviderConfigurationException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.domerrors.InvalidStateError
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import net.syronix.metatrader5.types.PasskeyRequest
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context serves two purposes: it creates the CredentialManager and it provides the package
 * manager for the feature check in isAvailable.
 */
class CredentialManagerPasskeyBridge(
    private val context: Context,
    private val availability: AvailabilityProvider,
) : PasskeyProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still get one shared
     * instance. Calling isAvailable on its own never creates the manager.
     */
    private val managerProvider = lazy { CredentialManager.create(context) }

    /**
     * The checks run in a fixed order. Below API 28 the result is false whatever the provider
     * says. On API 34 or higher with FEATURE_CREDENTIALS it is true without asking the provider.
     * Every other case is delegated, so an API 33 device returns availability.get().
     */
    override fun isAvailable(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.packageManager.hasSystemFeature(PackageManager.FEATURE_CREDENTIALS)) {
            return true
        }

        return availability.get()
    }

    override suspend fun authenticate(
        activity: MetaTraderBaseActivity,
        request: PasskeyRequest,
    ): AssertionData {
        // This runs before any JSON is built, so an unavailable device fails with a null cause.
        if (!isAvailable()) {
            throw PasskeyUnavailableException("credential manager is not available", null)
        }

        PasskeyRequests.checkAuthentication(request)

        val option = JSONObject().apply {
            // The challenge is unpadded base64url, so a 32-byte challenge becomes 43 characters.
            put("challenge", Base64.encodeToString(request.challenge, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            put("rpId", request.domain)
            put("userVerification", "preferred")

            // When there are no ids the key is left out, which lets the provider offer any
            // discoverable credential for rpId.
            toAllowCredentials(request.credentials)?.let { allowCredentials ->
                put("allowCredentials", allowCredentials)
            }
        }

        // The specific subclasses must be caught before the generic GetCredentialException. If
        // that catch came first, cancellation and the no-credential case would both end up as a
        // plain PasskeyException.
        val managerResponse = try {
            val client = managerProvider.value
            val response = GetCredentialRequest(listOf(GetPublicKeyCredentialOption(option.toString())))
            client.getCredential(activity, response)
        } catch (exception: GetCredentialCancellationException) {
            // The cancellation exception is not passed on as a cause.
            throw PasskeyCancelledException()
        } catch (exception: NoCredentialException) {
            throw PasskeyNotFoundException("credential manager has no matching credential", exception)
        } catch (exception: GetCredentialProviderConfigurationException) {
            throw PasskeyUnavailableException(
                "credential manager provider is not configured",
                exception,
            )
        } catch (exception: GetCredentialUnsupportedException) {
            throw PasskeyUnavailableException(
                "credential manager authentication is not supported",
                exception,
            )
        } catch (exception: GetCredentialException) {
            throw PasskeyException("credential manager authentication failed: ${exception.message}", exception)
        }

        // A non-public-key credential in the response, or a null one, is rejected here.
        val publicKeyCredential = managerResponse.credential as? PublicKeyCredential
            ?: throw PasskeyException("unexpected credential manager authentication response", null)

        // A missing key, a non-string value or an illegal base64 character all land in this catch
        // and are wrapped with the parse error as the cause.
        try {
            val credential = JSONObject(publicKeyCredential.authenticationResponseJson)
            val assertionResponse = credential.getJSONObject("response")

            // rawId is read from the top-level object; the other three fields come from the nested
            // "response" object.
            return AssertionData(
                clientDataJSON = decodeBase64(
                    assertionResponse.getString("clientDataJSON"),
                ),
                rawId = decodeBase64(
                    credential.getString("rawId"),
                ),
                authenticatorData = decodeBase64(
                    assertionResponse.getString("authenticatorData"),
                ),
                signature = decodeBase64(
                    assertionResponse.getString("signature"),
                ),
            )
        } catch (exception: Exception) {
            throw PasskeyException(
                "invalid credential manager authentication response",
                exception,
            )
        }
    }

    override suspend fun register(
        activity: MetaTraderBaseActivity,
        request: PasskeyRequest,
    ): PasskeyAttestation {
        if (!isAvailable()) {
            throw PasskeyUnavailableException("credential manager is not available", null)
        }

        // Registration is validated by its own check, separate from the one used for
        // authentication.
        PasskeyRequests.checkRegistration(request)

        val option = JSONObject().apply {
            put("challenge", Base64.encodeToString(request.challenge, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))

            put(
                "rp",
                JSONObject().apply {
                    put("id", request.domain)
                    // The relying-party name is a fixed string; only the id comes from the
                    // request.
                    put("name", "MetaTrader 5")
                },
            )

            put(
                "user",
                JSONObject().apply {
                    // The user handle is encoded the same way as the challenge.
                    put("id", Base64.encodeToString(request.userId, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
                    put("name", request.user)
                    // The display name repeats the account name.
                    put("displayName", request.user)
                },
            )

            put(
                "pubKeyCredParams",
                JSONArray().apply {
                    // Exactly one algorithm is offered, the value chosen by
                    // PasskeyRequests.algorithm for this request.
                    put(
                        JSONObject().apply {
                            put("type", "public-key")
                            put("alg", PasskeyRequests.algorithm(request))
                        },
                    )
                },
            )

            put(
                "authenticatorSelection",
                JSONObject().apply {
                    put("residentKey", "preferred")
                    put("userVerification", "preferred")
                },
            )

            // Even with "none", attestationObject is still read from the response below.
            put("attestation", "none")

            // Excluded ids go through the same descriptor builder, and an empty list leaves the
            // key out.
            toAllowCredentials(request.excluded)?.let { excludeCredentials ->
                put("excludeCredentials", excludeCredentials)
            }
        }

        // As in authenticate, the subclass catches come before CreateCredentialException.
        val managerResponse = try {
            val client = managerProvider.value
            val response = CreatePublicKeyCredentialRequest(option.toString())
            client.createCredential(activity, response)
        } catch (exception: CreateCredentialCancellationException) {
            throw PasskeyCancelledException()
        } catch (exception: CreatePublicKeyCredentialDomException) {
            // An invalid-state DOM error means the authenticator already holds an excluded credential
            if (exception.domError is InvalidStateError) {
                throw PasskeyExistsException()
            }
            // Any DOM error other than invalid-state keeps the manager's message.
            throw PasskeyException("credential manager registration failed: ${exception.message}", exception)
        } catch (exception: CreateCredentialProviderConfigurationException) {
            throw PasskeyUnavailableException(
                "credential manager provider is not configured",
                exception,
            )
        } catch (exception: CreateCredentialUnsupportedException) {
            throw PasskeyUnavailableException(
                "credential manager registration is not supported",
                exception,
            )
        } catch (exception: CreateCredentialNoCreateOptionException) {
            throw PasskeyUnavailableException(
                "credential manager has no create option",
                exception,
            )
        } catch (exception: CreateCredentialException) {
            throw PasskeyException("credential manager registration failed: ${exception.message}", exception)
        }

        // Any other kind of create response is treated as unexpected.
        val publicKeyCredential = managerResponse as? CreatePublicKeyCredentialResponse
            ?: throw PasskeyException("unexpected credential manager registration response", null)

        try {
            val credential = JSONObject(publicKeyCredential.registrationResponseJson)
            val registrationResponse = credential.getJSONObject("response")

            // The arguments are positional and three of them are ByteArray, so swapping
            // clientDataJSON and attestationObject would still compile.
            return PasskeyAttestation(
                decodeBase64(
                    registrationResponse.getString("clientDataJSON"),
                ),
                decodeBase64(
                    registrationResponse.getString("attestationObject"),
                ),
                decodeBase64(
                    credential.getString("rawId"),
                ),
                PasskeyRequests.deviceTime(),
            )
        } catch (exception: Exception) {
            throw PasskeyException(
                "invalid credential manager registration response",
                exception,
            )
        }
    }

    // Builds a WebAuthn credential descriptor list; null when there are no credential ids
    private fun toAllowCredentials(rawIds: ByteArray): JSONArray? {
        // The packed rawIds bytes are split into individual ids by PasskeyRequests.credentialIds.
        val credentials = PasskeyRequests.credentialIds(rawIds)
        if (credentials.isEmpty()) {
            return null
        }

        return JSONArray().apply {
            // Each id becomes one descriptor, and the order from credentialIds is kept.
            credentials.forEach { credential ->
                put(
                    JSONObject().apply {
                        put("type", "public-key")
                        // This uses the same flags as decodeBase64, so the ids sent match the
                        // rawId values that come back.
                        put("id", Base64.encodeToString(credential, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
                    },
                )
            }
        }
    }

    // Decodes unpadded base64url as used by WebAuthn JSON
    private fun decodeBase64(
        value: String,
    ): ByteArray = Base64.decode(value, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
