package unnamed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalNative
import net.syronix.tools.Journal

/**
 * ViewModel for importing a certificate.
 * The view sends events to this view model and observes the result.
 */
internal class CertificateImportViewModel : ViewModel() {

    var certificatePassword: String? = null
    var passwordRequired = false
    @JvmField
    var certificateUri: Uri? = null
    /** Whether the current account reconnects once the certificate is imported. */
    @JvmField
    var tryToConnectAfterImport = false

    /**
     * send suspends only once the buffer is full, so events queued before the view collects are
     * not lost.
     */
    val eventChannel = Channel<CertificateEvent>(capacity = Channel.BUFFERED)
    /**
     * Each event reaches exactly one collector and is consumed once.
     */
    val state = eventChannel.receiveAsFlow()

    /**
     * Sends an [EmptyHandler] to notify the handler that the ViewModel has finished loading data.
     */
    suspend fun emitProgress() {
        eventChannel.send(EmptyHandler.INSTANCE)
    }

    /**
     * Imports the certificate from the given [certificateUri].
     *
     * @param applyToAllAccounts The certificate login the certificate is imported for.
     * @param certificatePassword The password of the certificate file.
     * @param certificateUri The URI of the certificate to import.
     * @param connectToTrade Indicates whether the current account should reconnect after importing the certificate.
     * @param context The context to use for accessing system services and resources.
     */
    suspend fun importCertificate(
        applyToAllAccounts: CertificateLogin,
        certificatePassword: String?,
        certificateUri: Uri,
        connectToTrade: Boolean,
        context: Context,
    ) {
        if (certificatePassword.isNullOrEmpty()) {
            emitImportResult(applyToAllAccounts, false)
            return
        }

        val terminal = Terminal.getInstance()
        if (terminal == null) {
            emitImportResult(applyToAllAccounts, false)
            return
        }

        terminal.writeVersionToJournal(context)
        terminal.loadCertificateBase(context)
        terminal.newsSetLanguage(LocaleUtils.getCurrentLanguageId())

        try {
            // use closes the stream once certificatesImport returns or throws.
            val imported = UriStreamOpener.open(context, certificateUri)?.use { certificatesImport ->
                terminal.certificatesImport(
                    certificatesImport,
                    certificatePassword,
                    applyToAllAccounts.name,
                )
            } ?: run {
                // Reached when UriStreamOpener gives no stream; the import is reported as not
                // done.
                emitImportResult(applyToAllAccounts, false)
                return
            }

            if (!imported) {
                emitImportResult(applyToAllAccounts, false)
                return
            }

            if (connectToTrade) {
                val account = AccountsBase.getInstance().accountCurrent()
                if (account != null) {
                    terminal.accountHasPassword(account.hasPassword)
                    AccountsBase.getInstance().accountsConnect(null)
                    terminal.network.connectToAccount(
                        account.login,
                        account.serverHash,
                        null,
                        null,
                        account.hasPassword,
                        null,
                        false,
                        false
                    )
                }
            }
        } catch (e: IOException) {
            Journal.add(
                "Terminal",
                "Can't open pfx file: %1\$s (%2\$s)",
                e.message,
                e.javaClass.simpleName
            )
            emitImportResult(applyToAllAccounts, false)
            return
        } finally {
            // This finally block also runs on the early returns after the failed open and the
            // refused import, so restoreConnection follows every attempt that got past the
            // terminal check.
            val nativeTerminal: TerminalNative? = Terminal.getInstance()
            nativeTerminal?.network?.restoreConnection()
        }
        emitImportResult(applyToAllAccounts, true)
    }

    /**
     * Starts loading certificates.
     *
     * @param uri The URI of the certificate file.
     * @param password The password for the certificate file.
     * @param context The application context.
     */
    suspend fun loadCertificates(uri: Uri, password: String?, context: Context) {
        // A null or empty password is refused before the file is opened or LoadingStarted is sent.
        if (password.isNullOrEmpty()) {
            showInvalidPasswordError(context)
            return
        }

        // Kept so the later import step can reuse the password the certificate opened with.
        certificatePassword = password

        eventChannel.send(LoadingStarted)

        val certificateLogin = try {
            val certificatesInput = UriStreamOpener.open(context, uri)
            if (certificatesInput == null) {
                emitProgress()
                eventChannel.send(ErrorEvent("Can't open file stream."))
                return
            }
            val certificateLoginList = certificatesInput.use { input ->
                withContext(Dispatchers.IO) {
                    Terminal.getInstance().certificatesLoad(
                        input,
                        password,
                        null,
                        TerminalConstants.CERTIFICATE_LOAD_ALL
                    )
                }
            }
            // Only the first login from the loaded list is offered for import.
            certificateLoginList.firstOrNull()
        } catch (e: IOException) {
            Journal.add(
                "Terminal",
                "Can't open pfx file: %1\$s (%2\$s)",
                e.message,
                e.javaClass.simpleName
            )
            // An unreadable file ends up in the same branch as a wrong password below.
            null
        } finally {
            // Sends EmptyHandler on every exit from the try, including the early return when no
            // stream was opened.
            emitProgress()
        }

        if (certificateLogin != null) {
            eventChannel.send(ShowImportDialog(certificateLogin))
        } else {
            emitProgress()
            showInvalidPasswordError(context)
        }
    }

    /**
     * Emits the result of the certificate import.
     */
    suspend fun emitImportResult(
        applyToAllAccounts: CertificateLogin,
        connectToTrade: Boolean
    ) {
        eventChannel.send(
            ResultEvent(
                applyToAllAccounts = applyToAllAccounts,
                connectToTrade = connectToTrade,
            )
        )
    }

    suspend fun showInvalidPasswordError(context: Context) {
        val errorMessage = context.getString(R.string.invalid_certificate_password)
        eventChannel.send(ErrorEvent(errorMessage))

        // viewModelScope runs this on the main thread, after the error event has been queued.
        viewModelScope.launch { passwordRequired = true }
    }
}
