/*
 * A sign-in screen for one broker, with login, login type, password and server fields plus buttons
 * for opening a demo or real account. The SessionViewModel is created lazily and holds the broker
 * query; onViewCreated stores the broker name in it and starts the query on the view model's own
 * scope. onViewCreated binds the views and listeners and starts three tasks on the view lifecycle.
 * updateServerSelection and updateLoginField keep the login type consistent with what the selected
 * server allows. The view model's listener is subscribed to one Publisher topic only between
 * onStart and onStop.
 */
package net.syronix.metatrader5.ui.accounts.fragments.account;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.ui.Publisher;

import unnamed.SessionViewModel;
import unnamed.BundleDialogFragment;
import unnamed.ToolbarFragment;
import unnamed.BrokerQueryTask;
import unnamed.BrokerForgotPasswordListener;
import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.CoroutineBuilders;
import unnamed.FragmentRouteResolver;
import unnamed.FragmentTask;
import unnamed.HintArrayAdapter;
import unnamed.ClearFieldErrorAction;
import kotlin.LazyThreadSafetyMode;
import unnamed.LazyValueSupplier;
import unnamed.LazyValue;
import unnamed.LazyValues;
import unnamed.LazyViewModel;
import unnamed.ClickDispatcher2;
import unnamed.LoginTypeAdapter;
import unnamed.OwnerProducer;
import unnamed.AccountTypeSpinnerListener;
import kotlin.text.StringsKt;
import unnamed.TextInputs;
import unnamed.ViewModelScopes;
import androidx.lifecycle.LifecycleOwnerKt;

/*
    Register account or login
*/
public final class AccountTypeFragment
        extends ToolbarFragment {

    public TextInput loginInput;
    public Spinner loginTypeSpinner;
    public LoginTypeAdapter loginTypeAdapter;
    public Spinner serversSpinner;
    public HintArrayAdapter serversAdapter;
    public TextInput passwordInput;
    public MaterialCheckedView savePasswordCheck;
    /**
     * When true, the login is a client login that must start with "cl" and takes free text. When
     * false, it is a numeric account number.
     */
    public boolean clientLogin;
    /**
     * Dismissed in onStop, so a dialog is not left showing after the fragment stops.
     */
    public AlertDialog loadingDialog;
    public AccountTypeButton demoButton;
    public AccountTypeButton realButton;
    public final LazyViewModel viewModel;

    /**
     * The view model is not built here; the LazyViewModel only gets producers, and they run on the
     * first getViewModel call. LazyThreadSafetyMode.NONE means the lazy value has no locking, so
     * the first access must come from one thread.
     */
    public AccountTypeFragment() {
        super();
        final OwnerProducer ownerProducer = new OwnerProducer(this, (byte) 2);
        final OwnerProducer storeOwnerProducer = new OwnerProducer(ownerProducer, (byte) 3);
        final LazyValue storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        final ClassReference viewModelClass = ClassReferences.get(SessionViewModel.class);
        final LazyValueSupplier storeProducer = new LazyValueSupplier(storeOwner, (byte) 4);
        final LazyValueSupplier extrasProducer = new LazyValueSupplier(storeOwner, (byte) 5);
        final FragmentRouteResolver factoryProducer = new FragmentRouteResolver(this, storeOwner, (byte) 0);
        viewModel = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final SessionViewModel getViewModel() {
        return (SessionViewModel) viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_register_demo_or_real, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final Bundle arguments = this.getArguments();
        // The broker name is optional; without it the toolbar keeps its current title, but the
        // subtitle is always cleared.
        final String brokerName = arguments != null ? arguments.getString("BROKER_NAME") : null;
        if (brokerName != null) {
            setTitle2(brokerName);
        }
        setSubtitle(null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Subscribes the view model's listener rather than the fragment, so events reach state
        // that outlives the view. onStop removes the same listener.
        Publisher.subscribe(
                48,
                getViewModel().listener
        );
    }

    @Override
    public final void onStop() {
        super.onStop();
        Publisher.unsubscribe(
                48,
                getViewModel().listener
        );
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up and wired only when getView() exists. The tasks launched below run
        // either way.
        if (getView() != null) {
            // One wrapper around the arguments is shared by the demo, real and forgot-password
            // listeners, which differ only by their byte code.
            final BundleDialogFragment argsWrapper = new BundleDialogFragment(getArguments());
            {
                final View child = getView().findViewById(R.id.login);
                child.getClass();
                loginInput = (TextInput) child;
                TextInputs.attachWatcher(
                        loginInput,
                        new ClearFieldErrorAction(this, (byte) 0)
                );
            }

            {
                final View child = getView().findViewById(R.id.login_type);
                child.getClass();
                loginTypeSpinner = (Spinner) child;

                loginTypeAdapter = new LoginTypeAdapter(requireContext());
                // Order matters: position 0 is the account login and position 1 the client login,
                // as updateServerSelection relies on when it calls setSelection.
                loginTypeAdapter.addAll(
                        getString(R.string.login_type_account),
                        getString(R.string.login_type_client)
                );
                loginTypeAdapter.setDropDownViewResource(R.layout.record_dropdown);
                loginTypeAdapter.setHint(R.string.type);
                loginTypeSpinner.setAdapter(loginTypeAdapter);
                loginTypeSpinner.setOnItemSelectedListener(new AccountTypeSpinnerListener(this, (byte) 0));
            }

            {
                final View child = getView().findViewById(R.id.password);
                child.getClass();
                passwordInput = (TextInput) child;
                TextInputs.attachWatcher(
                        passwordInput,
                        new ClearFieldErrorAction(this, (byte) 1)
                );
            }

            {
                final View child = getView().findViewById(R.id.register_demo);
                child.getClass();
                demoButton = (AccountTypeButton) child;
                demoButton.setOnClickListener(new BrokerForgotPasswordListener(this, argsWrapper, (byte) 0));
            }

            {
                final View child = getView().findViewById(R.id.register_real);
                child.getClass();
                realButton = (AccountTypeButton) child;
                realButton.setOnClickListener(new BrokerForgotPasswordListener(this, argsWrapper, (byte) 1));
            }

            {
                final View child = getView().findViewById(R.id.save_password);
                child.getClass();
                savePasswordCheck = (MaterialCheckedView) child;
            }

            {
                final View child = getView().findViewById(R.id.forgot_password);
                child.getClass();
                final TextView forgotPasswordButton = (TextView) child;
                forgotPasswordButton.setOnClickListener(new BrokerForgotPasswordListener(this, argsWrapper, (byte) 2));
            }

            {
                final View child = getView().findViewById(R.id.server);
                child.getClass();
                serversSpinner = (Spinner) child;

                serversAdapter = new HintArrayAdapter(requireContext(), R.layout.record_register_spinner, R.id.param_title);
                serversAdapter.setDropDownViewResource(R.layout.record_dropdown);
                serversAdapter.setHint(R.string.server);
                serversSpinner.setAdapter(serversAdapter);
                serversSpinner.setOnItemSelectedListener(new AccountTypeSpinnerListener(this, (byte) 1));
            }

            {
                final View child = getView().findViewById(R.id.login_button);
                child.getClass();
                final Button button = (Button) child;
                button.setOnClickListener(new ClickDispatcher2(this, (byte) 0));
            }
        }

        // These three tasks run on the view's lifecycle scope, so they are cancelled when the view
        // is destroyed and started again if the view is recreated.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new FragmentTask(this, null, (byte) 1), 3);
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new FragmentTask(this, null, (byte) 3), 3);
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new FragmentTask(this, null, (byte) 5), 3);
        final SessionViewModel model = getViewModel();
        final Bundle args = getArguments();
        final String brokerName = (args == null ? new Bundle() : args).getString("BROKER_NAME");
        // query is set before the task starts, with "" standing in when no broker name was passed.
        model.query = brokerName == null ? "" : brokerName;
        // This task runs on the view model's scope, not the view's, so it keeps running across
        // view recreation until the view model is cleared.
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(model), null, null, new BrokerQueryTask(brokerName, model, null, (byte) 0), 3);
    }

    @Override
    public final String getScreenTag() {
        return "account_type";
    }

    /**
     * Rewrites the login text to match clientLogin, so it must be called after that flag changes.
     * In client mode "12345" becomes "cl12345" and an empty field becomes "cl". "CL12" is kept as
     * is, because the prefix check ignores case. The prefix is then fixed so it cannot be erased.
     */
    public final void updateLoginField() {
        final String loginString = loginInput.getText().toString();
        if (clientLogin) {
            loginInput.setLeftHint(getString(R.string.login_type_client));
            loginInput.setInputType(InputType.TYPE_CLASS_TEXT);
            if (loginString.length() == 0) {
                loginInput.setText("cl");
            } else if (!StringsKt.startsWith(loginString, "cl", true)) {
                loginInput.setText("cl" + loginString);
            }
            TextInputs.setFixedPrefix(loginInput, "cl");
        } else {
            loginInput.setLeftHint(getString(R.string.login));
            // The input type is switched before the prefix is removed, so the remaining text is
            // digits. "cl12345" becomes "12345".
            loginInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            TextInputs.setFixedPrefix(loginInput, null);
            // Text without the prefix is left unchanged and the method returns.
            if (!StringsKt.startsWith(loginString, "cl", true)) {
                return;
            }

            loginInput.setText(loginString.substring(2));
        }
    }

    /**
     * Client login is allowed only when the selected item is a ServerRecord whose build
     * AccountsBase accepts; a hint row or empty spinner counts as not allowed. If it is not
     * allowed while client login is on, the login is switched back to account mode and the field
     * is rewritten.
     */
    public final void updateServerSelection() {
        boolean authV2Allowed = true;
        final Object server = serversSpinner.getSelectedItem();
        final ServerRecord selectedServer = server instanceof ServerRecord ? (ServerRecord) server : null;
        if (selectedServer == null || !AccountsBase.getInstance().authV2Allowed(selectedServer.build)) {
            authV2Allowed = false;
        }
        if (!authV2Allowed && clientLogin) {
            clientLogin = false;
            updateLoginField();
        }
        loginTypeSpinner.setEnabled(authV2Allowed);
        // The adapter is redrawn only when its flag actually flips, which avoids a refresh on
        // every server change.
        if (loginTypeAdapter.enabled != authV2Allowed) {
            loginTypeAdapter.enabled = authV2Allowed;
            loginTypeAdapter.notifyDataSetChanged();
        }
        // Keeps the spinner showing the current mode: 1 for client, 0 for account.
        loginTypeSpinner.setSelection(clientLogin ? 1 : 0);
    }
}
