/*
 * Adds three fragment extensions: two identical showError helpers that build an AlertDialog on the
 * host activity, and one that asks the activity to rebuild its options menu.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.about.ContactDevFragment
import net.syronix.metatrader5.ui.payments.ui.PaymentInvoiceFragment

// Members of the screens that UiEventDispatcher's kinds call.

/** Shows [message] in a dialog with an OK button. */
fun ContactDevFragment.showError(message: String?) {
    // requireActivity throws IllegalStateException when the fragment is not attached; the null
    // button listener only dismisses the dialog.
    AlertDialog.Builder(requireActivity())
        .setMessage(message)
        .setPositiveButton(R.string.ok, null)
        .show()
}

/** Shows [message] in a dialog with an OK button. */
fun PaymentInvoiceFragment.showError(message: String?) {
    AlertDialog.Builder(requireActivity())
        .setMessage(message)
        .setPositiveButton(R.string.ok, null)
        .show()
}

/** Builds the toolbar menu again, so that it follows the loaded invoice. */
fun PaymentInvoiceFragment.updateOptionsMenu() {
    requireActivity().invalidateOptionsMenu()
}
