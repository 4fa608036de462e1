/*
 * Stays suspended for as long as the dialog is bound, collecting four flows of the KeysFragment's
 * view model and writing each into its view. invoke builds a fresh instance through create and
 * starts it. invokeSuspend runs bind on the first call and returns COROUTINE_SUSPENDED while bind
 * is suspended. The four collectors share one coroutineScope, so cancelling the caller ends all of
 * them together.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment
import net.syronix.metatrader5.ui.widgets.PasswordWidget

/**
 * Binds the certificate password dialog's views to its view model for as long as it runs: both
 * password fields, the strength indicator and the two error lines.
 */
class SetupCoroutine(
    @JvmField val fragment: KeysFragment,
    @JvmField val passwordInput: EditText,
    @JvmField val widget: PasswordWidget,
    @JvmField val passwordError: TextView,
    @JvmField val confirmInput: EditText,
    @JvmField val passwordMatchError: TextView,
    continuation: Continuation<*>?,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {
    // Set once the binding has started, so a resume finishes with Unit.
    @JvmField
    var started = false

    /**
     * The arguments reach create in swapped order: the continuation first, the scope second.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(continuation as Continuation<*>, scope) as SetupCoroutine).invokeSuspend(Result.success(Unit))

    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> =
        SetupCoroutine(fragment, passwordInput, widget, passwordError, confirmInput, passwordMatchError, continuation)

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // A failed Result goes through ResultChecks.failure and then throwOnFailure, before the
        // started flag is checked.
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        ResultChecks.throwOnFailure(result)
        if (started) {
            return Unit
        }
        started = true
        // bind is started undispatched with this object as its continuation. If it suspends, the
        // marker is passed up to the caller. When bind finishes, this method is resumed, and the
        // flag set above makes it return Unit.
        if (suspend { bind() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }

    private suspend fun bind() {
        val viewModel = fragment.getViewModel()
        // coroutineScope returns only after all four launched collectors have finished, so bind
        // stays suspended while any of them is still running.
        coroutineScope {
            // A field is rewritten only when its text differs, so typing does not loop back.
            launch {
                viewModel.keysState.collect { password ->
                    if (!TextUtils.equals(passwordInput.text, password)) {
                        passwordInput.setText(password)
                    }
                    // The strength widget is updated on every emission, even when the field
                    // already shows the text, and invalidate makes it redraw.
                    widget.setPassword(password)
                    widget.invalidate()
                }
            }
            launch {
                viewModel.secondText.collect { password ->
                    if (!TextUtils.equals(confirmInput.text, password)) {
                        confirmInput.setText(password)
                    }
                }
            }
            // Each error collector touches only its own line, so the two errors show and hide
            // independently.
            launch { viewModel.firstError.collect { showError(passwordError, it) } }
            launch { viewModel.secondError.collect { showError(passwordMatchError, it) } }
        }
    }

    /**
     * A null error hides the line.
     */
    private fun showError(view: TextView, error: ErrorMessage2?) {
        // resolve turns the error into text with the view's context. For a null error the text is
        // cleared as well as hidden.
        view.text = error?.resolve(view.context)
        view.visibility = if (error == null) View.GONE else View.VISIBLE
    }
}
