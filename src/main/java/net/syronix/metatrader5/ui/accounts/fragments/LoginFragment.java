/*
 * A sign-in form for one account on one server, driven by the TerminalAccountManager view model.
 * onViewCreated binds the views, shows the server and any login passed in the arguments, wires the
 * button and starts collecting the view model. The busy flag gates every input through
 * updateControls, showError turns failures into toasts, and onLoginCompleted pops the form off the
 * navigation stack. serversListener is registered with Publisher under two ids only between
 * onStart and onStop.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.ui.Publisher;

import unnamed.ActionClickListener4;
import unnamed.CallbackDispatcher;
import unnamed.LoginSuspend;
import unnamed.TerminalAccountManager;
import unnamed.ToolbarFragment;

/**
 * The login form of one account on one server: login, password (kept when "save password" is
 * checked), the certificate password and the additional field; the view model signs in and its
 * callbacks come back here as errors or as the completed login.
 */
public class LoginFragment extends ToolbarFragment {
    // the login view model: state, events and the account loading
    public TerminalAccountManager viewModel;
    // server list changes refresh the server shown
    public final CallbackDispatcher serversListener = new CallbackDispatcher(this, (byte) 7);
    /**
     * Null until showServer receives a record; a later record replaces it.
     */
    public String serverName;
    public byte[] certificateData;
    public boolean prefixedLogin;
    /**
     * Only updateControls reads it here, so whoever changes it has to call updateControls for the
     * form to follow.
     */
    public boolean busy;
    public TextView serverView;
    public TextView statusView;
    public View progressView;
    public TextInput loginInput;
    public TextInput passwordInput;
    public TextInput certificatePasswordInput;
    public TextInput additionalInput;
    public MaterialCheckedView savePasswordView;
    public Button loginButton;

    public LoginFragment() {
        super(0);
    }

    @Override
    public String getScreenTag() {
        return "Login";
    }

    /**
     * Created on first use and cached; ViewModelProvider scoped to this fragment hands back the
     * same instance, which outlives configuration changes.
     */
    public final TerminalAccountManager getViewModel() {
        if (viewModel == null)
            viewModel = new ViewModelProvider(this).get(TerminalAccountManager.class);
        return viewModel;
    }

    /**
     * The view's lifecycle, not the fragment's; getViewLifecycleOwner throws while no view exists,
     * so call this only between onCreateView and onDestroyView.
     */
    public final Lifecycle viewLifecycle() {
        return getViewLifecycleOwner().getLifecycle();
    }

    public final void showError(int resId) {
        showToastResource(resId);
    }

    /**
     * A null message shows nothing.
     */
    public final void showError(String message) {
        if (message != null)
            showToast(message);
    }

    /**
     * Shows the server the account logs in to; its name is kept for later refreshes.
     */
    public final void showServer(ServerRecord record) {
        // A null record keeps whatever server was shown before.
        if (record == null)
            return;
        serverName = record.name;
        // the server's hash is the key the login connects with (AccountRecordLoader)
        certificateData = record.hash;
        // With a company the view shows two lines, e.g. company "Broker" and name "Live" give
        // "Broker\nLive"; without one, only the name.
        if (serverView != null)
            serverView.setText(record.company != null ? record.company + "\n" + record.name : record.name);
    }

    /**
     * The inputs and the button are enabled only while no login runs.
     */
    public final void updateControls() {
        // Every view is null-checked, so this does nothing harmful before onViewCreated has bound
        // the views.
        boolean enabled = !busy;
        if (loginInput != null)
            loginInput.setEnabled(enabled);
        if (passwordInput != null)
            passwordInput.setEnabled(enabled);
        if (certificatePasswordInput != null)
            certificatePasswordInput.setEnabled(enabled);
        if (additionalInput != null)
            additionalInput.setEnabled(enabled);
        if (savePasswordView != null)
            savePasswordView.setEnabled(enabled);
        if (loginButton != null)
            loginButton.setEnabled(enabled);
    }

    /**
     * The account is connected: the form closes.
     */
    public final void onLoginCompleted() {
        // Pops this form off the navigation back stack, back to the screen that opened it.
        NavHostFragment.findNavController(this).popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        serverView = view.findViewById(R.id.server);
        statusView = view.findViewById(R.id.status);
        progressView = view.findViewById(R.id.progress);
        loginInput = view.findViewById(R.id.login);
        passwordInput = view.findViewById(R.id.password);
        certificatePasswordInput = view.findViewById(R.id.password_certificate);
        additionalInput = view.findViewById(R.id.additional);
        savePasswordView = view.findViewById(R.id.save_password);
        loginButton = view.findViewById(R.id.login_button);

        Bundle args = getArguments();
        if (args != null) {
            // A missing "label" parcelable gives null, which showServer ignores.
            showServer((ServerRecord) args.getParcelable("label"));
            long login = args.getLong("login", 0);
            // The login is prefilled only on a fresh view, so after a restore the input keeps what
            // the user had typed; zero, the default for a missing key, fills nothing.
            if (login > 0 && loginInput != null && savedInstanceState == null)
                loginInput.getValueEdit().setText(String.valueOf(login));
        }
        if (loginButton != null)
            loginButton.setOnClickListener(new ActionClickListener4(this, (byte) 1));
        // Sets the enabled state from busy before any event arrives; the collection launched next
        // lives in the view's lifecycle scope, so it is cancelled with the view and launched again
        // for each new view.
        updateControls();
        // view model events and state are collected while the view is started
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginSuspend(this, null, (byte) 2));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop under the same two ids, so the listener is not
        // left subscribed once the screen stops.
        Publisher.subscribe(44, serversListener);
        Publisher.subscribe(1026, serversListener);
    }

    @Override
    public void onStop() {
        Publisher.unsubscribe(44, serversListener);
        Publisher.unsubscribe(1026, serversListener);
        super.onStop();
    }
}
