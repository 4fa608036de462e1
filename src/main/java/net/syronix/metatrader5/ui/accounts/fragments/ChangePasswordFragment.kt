/*
 * Changes a password of the kind given by the "password_type" argument. Each of the three inputs
 * copies its text into a ChangePasswordViewModel state through StateWatcher. The done button shows
 * a blocking progress dialog and then dispatches the click. While the view is at least STARTED,
 * child coroutines bind view model data back onto the fields and the password widget, and the view
 * model's events go to UiEventDispatcher. The progress dialog is removed by showError or when the
 * view is destroyed.
 */
package net.syronix.metatrader5.ui.accounts.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.launch

import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.widgets.PasswordWidget

import unnamed.ChangePasswordSuspendLambda
import unnamed.ChangePasswordViewModel
import unnamed.ClickDispatcher2
import unnamed.CoroutineBlock
import unnamed.FragmentHolder
import unnamed.ToolbarFragment
import unnamed.UiEventDispatcher
import unnamed.VersionState

/**
 * Changes the password of the connected account: the current password, the new one (its strength
 * shown by the password widget) and its confirmation; the view model answers with a PasswordResult.
 */
class ChangePasswordFragment : ToolbarFragment(0) {

    /**
     * Set from viewModelFactory in injectDependencies; null before that.
     */
    @JvmField
    var router: FragmentHolder? = null

    @JvmField
    var progressDialog: AlertDialog? = null

    private var model: ChangePasswordViewModel? = null

    /**
     * Created on first access and cached; ViewModelProvider returns the same instance for this
     * fragment's store on later lookups.
     */
    val viewModel: ChangePasswordViewModel
        get() {
            val current = model
            if (current != null) return current
            val created = androidx.lifecycle.ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
            model = created
            return created
        }

    override fun getScreenTag(): String = "Change Password"

    override fun injectDependencies() {
        super.injectDependencies()
        router = viewModelFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_change_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleResource(R.string.otp_change_password)
        val current: TextInput? = view.findViewById(R.id.password)
        val password: TextInput? = view.findViewById(R.id.password_edit)
        val confirm: TextInput? = view.findViewById(R.id.password_confirm)
        val widget: PasswordWidget? = view.findViewById(R.id.password_indicator)
        val vm = viewModel
        // Without the argument, the view model's current value is kept, so a type set earlier on
        // the same view model survives a recreated view.
        vm.passwordType = arguments?.getInt("password_type", vm.passwordType) ?: vm.passwordType
        current?.addTextWatcher(StateWatcher(vm.currentPasswordState))
        password?.addTextWatcher(StateWatcher(vm.passwordState))
        confirm?.addTextWatcher(StateWatcher(vm.confirmPasswordState))
        val change: Button? = view.findViewById(R.id.button_done)
        val changeClick = ClickDispatcher2(this, 13.toByte())
        change?.setOnClickListener { v ->
            showProgress()
            changeClick.onClick(v)
        }
        val events = UiEventDispatcher(target = this, kind = 6)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels this block when the view stops and runs it again on the
            // next start, relaunching every child coroutine.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (password != null)
                    launch { CoroutineBlock(8.toByte(), this@ChangePasswordFragment, password, widget).run(null) }
                // the typed values and the errors found on the button, each on its field
                if (current != null) {
                    launch { ChangePasswordSuspendLambda(this@ChangePasswordFragment, current, 0.toByte()).invokeSuspend() }
                    launch { ChangePasswordSuspendLambda(this@ChangePasswordFragment, current, 1.toByte()).invokeSuspend() }
                }
                if (password != null)
                    launch { ChangePasswordSuspendLambda(this@ChangePasswordFragment, password, 2.toByte()).invokeSuspend() }
                if (confirm != null) {
                    launch { ChangePasswordSuspendLambda(this@ChangePasswordFragment, confirm, 3.toByte()).invokeSuspend() }
                    launch { ChangePasswordSuspendLambda(this@ChangePasswordFragment, confirm, 4.toByte()).invokeSuspend() }
                }
                // collect suspends until the block is cancelled, so it must come last; the
                // children launched above run alongside it.
                vm.events.collect(events)
            }
        }
    }

    override fun onDestroyView() {
        // Dismissed before the view goes, so the dialog does not outlive it.
        hideProgress()
        super.onDestroyView()
    }

    fun showProgress() {
        if (progressDialog?.isShowing == true) return
        val dialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.action_progress_bar)
            .setCancelable(false)
            .create()
        progressDialog = dialog
        dialog.show()
    }

    /**
     * Safe to call with no dialog; the field is always null afterwards, which lets showProgress
     * build a new one.
     */
    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * The change failed before the server answered (e.g. a wrong current password).
     */
    fun showError(message: Int) {
        // The progress dialog is removed first so the error dialog is not left behind it.
        hideProgress()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.otp_change_password)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Copies what the user types into one of the view model's states.
     */
    private class StateWatcher(private val state: VersionState) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is treated as empty text.
            val text = s?.toString() ?: ""
            // The state is written only when the text differs, so an unchanged text never sets the
            // same value again.
            if (state.value != text) state.setStateValue(text)
        }
    }
}
