/*
 * Acts on each value a flow emits, with the work picked by mode. In mode 0 the value is a nullable
 * TradeReportLike. For every (PaymentField, ValueHolder) pair in first whose field group matches
 * the selected field's group, institutions are loaded on Dispatchers.IO, and the code of the
 * institution with the selection's name is written into that holder. Modes 1, 5 and 6 take a
 * password string and push it into a text field and a PasswordWidget, together with the login held
 * by a fragment's view model. What first, second and third must hold depends on mode, and a wrong
 * type fails at its cast. Any other mode does nothing.
 */
package unnamed

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import android.widget.EditText
import net.syronix.metatrader5.ui.widgets.PasswordWidget
import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment
import net.syronix.metatrader5.ui.accounts.fragments.MigrationFragment
import net.syronix.payments.PaymentField
import net.syronix.payments.PaymentInstitution
import java.util.ArrayList
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Collector whose work is chosen by [mode]; [first], [second] and [third] hold what that mode needs.
 */
class CoroutineStateMachine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Byte
) : FlowCollector<Any?> {

    /**
     * Does no work when there is no state, no selected field or no entries. Each matching entry
     * starts its own load. second and third are cast only when an entry matches, so they are not
     * checked when no entry matches.
     */
    suspend fun selectInstitution(state: TradeReportLike?) {
        val entries = first as ArrayList<*>
        if (state == null || state.selectedField == null || entries.isEmpty()) {
            return
        }
        val selection: TradeReportLike = state
        val iterator: Iterator<*> = entries.iterator()

        while (iterator.hasNext()) {
            // Null list entries are skipped; each non-null one must be a Pair of PaymentField and
            // ValueHolder.
            val entry = iterator.next() as Pair<*, *>?
            if (entry != null) {
                val paymentField = entry.first as PaymentField
                val holder = entry.second as ValueHolder
                if (selection.selectedField.group == paymentField.group) {
                    val selector = second as ProviderSelector
                    val wallet = selector.walletState.wallet
                    val group = selection.selectedField.group
                    val filter = third as PaymentFilter
                    // Runs InstitutionLoader for the wallet, the group and the filter on the IO
                    // dispatcher, and suspends until it returns a list.
                    val loaded = withContext(
                        Dispatchers.IO,
                        InstitutionLoader(wallet, group, filter, null) as suspend CoroutineScope.() -> Any?
                    )
                    // If no institution has the selection's name, the whole pass ends here, not
                    // just this entry.
                    val institution = (loaded as List<*>).firstOrNull {
                        (it as PaymentInstitution).name == selection.institutionName
                    } as PaymentInstitution? ?: break
                    holder.value = institution.code
                }
            }
        }
    }

    /**
     * Mode 0 may suspend. Modes 1, 5 and 6 only update views and return at once.
     */
    override suspend fun emit(fragment: Any?) {
        val done = Unit
        when (mode.toInt()) {
            0 -> {
                return selectInstitution(fragment as TradeReportLike?)
            }

            1 -> {
                val password = fragment as String
                // Mode 1: both views are optional. The text is written whenever an input exists,
                // and third is cast to ChangePasswordFragment only if a widget is present.
                val passwordWidget = second as PasswordWidget?
                val input = first as TextInput?
                input?.setText(password)
                if (passwordWidget != null) {
                    passwordWidget.update((third as ChangePasswordFragment).viewModel.login, password)
                    passwordWidget.invalidate()
                }
                return done
            }

            5 -> {
                val password = fragment as String
                // Mode 5: all three references must be non-null.
                val keysFragment = first as KeysFragment
                val editText = second as EditText
                // TextUtils.equals compares contents and accepts null. setText, which reruns text
                // watchers, is therefore called only when the text really differs.
                if (!TextUtils.equals(editText.text, password)) {
                    editText.setText(password)
                }
                val passwordWidget = third as PasswordWidget
                passwordWidget.update(keysFragment.getViewModel().login, password)
                passwordWidget.invalidate()
                return done
            }

            6 -> {
                val password = fragment as String
                // Mode 6 works like mode 1, except that the login comes from a MigrationFragment.
                val passwordWidget = second as PasswordWidget?
                val input = first as TextInput?
                input?.setText(password)
                if (passwordWidget != null) {
                    passwordWidget.update((third as MigrationFragment).viewModel.login, password)
                    passwordWidget.invalidate()
                }
                return done
            }

        }
    }

}
