/*
 * Runs passkey registration and sign-in through the HMS FIDO2 client behind the PasskeyProvider
 * interface. register and authenticate validate a PasskeyRequest, build WebAuthn options and pass
 * a start lambda to runRequest, which allows one request at a time, checks support, publishes a
 * PendingRequest and suspends on its deferred. The FIDO2 callback launches the system activity,
 * and the host activity must forward its result to onActivityResult, which parses the intent with
 * the same client and completes the deferred. cancel and the timeout in runRequest are the other
 * ways the wait ends, and fidoError turns status codes into passkey exception types.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.huawei.hms.support.api.fido.fido2.Algorithm
import com.huawei.hms.support.api.fido.fido2.AttestationConveyancePreference
import com.huawei.hms.support.api.fido.fido2.AuthenticatorAssertionResponse
import com.huawei.hms.support.api.fido.fido2.AuthenticatorAttestationResponse
import com.huawei.hms.support.api.fido.fido2.AuthenticatorSelectionCriteria
import com.huawei.hms.support.api.fido.fido2.Fido2
import com.huawei.hms.support.api.fido.fido2.Fido2AuthenticationRequest
import com.huawei.hms.support.api.fido.fido2.Fido2AuthenticationResponse
import com.huawei.hms.support.api.fido.fido2.Fido2Client
import com.huawei.hms.support.api.fido.fido2.Fido2Intent
import com.huawei.hms.support.api.fido.fido2.Fido2IntentCallback
import com.huawei.hms.support.api.fido.fido2.Fido2RegistrationRequest
import com.huawei.hms.support.api.fido.fido2.Fido2RegistrationResponse
import com.huawei.hms.support.api.fido.fido2.PublicKeyCredentialCreationOptions
import com.huawei.hms.support.api.fido.fido2.PublicKeyCredentialDescriptor
import com.huawei.hms.support.api.fido.fido2.PublicKeyCredentialParameters
import com.huawei.hms.support.api.fido.fido2.PublicKeyCredentialRequestOptions
import com.huawei.hms.support.api.fido.fido2.PublicKeyCredentialRpEntity
import com.huawei.hms.support.api.fido.fido2.PublicKeyCredentialType
import com.huawei.hms.support.api.fido.fido2.PublicKeyCredentialUserEntity
import com.huawei.hms.support.api.fido.fido2.UserVerificationRequirement
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import net.syronix.metatrader5.types.PasskeyRequest
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * Holds at most one request in flight: inProgress guards entry to runRequest, and pendingRequest
 * is the shared handle through which onActivityResult and cancel reach the suspended caller.
 */
class HuaweiFido2Provider(context: Context) : PasskeyProvider {

    private val context = context
    private val inProgress = AtomicBoolean(false)
    /**
     * Set only while runRequest is waiting and cleared by cancel or by runRequest's finally block,
     * so a null here means no result is expected.
     */
    private val pendingRequest = AtomicReference<PendingRequest?>(null)

    override fun isAvailable(): Boolean {
        val context = this.context
        // Installed from AppGallery
        val onlyHmsInstalled = context.packageManager?.getInstallerPackageName(context.packageName) == "com.huawei.appmarket"
        // A store install is enough on its own. Otherwise the device identity decides.
        if (onlyHmsInstalled) return true
        // Lowercasing with Locale.ROOT keeps the substring checks independent of the device
        // language, so "HUAWEI" or "HONOR" in either field matches.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        return "huawei" in manufacturer
                || "huawei" in brand
                || "honor" in manufacturer
                || "honor" in brand
    }

    override val isInProgress: Boolean
        get() = inProgress.get()

    override fun cancel() {
        // getAndSet makes cancel and onActivityResult race on one reference, so only one caller
        // gets the request. runRequest's later compareAndSet then finds null and leaves it alone.
        val request = pendingRequest.getAndSet(null)
        if (request != null) {
            // The suspended deferred.await in runRequest resumes by throwing this exception. When
            // nothing is pending, the call does nothing.
            request.deferred.completeExceptionally(PasskeyCancelledException())
        }
    }

    override suspend fun register(activity: MetaTraderBaseActivity, request: PasskeyRequest): Any? {
        PasskeyRequests.checkRegistration(request)
        // The excluded credential ids become descriptors that ask the authenticator not to create
        // a second credential for the same account.
        val excludedCredentials = PasskeyRequests.credentialIds(request.excluded).map { credentialId ->
            PublicKeyCredentialDescriptor(PublicKeyCredentialType.PUBLIC_KEY, credentialId)
        }
        val options = PublicKeyCredentialCreationOptions.Builder()
            .setChallenge(request.challenge)
            .setRp(PublicKeyCredentialRpEntity(request.domain, "MetaTrader 5", null))
            .setUser(
                PublicKeyCredentialUserEntity(
                    request.user,
                    request.userId,
                    request.user,
                    null
                )
            )
            .setPubKeyCredParams(
                listOf(
                    PublicKeyCredentialParameters(
                        PublicKeyCredentialType.PUBLIC_KEY,
                        when (request.algorithm) {
                            // The request's algorithm value picks the single offered key type: 0
                            // and 100 both give ES256, 101 gives ES384, 102 gives ES512, and any
                            // other value, such as 7, is rejected before any FIDO2 call.
                            0, 100 -> Algorithm.ES256
                            101 -> Algorithm.ES384
                            102 -> Algorithm.ES512
                            else -> throw PasskeyInvalidRequestException(
                                "unsupported passkey algorithm ${request.algorithm}",
                                null
                            )
                        }
                    )
                )
            )
            .setAuthenticatorSelection(
                AuthenticatorSelectionCriteria(
                    null,
                    false,
                    UserVerificationRequirement.PREFERRED
                )
            )
            .setAttestation(AttestationConveyancePreference.NONE)
            .setTimeoutSeconds(REQUEST_TIMEOUT_SECONDS.toLong(DurationUnit.SECONDS))
            .apply {
                // The exclude list is set only when there are entries, so an empty list leaves the
                // builder at its default.
                if (excludedCredentials.isNotEmpty()) {
                    setExcludeList(excludedCredentials)
                }
            }.build()
        // The options are built fully before runRequest, so invalid input fails before the
        // single-request flag is taken.
        val registrationRequest = Fido2RegistrationRequest(options, null)

        // runRequest can only complete with the value parseRegistration produced, and the as?
        // guard turns any other PasskeyResult subtype into a plain PasskeyException.
        val result = runRequest(
            activity = activity,
            requestCode = REGISTRATION_REQUEST_CODE
        ) { client, callback ->
            client.getRegistrationIntent(registrationRequest, null, callback)
        } as? Registration ?: throw PasskeyException("unexpected Huawei FIDO2 registration result", null)
        return result.value
    }

    override suspend fun authenticate(
        activity: MetaTraderBaseActivity,
        request: PasskeyRequest
    ): Any? {
        PasskeyRequests.checkAuthentication(request)
        // Credential ids from the request limit which stored passkeys may answer. An empty list
        // leaves the allow list unset, so the authenticator may offer any credential for the
        // domain.
        val allowedCredentials = PasskeyRequests.credentialIds(request.credentials).map { credentialId ->
            PublicKeyCredentialDescriptor(PublicKeyCredentialType.PUBLIC_KEY, credentialId)
        }
        val options = PublicKeyCredentialRequestOptions.Builder()
            .setChallenge(request.challenge)
            .setRpId(request.domain)
            .setTimeoutSeconds(REQUEST_TIMEOUT_SECONDS.toLong(DurationUnit.SECONDS))
            .apply {
                if (allowedCredentials.isNotEmpty()) {
                    setAllowList(allowedCredentials)
                }
            }.build()
        val authenticationRequest = Fido2AuthenticationRequest(options, null)

        // As with registration, the result is narrowed to AuthenticationSuccess, and only its
        // assertion is returned.
        val result = runRequest(
            activity = activity,
            requestCode = AUTHENTICATION_REQUEST_CODE
        ) { client, callback ->
            client.getAuthenticationIntent(authenticationRequest, null, callback)
        } as? AuthenticationSuccess ?: throw PasskeyException("unexpected Huawei FIDO2 authentication result", null)
        return result.assertion
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Returning false tells the host the result belongs to someone else: there is no pending
        // request, the FIDO2 activity has not been launched yet, or the request code differs.
        val request = pendingRequest.get() ?: return false
        if (!request.active || request.requestCode != requestCode) return false
        try {
            // A missing intent with RESULT_CANCELED is treated as the user backing out. Any other
            // code without data is reported with that code in the message.
            if (data == null) {
                if (resultCode == Activity.RESULT_CANCELED) throw PasskeyCancelledException()
                throw PasskeyException("Huawei FIDO2 returned an empty result [code=$resultCode]", null)
            }
            // The request code picks the parser. Both parsers use the client stored in the
            // PendingRequest, the same client that produced the intent.
            val result = when (requestCode) {
                REGISTRATION_REQUEST_CODE -> parseRegistration(request.client, data)
                AUTHENTICATION_REQUEST_CODE -> parseAssertion(request.client, data)
                else -> throw PasskeyException("unexpected Huawei FIDO2 request code $requestCode", null)
            }
            request.deferred.complete(result)
        } catch (error: Exception) {
            // Passkey exceptions pass through unchanged, so status mapping from fidoError
            // survives. Anything else thrown while parsing is wrapped with its cause.
            request.deferred.completeExceptionally(
                error as? PasskeyException
                    ?: PasskeyException("failed to parse Huawei FIDO2 response", error)
            )
        }
        // True is returned even on failure, because the result was consumed and delivered to the
        // waiting coroutine.
        return true
    }

    private suspend fun runRequest(
        activity: MetaTraderBaseActivity,
        requestCode: Int,
        start: (Fido2Client, Fido2IntentCallback) -> Unit
    ): PasskeyResult {
        // Availability is checked before the flag is taken, so an unavailable device never blocks
        // a later request.
        if (!isAvailable()) {
            throw PasskeyUnavailableException("Huawei FIDO2 is not available", null)
        }
        // The check-and-set is atomic, so two concurrent callers cannot both pass. The loser
        // throws before the try, and its finally never runs, so it cannot clear the winner's flag.
        if (!inProgress.compareAndSet(false, true)) {
            throw PasskeyException("another Huawei FIDO2 request is already running", null)
        }

        // A local copy of the request lets finally clear only this request and not one installed
        // by a later call.
        var pendingRequest: PendingRequest? = null
        try {
            val client = Fido2.getFido2Client(activity)
            checkAvailability(client, requestCode)
            val deferred = CompletableDeferred<PasskeyResult>()
            val request = PendingRequest(Objects.requireNonNull(client), requestCode, deferred)
            pendingRequest = request
            // Publishing before start is called means a result that arrives as soon as the
            // activity launches still finds its PendingRequest.
            this.pendingRequest.set(request)

            // The result arrives through onActivityResult once the FIDO2 activity has been launched.
            return withTimeoutOrNull(CALLBACK_TIMEOUT_SECONDS) {
                // onSuccess marks the request active before launching, so onActivityResult accepts
                // the result. onFailure never launches anything and fails the deferred right away
                // through fidoError.
                start(client, object : Fido2IntentCallback {
                    override fun onSuccess(intent: Fido2Intent) {
                        request.active = true
                        intent.launchFido2Activity(activity, requestCode)
                    }

                    override fun onFailure(errorCode: Int, message: CharSequence?) {
                        deferred.completeExceptionally(fidoError(requestCode, errorCode, null, message))
                    }
                })
                // The wait allows 70 seconds, 60 for the authenticator plus 10 more, so the FIDO2
                // timeout normally fires first and returns through onActivityResult.
                deferred.await()
            } ?: if (request.active) {
                throw PasskeyException("Huawei FIDO2 request timed out", null)
            } else {
                throw PasskeyUnavailableException("Huawei FIDO2 request callback timed out", null)
            }
        } catch (error: CancellationException) {
            // Cancellation, including a cancel call, is rethrown as is so the coroutine machinery
            // sees it.
            throw error
        } catch (error: PasskeyException) {
            throw error
        } catch (error: IllegalArgumentException) {
            // Illegal arguments from building or starting the request are reported as an invalid
            // request, and any other exception is wrapped with its message.
            throw PasskeyInvalidRequestException("invalid Huawei FIDO2 request", error)
        } catch (error: Exception) {
            throw PasskeyException("Huawei FIDO2 request failed: ${error.message}", error)
        } finally {
            // When runRequest fails before a request exists, the local copy is null and only the
            // flag is reset.
            if (pendingRequest != null) {
                // compareAndSet clears the shared slot only if it still holds this request.
                // Cancelling an already completed deferred has no effect, and cancelling a pending
                // one drops any late result.
                this.pendingRequest.compareAndSet(pendingRequest, null)
                pendingRequest.deferred.cancel()
            }
            // Resetting the flag last, after the slot is cleared, lets the next request start.
            inProgress.set(false)
        }
    }

    /**
     * Asks the client whether FIDO2 is supported and raises an unavailable exception when it is
     * not, so runRequest never publishes a request on such a device.
     */
    private suspend fun checkAvailability(client: Fido2Client, requestCode: Int) {
        withTimeoutOrNull(AVAILABILITY_TIMEOUT_SECONDS) {
            if (!client.isSupported) {
                throw PasskeyUnavailableException("Huawei FIDO2 is not supported", null)
            }
        } ?: throw PasskeyUnavailableException("Huawei FIDO2 availability check timed out", null)
    }

    /**
     * The status-to-exception mapping for callers outside this provider (the asynchronous
     * availability callback, CameraSupportHelper.onResult).
     */
    object Errors {
        @JvmStatic
        fun mapFidoError(requestCode: Int, fidoStatus: Int, ctapStatus: Byte?, message: CharSequence?): PasskeyException =
            fidoError(requestCode, fidoStatus, ctapStatus, message)
    }

    private companion object {
        /**
         * These codes go to launchFido2Activity and come back in onActivityResult. They choose the
         * parser there and decide which branches of fidoError apply.
         */
        const val REGISTRATION_REQUEST_CODE = 0
        const val AUTHENTICATION_REQUEST_CODE = 1

        val REQUEST_TIMEOUT_SECONDS = 60.seconds
        val AVAILABILITY_TIMEOUT_SECONDS = 10.seconds
        /**
         * 60 seconds plus 10 gives 70 seconds.
         */
        val CALLBACK_TIMEOUT_SECONDS = REQUEST_TIMEOUT_SECONDS + 10.seconds

        /**
         * Failure statuses become exceptions through fidoError, using the FIDO2 message if present
         * and otherwise the CTAP message. On success all four assertion fields must be present and
         * non-empty.
         */
        fun parseAssertion(client: Fido2Client, intent: Intent): AuthenticationSuccess {
            val response: Fido2AuthenticationResponse = client.getFido2AuthenticationResponse(intent)
            if (!response.isSuccess) {
                throw fidoError(
                    AUTHENTICATION_REQUEST_CODE,
                    response.fido2Status,
                    response.ctapStatus,
                    response.fido2StatusMessage ?: response.ctapStatusMessage
                )
            }
            val assertion: AuthenticatorAssertionResponse = response.authenticatorAssertionResponse
                ?: throw PasskeyException("Huawei FIDO2 returned an empty assertion", null)
            val clientDataJson = assertion.clientDataJson
            requireNotEmpty("clientDataJSON", clientDataJson)
            val credentialId = assertion.credentialId
            requireNotEmpty("credentialId", credentialId)
            val authenticatorData = assertion.authenticatorData
            requireNotEmpty("authenticatorData", authenticatorData)
            val signature = assertion.signature
            requireNotEmpty("signature", signature)
            return AuthenticationSuccess(AssertionData(clientDataJson, credentialId, authenticatorData, signature))
        }

        // Maps FIDO2 and CTAP status codes to passkey exceptions.
        fun fidoError(
            requestCode: Int,
            fidoStatus: Int,
            ctapStatus: Byte?,
            message: CharSequence?
        ): PasskeyException {
            // The checks run in order, and the first match wins. For example, fido 20 with ctap 25
            // on a registration counts as cancelled, not as already existing.
            val ctap = ctapStatus?.toInt()
            if (fidoStatus == 20 || ctap == -12 || ctap == 45) {
                return PasskeyCancelledException()
            }
            // Codes are scoped by operation: fido 11 on an authentication is not treated as
            // existing. It falls through to the generic case as "Huawei FIDO2 failed [fido=11,
            // ctap=null]" when the message is blank.
            if (requestCode == REGISTRATION_REQUEST_CODE && (fidoStatus == 11 || ctap == 25)) {
                return PasskeyExistsException()
            }
            if (requestCode == AUTHENTICATION_REQUEST_CODE && (ctap == 46 || ctap == -11)) {
                return PasskeyNotFoundException("Huawei FIDO2 has no matching credential", null)
            }
            if (fidoStatus == 9 || fidoStatus == 36 || fidoStatus == 1003) {
                return PasskeyUnavailableException("Huawei FIDO2 is unavailable [fido=$fidoStatus, ctap=$ctapStatus]", null)
            }
            // A null or blank message adds nothing, and any other message is appended after a
            // colon.
            val details = message?.takeUnless { it.isBlank() }?.let { ": $it" } ?: ""
            return PasskeyException("Huawei FIDO2 failed [fido=$fidoStatus, ctap=$ctapStatus]$details", null)
        }

        /**
         * Works like parseAssertion for registration and also stamps the attestation with
         * PasskeyRequests.deviceTime() when the response is parsed.
         */
        fun parseRegistration(client: Fido2Client, intent: Intent): Registration {
            val response: Fido2RegistrationResponse = client.getFido2RegistrationResponse(intent)
            if (!response.isSuccess) {
                throw fidoError(
                    REGISTRATION_REQUEST_CODE,
                    response.fido2Status,
                    response.ctapStatus,
                    response.fido2StatusMessage ?: response.ctapStatusMessage
                )
            }
            val attestation: AuthenticatorAttestationResponse = response.authenticatorAttestationResponse
                ?: throw PasskeyException("Huawei FIDO2 returned an empty attestation", null)
            val clientDataJson = attestation.clientDataJson
            requireNotEmpty("clientDataJSON", clientDataJson)
            val attestationObject = attestation.attestationObject
            requireNotEmpty("attestationObject", attestationObject)
            val credentialId = attestation.credentialId
            requireNotEmpty("credentialId", credentialId)
            return Registration(
                PasskeyAttestation(clientDataJson, attestationObject, credentialId, PasskeyRequests.deviceTime())
            )
        }

        /**
         * Null and zero-length arrays are rejected alike, and the field name is carried into the
         * message.
         */
        fun requireNotEmpty(name: String, value: ByteArray?) {
            if (value == null || value.isEmpty()) {
                throw PasskeyException("Huawei FIDO2 returned empty $name", null)
            }
        }
    }

    /** The successful result of an authentication: the authenticator's assertion. */
    private class AuthenticationSuccess(@JvmField val assertion: AssertionData) : PasskeyResult

    /**
     * The request this provider is running: its FIDO2 client, its request code and the result
     * the activity result completes. active is set once the FIDO2 activity has been launched.
     */
    private class PendingRequest(
        @JvmField val client: Fido2Client,
        @JvmField val requestCode: Int,
        @JvmField val deferred: CompletableDeferred<PasskeyResult>,
    ) {
        @Volatile
        @JvmField
        var active: Boolean = false
    }
}
