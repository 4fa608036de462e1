/*
 * Collects a password dialog's texts and listeners; build copies them into a new AuthManager and
 * asks it for the dialog.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * What a password dialog shows and who hears it: [title], the [message] above the password
 * field, the [primary] listener that gets the typed password on OK and the [secondary] dismiss
 * listener. [build] makes the dialog with [AuthManager.createPasswordDialog].
 */
class DialogSpec(@JvmField val context: Context) {
    @JvmField
    var title: String? = null

    @JvmField
    var message: String? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    fun build(): AlertDialog {
        // A new manager is made on every build call, so later changes to the fields affect only
        // dialogs built after them.
        val manager = AuthManager(context)
        manager.paint = title
        manager.store = message
        // The password dialog hands the password to a PasswordListener; a CertificateListener
        // (the certificate import screen's) hears it as the selected certificate's password.
        manager.helper = when (val listener = primary) {
            is CertificateListener -> PasswordListener { password -> listener.onCertificateSelected(password) }
            else -> listener
        }
        // secondary is passed on unchanged. primary is also passed on unchanged, including when it
        // is null, unless it is a CertificateListener.
        manager.client = secondary
        return manager.createPasswordDialog()
    }
}
