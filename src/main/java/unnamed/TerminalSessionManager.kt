/*
 * Drives certificate login and export for the terminal and reports the outcomes on two buffered
 * channels. handleTerminal marks a certificate active and sends pending or accepted, depending on
 * whether it needs a password. notifyIfCurrent then runs login for that certificate through
 * startJob, which sends accepted or rejected. openConnection writes the certificate to a PKCS12
 * file and sends the export result on nextStateChannel. Terminal calls run on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.security.KeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.tools.Journal

class TerminalSessionManager(
    val context: Context,
) : ViewModel() {

    // Certificate the current session works with.
    var activeController: CertificateLogin? = null

    var serverUri: Uri? = null

    var serverName: String? = null

    var lastLoginInfo: String? = null

    // Job started by startJob; cancelled before a new one starts.
    var currentJob: Job? = null

    val connected = MutableStateFlow(false)

    val connectedFlow = connected.asStateFlow()

    // Results of the certificate checks.
    val resultChannel = Channel<Any>(Channel.BUFFERED)

    /**
     * Each value reaches only one collector, and values sent while nobody collects wait in the
     * buffer.
     */
    val session = resultChannel.receiveAsFlow()

    // Reset and import results.
    val nextStateChannel = Channel<Any>(Channel.BUFFERED)

    val nextStateFlow = nextStateChannel.receiveAsFlow()

    /**
     * Clears the cached certificate, server URI, server name and login info.
     */
    fun reset() {
        // Leaves currentJob and connected untouched; openConnection clears those itself.
        activeController = null
        serverUri = null
        serverName = null
        lastLoginInfo = null
    }

    /**
     * A null certificate or uri cancels the running job and sends CertificateCleared instead of
     * exporting.
     */
    suspend fun openConnection(certificate: CertificateLogin?, uri: Uri?, newKey: String?, keyValueCollection: String?) {
        if (certificate == null || uri == null) {
            connected.value = false
            reset()
            currentJob?.cancel(null)
            currentJob = null
            nextStateChannel.send(CertificateCleared)
            return
        }

        val returnKey = try {
            withContext(Dispatchers.IO) { exportCertificate(certificate, newKey, keyValueCollection, uri) }
        }
        catch (e: Throwable) {
            // On failure the state is cleared and the error rethrown, so no result is sent on
            // nextStateChannel.
            connected.value = false
            reset()
            currentJob?.cancel(null)
            currentJob = null
            throw e
        }
        // A finished export also clears the session state and cancels the current job before its
        // result is sent.
        connected.value = false
        reset()
        currentJob?.cancel(null)
        currentJob = null
        nextStateChannel.send(returnKey)
    }

    companion object {
        @JvmStatic
        fun createKeyStore(entry: KeyStore.PrivateKeyEntry, s: String): KeyStore? {
            try {
                val keyStore = KeyStore.getInstance("PKCS12")
                // Loading with a null stream creates an empty keystore; setEntry would fail on one
                // that was never loaded.
                keyStore.load(null, null)
                val password = CharArray(0)
                keyStore.setEntry(s, entry, KeyStore.PasswordProtection(password))
                return keyStore
            }
            catch (e: Exception) {
                // Failures are logged and reported as null, which exportCertificate maps to
                // ExportCommonError.
                Journal.addFormatted("KeyStore", "Can't create keystore: %s", e.message)
                return null
            }
        }
    }

    suspend fun handleTerminal(certificate: CertificateLogin?, terminal: Terminal?) {
        if (terminal == null) {
            nextStateChannel.send(CertificateCleared)
            return
        }

        // Clearing first drops any server name left over from an earlier certificate.
        reset()
        activeController = certificate

        val hasFeature = withContext(Dispatchers.IO) {
            // A null certificate yields false, so it is sent as CertificateAccepted(null).
            certificate != null && terminal.certificateIsPasswordRequired(certificate.id)
        }

        if (hasFeature) {
            resultChannel.send(CertificatePending(certificate))
        } else {
            resultChannel.send(CertificateAccepted(certificate))
        }
    }

    /**
     * Cancels any running job and starts the given block as the new one.
     */
    fun startJob(block: suspend () -> Unit) {
        currentJob?.cancel(null)
        val newJob = viewModelScope.launch { block() }
        currentJob = newJob
        // The finished job is dropped only if it is still the current one.
        newJob.invokeOnCompletion {
            if (currentJob === newJob) {
                currentJob = null
            }
        }
    }

    suspend fun login(certificate: CertificateLogin?, name: String?, terminal: Terminal?) {
        if (terminal == null) {
            nextStateChannel.send(CertificateCleared)
            return
        }

        val worker = withContext(Dispatchers.IO) {
            // name is checked as the certificate's password; a null certificate counts as invalid
            // and is rejected.
            certificate != null && terminal.certificatePasswordIsValid(certificate.id, name)
        }

        if (worker) {
            serverName = name
            resultChannel.send(CertificateAccepted(certificate))
        } else {
            resultChannel.send(CertificateRejected(certificate))
        }
    }

    fun notifyIfCurrent(certificate: CertificateLogin, name: String) {
        // Ignores calls for a certificate that is no longer active, for example when
        // handleTerminal chose A and this call is for B.
        if (activeController?.id != certificate.id) {
            return
        }
        // Running through startJob cancels any earlier login still in flight.
        startJob { login(certificate, name, Terminal.getInstance()) }
    }

    /**
     * Writes the certificate with its private key, opened with password, as a PKCS12 file to uri,
     * protected by newPassword.
     */
    private fun exportCertificate(certificate: CertificateLogin, newPassword: String?, password: String?, uri: Uri): ExportResult {
        val terminal = Terminal.getInstance() ?: return ExportCommonError
        val entry = try {
            // A CertificateAccessException and a null entry both end as InvalidPassword.
            terminal.certificateGetEntry(certificate.id, password)
        } catch (e: CertificateAccessException) {
            null
        } ?: return InvalidPassword
        val keyStore = createKeyStore(entry, certificate.name) ?: return ExportCommonError
        try {
            // A missing output stream and any write error both end as ExportFileError.
            val output = context.contentResolver.openOutputStream(uri) ?: return ExportFileError
            output.use { keyStore.store(it, (newPassword ?: "").toCharArray()) }
        } catch (e: Exception) {
            Journal.addFormatted("KeyStore", "Can't export certificate: %s", e.message)
            return ExportFileError
        }
        // The reported name is the URI's last path segment, or the whole URI when it has none.
        return ExportSuccess(uri.lastPathSegment ?: uri.toString())
    }

}
