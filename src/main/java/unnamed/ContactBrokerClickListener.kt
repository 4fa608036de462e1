/*
 * Handles the import button of the offer. It clears the dialog's dismiss listener, takes the view
 * model from the activity, and launches importCertificate in the view model's scope. The call gets
 * the certificate, the stored password, the file uri, the reconnect flag and the application
 * context. A dialog that is not a Dialog instance keeps its listener.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.ui.accounts.CertificateImportActivity

/**
 * The import button of the certificate import offer: imports [certificate] with the password and
 * file that the import screen's view model holds, reconnecting afterwards if the screen was asked to.
 */
class ContactBrokerClickListener(
    private val activity: CertificateImportActivity,
    private val certificate: CertificateLogin,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Leaving the offer by importing keeps the screen open for the outcome: the dismiss
        // listener that would close it is cleared first, as the password dialog does.
        (dialog as? Dialog)?.setOnDismissListener(null)
        val viewModel = activity.viewModel.value as CertificateImportViewModel
        // Without the certificate file there is nothing to import.
        val uri = viewModel.certificateUri ?: return
        // The work is tied to the view model's scope and gets the application context, not the
        // activity, so it can outlive the dialog.
        viewModel.viewModelScope.launch {
            viewModel.importCertificate(
                certificate,
                viewModel.certificatePassword,
                uri,
                viewModel.tryToConnectAfterImport,
                activity.applicationContext,
            )
        }
    }
}
