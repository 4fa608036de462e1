/*
 * Shows the result of an account registration. The server name comes from the "SERVER" argument,
 * or else from the registration singleton. Every record the registration's loader emits is handed
 * to AddAccountViewModel through showResult. Two coroutines on the view's lifecycle scope collect
 * from the view model and drive showStatus and showError. Both of those write status text chosen
 * by the "DEMO" argument, and the done button closes the screen through the router.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.LazyThreadSafetyMode;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;

import unnamed.AccountRegistration;
import unnamed.Action;
import unnamed.AddAccountViewModel;
import unnamed.AllocationResultCoroutine;
import unnamed.ClassReferences;
import unnamed.CompletedState2;
import unnamed.DemoRequestState;
import unnamed.ErrorCodeMap;
import unnamed.CoroutineBuilders;
import unnamed.FragmentRouteResolver;
import unnamed.FragmentRouter;
import unnamed.Lazy2;
import unnamed.LazyValueSupplier;
import unnamed.LazyValues;
import unnamed.LazyViewModel;
import unnamed.ToolbarFragment;
import unnamed.UiTaskCoroutine;
import unnamed.ViewActionHandler;

/**
 * The end of an account registration: the login and passwords the server allocated (the
 * registration's loader holds them, null while none), shown through the view model's states
 * (AllocationResultCoroutine), which also logs in to the new account; the button closes the screen.
 */
public final class AllocationResultFragment extends ToolbarFragment {
    /**
     * The view fields are null before onViewCreated and whenever the layout lacks the id, so every
     * method tests statusView before writing to it.
     */
    public TextView loginView;
    public TextView passwordView;
    public TextView investorView;
    public TextView serverView;
    public TextView nameView;
    public TextView accountTypeView;
    public TextView statusView;
    /**
     * Resolves AddAccountViewModel on the first getValue only; all three suppliers read
     * storeOwner, a lazy that yields this fragment.
     */
    public final LazyViewModel viewModelLazy;

    public AllocationResultFragment() {
        super(0);
        // LazyThreadSafetyMode.NONE takes no lock, so this lazy must be read from one thread only.
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, (Action) () -> this);
        viewModelLazy = new LazyViewModel(ClassReferences.get(AddAccountViewModel.class),
                new LazyValueSupplier(storeOwner, (byte) 2),
                new FragmentRouteResolver(this, storeOwner, (byte) 1),
                new LazyValueSupplier(storeOwner, (byte) 3));
    }

    /**
     * The cast holds because the lazy was built for AddAccountViewModel.class.
     */
    public final AddAccountViewModel getViewModel() {
        return (AddAccountViewModel) viewModelLazy.getValue();
    }

    @Override
    public final String getScreenTag() {
        return "Allocation Result";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_allocation_result, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccountRegistration registration = AccountRegistration.getInstance();
        loginView = view.findViewById(R.id.login);
        passwordView = view.findViewById(R.id.password);
        investorView = view.findViewById(R.id.investor_password);
        serverView = view.findViewById(R.id.server);
        nameView = view.findViewById(R.id.name);
        accountTypeView = view.findViewById(R.id.comment);
        statusView = view.findViewById(R.id.status);
        Bundle args = getArguments();
        // A server passed in the arguments wins over the registration's selected one; with
        // neither, the server field keeps its layout text.
        ServerRecord server = args != null ? (ServerRecord) args.getParcelable("SERVER") : null;
        if (server == null)
            server = registration.selectedServer;
        if (serverView != null && server != null)
            serverView.setText(server.name);
        // The observer is bound to the view's lifecycle, so showResult is not called for a view
        // that is gone.
        registration.loader.observe(getViewLifecycleOwner(), record -> showResult((DemoResultRecord) record));
        Button done = view.findViewById(R.id.button_done);
        if (done != null)
            done.setOnClickListener(new ViewActionHandler(this, registration, (byte) 4));
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new UiTaskCoroutine(this, null, (byte) 2), 3);
        // the view model's one-shot events: the code of a failed allocation
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new AllocationResultCoroutine(this, null, (byte) 7), 3);
    }

    /**
     * Tells why the allocation failed: 1031 the confirmation codes were wrong, other codes the
     * request's return code message (a disabled demo reads as a disabled real account on the real
     * path), and codes without one that the account could not be opened.
     */
    public final void showError(int code) {
        if (statusView == null)
            return;
        Bundle args = getArguments();
        // Only an explicit false under "DEMO" selects the real/preliminary wording; no arguments,
        // or no key, means demo.
        boolean demo = args == null || args.getBoolean("DEMO", true);
        int message;
        // For example, code 1031 with "DEMO" false shows invalid_verify_preliminary.
        if (code == 1031) {
            message = demo ? R.string.invalid_verify_demo : R.string.invalid_verify_preliminary;
        } else {
            // A result of 0 means the code has no message of its own, and the generic
            // cannot-allocate text is used below.
            message = ErrorCodeMap.resolveStatus(code);
            // For example, a code resolving to ret_auth_demo_disabled with "DEMO" false is shown
            // as ret_auth_real_disabled.
            if (message == R.string.ret_auth_demo_disabled && !demo)
                message = R.string.ret_auth_real_disabled;
            if (message == 0)
                message = demo ? R.string.cant_alloc_demo : R.string.cant_alloc_preliminary;
        }
        statusView.setText(message);
    }

    /**
     * Hands the allocated account to the view model; a null record (allocation failed or not done
     * yet) clears the fields, and a failed allocation says so.
     */
    public final void showResult(DemoResultRecord record) {
        AccountRegistration registration = AccountRegistration.getInstance();
        // Every record, null included, reaches the view model before the status is touched.
        getViewModel().takeResult(registration, record);
        // Termination is reported only when a run had started (progress not 0) and has ended
        // (inProgress false) with no record; with progress 0 nothing has run and the text stays.
        if (record == null && !registration.inProgress && registration.progress != 0 && statusView != null)
            statusView.setText(R.string.allocation_terminated);
    }

    /**
     * The account is being allocated until the view model added it (Completed).
     */
    public final void showStatus(DemoRequestState state) {
        if (statusView == null)
            return;
        // Completed clears the text; other states write the allocating message only while the
        // registration runs, otherwise an earlier error stays visible.
        if (state instanceof CompletedState2) {
            statusView.setText("");
        } else if (AccountRegistration.getInstance().inProgress) {
            Bundle args = getArguments();
            boolean demo = args == null || args.getBoolean("DEMO", true);
            statusView.setText(demo ? R.string.allocating_demo_account : R.string.allocating_real_account);
        }
    }

    /**
     * Throws ClassCastException when viewModelFactory is not a FragmentRouter.
     */
    public final void close() {
        ((FragmentRouter) viewModelFactory).close(this);
    }
}
