/*
 * A form that moves a certificate's accounts to a new password: each of the three password fields
 * gets its own text watcher and the done button its own click listener, all bound to this fragment
 * and its AccountsMigrationParams view model. While the view is started, a coroutine block follows
 * the new password field together with the strength widget.
 */
package net.syronix.metatrader5.ui.accounts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.launch

import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.widgets.PasswordWidget

import unnamed.AccountsMigrationParams
import unnamed.ActionClickListener4
import unnamed.CoroutineBlock
import unnamed.PasswordInputListener
import unnamed.ToolbarFragment

/**
 * Moves the accounts of a certificate to a new password: the certificate's password, the new
 * password (its strength shown by the password widget) and its confirmation; the button starts the
 * migration in the view model.
 */
class MigrationFragment : ToolbarFragment(0) {

    /**
     * Backing field of viewModel; null until the getter first runs.
     */
    private var model: AccountsMigrationParams? = null

    /**
     * ViewModelProvider scoped to this fragment returns the same instance on every call, so the
     * cache only saves the lookup.
     */
    val viewModel: AccountsMigrationParams
        get() {
            val current = model
            if (current != null) return current
            val created = ViewModelProvider(this).get(AccountsMigrationParams::class.java)
            model = created
            return created
        }

    override fun getScreenTag(): String = "Accounts Migration"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_accounts_migration, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleResource(R.string.certificate_password_title)
        val certificate: TextInput? = view.findViewById(R.id.password_certificate)
        val password: TextInput? = view.findViewById(R.id.password_edit)
        val confirm: TextInput? = view.findViewById(R.id.password_confirm)
        val widget: PasswordWidget? = view.findViewById(R.id.password_indicator)
        // Each watcher gets this fragment and a distinct selector, 0, 1 and 2, so the three fields
        // are told apart.
        certificate?.addTextWatcher(PasswordInputListener(this, 0.toByte()))
        password?.addTextWatcher(PasswordInputListener(this, 1.toByte()))
        confirm?.addTextWatcher(PasswordInputListener(this, 2.toByte()))
        view.findViewById<Button>(R.id.button_done)?.setOnClickListener(ActionClickListener4(this, 7.toByte()))
        // Without a new password field nothing is collected; the widget may still be null and is
        // passed as it is.
        if (password != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The block is started each time the view reaches STARTED and cancelled when it
                // stops, so it does not run on a hidden screen.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    CoroutineBlock(26.toByte(), this@MigrationFragment, password, widget).run(null)
                }
            }
        }
    }
}
