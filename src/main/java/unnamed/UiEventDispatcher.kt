/*
 * Delivers values from a coroutine Flow to screens, dialogs and adapters: each instance pairs a
 * target object with a kind byte, and emit switches on that kind to cast both the value and the
 * target before updating views, showing dialogs or navigating. Three secondary constructors fix
 * the kind for their target type (7, 15 and 22), and other kinds are passed to the primary
 * constructor directly. The three suspend helpers serve kinds 22, 2 and 20 respectively. Instances
 * hold only target and kind, so whoever creates one must pair each kind with a target of the type
 * its branch casts to.
 */
package unnamed

import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.FlowCollector
import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.withContext

import net.syronix.metatrader5.ui.common.MetaTraderSpinner
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.about.ContactDevFragment
import net.syronix.metatrader5.ui.accounts.CertificateImportActivity
import net.syronix.metatrader5.ui.accounts.fragments.BrokerInfoFragment
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment
import net.syronix.metatrader5.ui.books.BooksFragment
import net.syronix.metatrader5.ui.payments.ui.PaymentInvoiceFragment
import net.syronix.metatrader5.ui.qr.QRScannerFragment
import net.syronix.metatrader5.ui.trade.OneClickDisclaimerDialog
import net.syronix.ui.Publisher

/**
 * Flow collector shared by several screens: [kind] selects the handler that [emit] runs
 * and [target] is the object that handler works on.
 */
class UiEventDispatcher(@JvmField val target: Any?, @JvmField val kind: Byte) : FlowCollector<Any?> {

    /**
     * Kind 7 hands every emitted value to the provider's dispatch without inspecting it.
     */
    constructor(provider: AuthProvider) : this(provider, 7)

    /**
     * Only the EditText becomes the target; kind 15 writes each emitted string into it.
     */
    constructor(fragment: KeysFragment, editText: EditText) : this(editText, 15)

    /**
     * Only the refresher becomes the target; kind 22 calls refreshOrders for each emitted Unit.
     */
    constructor(refresher: TerminalRefresher, flags: EventFlags) : this(refresher, 22)

    /** Applies the pending refresh request to the store while the state lock is held. */
    suspend fun refreshOrders() {
        // Both the state holding the lock and the config holding the pending request are reached
        // through the same refresher.
        val terminalRefresher = target as TerminalRefresher
        val state = terminalRefresher.state
        val lock = state.lock
        // The snapshot and the apply run together under the lock, so any other code taking the
        // same lock sees the store either before both steps or after both.
        lock.lock()
        try {
            val store = state.store
            store.history.snapshot()
            store.apply((terminalRefresher.config.source as RefreshSource).request as RefreshRequest)
        } finally {
            // Unlocking in finally releases the lock even when snapshot or apply throws.
            lock.unlock(null)
        }
    }

    /**
     * Serves kind 2, whose target carries the same primary and secondary roles that the
     * certificate password dialog fills in kind 4.
     */
    suspend fun collectFlow(value: Payload) {
        // The secondary sink receives the value before the primary handler, so if onValue throws,
        // handle is never reached.
        val spec = target as DialogSpec
        (spec.secondary as ValueSink).onValue(value)
        (spec.primary as ValueHandler).handle(value)
    }

    /**
     * Serves kind 20.
     */
    suspend fun invokeSafely(input: FormInput) {
        // Only FormException is caught here; any other exception from submit propagates out of
        // emit to the collecting coroutine.
        try {
            val validator = target as FormValidator
            validator.handler.submit(input)
        } catch (ex: FormException) {
            // a rejected form is ignored
        }
    }

    /**
     * Each kind casts the value and the target to its own expected types. A mismatch throws
     * ClassCastException, and a kind without a branch here does nothing.
     */
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // Only a NavigateCommand leads to navigation; any other command is accepted and
                // ignored.
                val command = value as NavigationCommand
                val fragment = target as BooksFragment
                if (command is NavigateCommand) {
                    (fragment.viewModelFactory as FragmentRouter).navigate(
                        command.graphId,
                        command.destinationId,
                        command.args,
                        command.options
                    )
                }
            }
            // ShowBrokerInfo fills the info view, and HideBrokerInfo hides it only if the view
            // currently exists.
            1 -> {
                val event = value as BrokerEvent
                val fragment = target as BrokerInfoFragment
                when (event) {
                    is ShowBrokerInfo -> fragment.showBrokerInfo(event.brokerInfo)
                    is HideBrokerInfo -> fragment.infoView?.visibility = View.GONE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> collectFlow(value as Payload)
            4 -> {
                val event = value as CertificateImportEvent
                val activity = target as CertificateImportActivity
                // The activity's dismiss listener is read once and reused by both the password
                // dialog and the import info dialog below.
                val dismissListener = activity.dismissListener
                when (event) {
                    is ShowProgressEvent -> {
                        // Making it non-cancelable means only a HideProgressEvent or a failed show
                        // removes it.
                        val dialog = ProgressDialog(activity)
                        // Title and message come from string resources, and the spinner style is
                        // indeterminate because the import reports no progress amount.
                        dialog.setTitle(R.string.certificate_import)
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                        dialog.setIndeterminate(true)
                        dialog.setMessage(activity.getString(R.string.certificate_import_request))
                        dialog.setCancelable(false)
                        try {
                            // The dialog is stored before show is called, so the catch block can
                            // find and clear it if show throws.
                            activity.progressDialog = dialog
                            dialog.show()
                        } catch (ex: Throwable) {
                            Log.e("Certificate Import", ex.message, ex)
                            // Clearing the dismiss listener first means that dismissing here runs
                            // no callback; the same three steps appear in the HideProgressEvent
                            // branch.
                            activity.progressDialog?.setOnDismissListener(null)
                            activity.progressDialog?.dismiss()
                            activity.progressDialog = null
                        }
                    }
                    is HideProgressEvent -> {
                        // A HideProgressEvent with no stored dialog does nothing apart from
                        // resetting the field to null.
                        activity.progressDialog?.setOnDismissListener(null)
                        activity.progressDialog?.dismiss()
                        activity.progressDialog = null
                    }
                    is ToastEvent -> {
                        val message = event.message
                        // A failure to show the toast is logged under the tag "Cert" and does not
                        // stop the collector.
                        try {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        } catch (ex: Exception) {
                            Log.e("Cert", ex.message, ex)
                        }
                    }
                    is ImportPasswordEvent -> {
                        // The password listener becomes the primary handler and the shared dismiss
                        // listener the secondary one.
                        val spec = DialogSpec(activity)
                        spec.title = activity.getString(R.string.certificate_import)
                        spec.message = activity.getString(R.string.certificate_password)
                        spec.primary = activity.passwordListener
                        spec.secondary = dismissListener
                        spec.build().show()
                    }
                    is ImportInfoEvent -> {
                        // The certificate name is inserted into the confirmation message as its
                        // format argument.
                        val info: CertificateInfo = event.certificate
                        val builder = AlertDialogBuilder(activity)
                        builder.setTitle(R.string.certificate_import)
                        val message = activity.getString(R.string.certificate_import_info, info.name)
                        builder.setMessage(message)
                        // Only the positive button gets a listener; the negative button passes
                        // null and simply closes the dialog.
                        builder.setPositiveButton(R.string.do_import, ContactBrokerClickListener(activity, info, 3))
                        builder.setNegativeButton(R.string.cancel, null)
                        // A BadTokenException from show is swallowed, so the confirmation silently
                        // does not appear.
                        try {
                            val dialog: Dialog = builder.create()
                            dialog.setOnDismissListener(dismissListener)
                            // Touching outside the dialog does not cancel it, so the user has to
                            // pick one of the two buttons.
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                        } catch (ex: WindowManager.BadTokenException) {
                        }
                    }
                    is ImportResultEvent -> {
                        // The success flag decides whether the message names the certificate or
                        // shows the generic error text.
                        val info: CertificateInfo = event.certificate
                        val success: Boolean = event.success
                        val builder = AlertDialogBuilder(activity)
                        builder.setTitle(R.string.certificate_import)
                        val message: String = if (success) {
                            activity.getString(R.string.certificate_imported, info.name)
                        } else {
                            activity.getString(R.string.certificate_import_common_error)
                        }
                        builder.setMessage(message)
                        builder.setNegativeButton(R.string.ok, null)
                        try {
                            val dialog: Dialog = builder.create()
                            // This result dialog gets a CertificateDismiss listener in place of
                            // the activity's shared dismiss listener.
                            dialog.setOnDismissListener(CertificateDismiss(activity, 0))
                            dialog.show()
                        } catch (ex: Throwable) {
                            Log.e("Certificate Import", ex.message, ex)
                        }
                        // Publishing sits outside the try block, so it runs whether or not the
                        // dialog showed: 0 for success and 1 for failure, with 1043 as the first
                        // argument.
                        Publisher.publish(1043, if (success) 0 else 1, 0)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // true asks for the export progress dialog and false removes it.
            5 -> {
                val exporting = value as Boolean
                val fragment = target as CertificatesFragment
                val progressDialog: AlertDialog? = fragment.progressDialog
                if (exporting) {
                    // A new dialog is built only when none is stored or the stored one is not
                    // showing, so repeated true values never stack dialogs.
                    if (progressDialog == null || !progressDialog.isShowing) {
                        val builder = AlertDialogBuilder(fragment.requireContext())
                        builder.setMessage(R.string.certificate_export_progress)
                        builder.setView(R.layout.action_progress_bar)
                        builder.setCancelable(false)
                        val dialog = builder.create()
                        // The dialog is stored before show, so a BadTokenException leaves the
                        // field null and a later true can try again.
                        fragment.progressDialog = dialog
                        try {
                            dialog.show()
                        } catch (ex: WindowManager.BadTokenException) {
                            fragment.progressDialog = null
                        }
                    }
                } else {
                    // On false, the safe call makes dismissing tolerate a missing dialog, and the
                    // field is cleared in either case.
                    progressDialog?.dismiss()
                    fragment.progressDialog = null
                }
            }
            6 -> {
                val result = value as PasswordResult
                val fragment = target as ChangePasswordFragment
                // A wrong current password only shows an inline error; the outcome dialog appears
                // only for PasswordChangedResult.
                when (result) {
                    is InvalidPasswordResult -> fragment.showError(R.string.invalid_current_password)
                    is PasswordChangedResult -> {
                        val success: Boolean = result.success
                        val code: Long = result.code
                        val builder = AlertDialogBuilder(fragment.requireContext())
                        // The progress indicator is hidden before the outcome dialog is shown.
                        fragment.hideProgress()
                        // The code fills the format argument of whichever message is chosen; for
                        // example, success with code 0 picks change_password_success with 0
                        // inserted.
                        val message = fragment.requireContext().getString(
                            if (success) R.string.change_password_success else R.string.change_password_fail,
                            code
                        )
                        builder.setMessage(message)
                        builder.setTitle(R.string.otp_change_password)
                        builder.setPositiveButton(R.string.ok, null)
                        builder.create().show()
                        // Navigation back happens only after success, and only when fragment.isAdded
                        // also holds.
                        if (success && fragment.isAdded) {
                            (fragment.router as FragmentRouter).navigateUpFrom(fragment)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            7 -> (target as AuthProvider).dispatch(value)
            8 -> {
                // The cast only checks the value's type, so every DialogResult, whatever its
                // value, dismisses the dialog fragment.
                value as DialogResult
                (target as androidx.fragment.app.DialogFragment).dismiss()
            }
            9 -> {
                // A submission and each of the error types get different dialogs or messages.
                val event = value as ContactDevEvent
                val fragment = target as ContactDevFragment
                when (event) {
                    is ContactDevSubmitted -> {
                        // The fragment navigates up first, and the confirmation dialog is then
                        // built on the activity instead of the fragment.
                        NavHostFragment.findNavController(fragment).navigateUp()
                        val builder = AlertDialogBuilder(fragment.requireActivity())
                        builder.setMessage(R.string.contact_dev_submitted)
                        builder.setPositiveButton(R.string.ok, null)
                        builder.show()
                    }
                    is ContactDevError -> {
                        val error: Throwable = event.ex
                        // The checks run in order: NotSupportedException, then
                        // BrokerNotSupportedException, then MessageException, and anything else
                        // falls back to a generic error string.
                        if (error is NotSupportedException) {
                            val builder = AlertDialogBuilder(fragment.requireActivity())
                            builder.setMessage(R.string.contact_dev_err_mq_not_support)
                            // This dialog is not cancelable and its single button is wired to
                            // ContactDevClickListener2 with mode 1.
                            builder.setPositiveButton(R.string.contact_dev_dialog_continue, ContactDevClickListener2(fragment, 1))
                            builder.setCancelable(false)
                            builder.show()
                        } else if (error is BrokerNotSupportedException) {
                            val builder = AlertDialogBuilder(fragment.requireActivity())
                            builder.setMessage(R.string.contact_dev_err_broker_not_support)
                            // Here the positive button uses mode 0 and the negative button only
                            // closes the dialog.
                            builder.setPositiveButton(R.string.contact_dev_dialog_broker_contact, ContactDevClickListener2(fragment, 0))
                            builder.setNegativeButton(R.string.contact_dev_dialog_continue, null)
                            builder.setCancelable(false)
                            builder.show()
                        } else if (error is MessageException) {
                            // For a MessageException, the exception's own message is shown as it
                            // stands.
                            fragment.showError(error.message)
                        } else {
                            fragment.showError(fragment.getString(R.string.chat_login_unknmown_error))
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            10 -> {
                value as Unit
                val adapter = target as TabAdapter
                // The reload runs only when the source's current state is not an ErrorResult, so a
                // Unit emitted while in error is ignored.
                if (adapter.source.currentState() !is ErrorResult) {
                    adapter.reload(true)
                }
            }
            15 -> {
                val text = value as String
                val view = target as EditText
                // Comparing first skips setText when the text is already equal; setText would
                // otherwise move the cursor and fire text watchers again, which could feed the
                // same value back into the flow.
                if (!TextUtils.equals(view.text, text)) {
                    view.setText(text)
                }
            }
            16 -> {
                // The target may be null, and in that case the emitted flag is dropped.
                val checked = value as Boolean
                val button: CompoundButton? = target as CheckBox?
                button?.isChecked = checked
            }
            17 -> {
                // The adapter's contents are replaced as a whole: clear empties it, then addAll
                // inserts the new items in list order.
                val items = value as List<*>
                @Suppress("UNCHECKED_CAST")
                val adapter = target as HintArrayAdapter as ArrayAdapter<Any?>
                adapter.clear()
                adapter.addAll(items)
            }
            18 -> {
                // Any Number is accepted and truncated by toInt; for example, a Long 3 selects
                // position 3 and a Double 2.9 selects position 2.
                val selection = (value as Number).toInt()
                val view: AdapterView<*>? = target as MetaTraderSpinner?
                view?.setSelection(selection)
            }
            19 -> {
                val command = value as NavigationCommand
                val dialog = target as OneClickDisclaimerDialog
                // Only DisclaimerAccepted continues the flow; any other navigation command is
                // ignored.
                if (command is DisclaimerAccepted) {
                    dialog.continueAfterDisclaimer()
                }
            }
            20 -> invokeSafely(value as FormInput)
            // send suspends this emit until the channel accepts the Unit, so the collector waits
            // for the receiving side.
            21 -> (target as kotlinx.coroutines.channels.SendChannel<Unit>).send(value as Unit)
            22 -> {
                value as Unit
                // The value carries no data and only triggers the locked refresh.
                refreshOrders()
            }
            23 -> {
                val state = value as InvoiceState
                val fragment = target as PaymentInvoiceFragment
                when (state) {
                    is LoadedInvoice -> {
                        // The invoice HTML is loaded into the web view only if the view exists,
                        // and the options menu is updated afterwards in either case.
                        val html = state.invoice.html
                        val webView: WebView? = fragment.webView
                        // Inside a data URL a raw '#' would start a fragment and cut off the rest
                        // of the page, so it is escaped; for example, "color:#fff" becomes
                        // "color:%23fff".
                        webView?.loadData(html.replace("#", "%23"), "text/html", "UTF-8")
                        fragment.updateOptionsMenu()
                    }
                    is InvoiceError -> fragment.showError(state.error)
                    is InvoiceClosed -> NavHostFragment.findNavController(fragment).popBackStack()
                    is InvoiceLoading -> {
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            24 -> {
                // Only DialogResult.OK gives true; every other result delivers false.
                val accepted = (value as DialogResult) == DialogResult.OK
                (target as ResultCallback<*>).deliver(accepted)
            }
            25 -> {
                val event = value as NavRoute
                val fragment = target as QRScannerFragment
                when (event) {
                    is NavTarget -> {
                        // The scanner is stopped before navigating to the destination inside
                        // R.id.content.
                        val destinationId = event.id
                        val args = event.args
                        fragment.stopScanner()
                        (fragment.router as FragmentRouter).navigate(R.id.content, destinationId, args, null)
                    }
                    // Both routes that leave the screen stop the scanner first, while
                    // DeclinedRoute leaves the scanner running.
                    NoRoute -> {
                        fragment.stopScanner()
                        (fragment.router as FragmentRouter).navigateUpFrom(fragment)
                    }
                    DeclinedRoute -> Unit
                }
            }
            // The emitted string is passed on unchanged as a URI for the hub to handle.
            26 -> (target as TerminalEventHub).handleUri(value as String)
        }
    }
}
