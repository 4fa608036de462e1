package net.syronix.metatrader5.ui.accounts.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;

import unnamed.AccountRegistration;
import unnamed.CoroutineBuilders;
import unnamed.FragmentRouter;
import unnamed.ToolbarFragment;
import unnamed.UiTaskCoroutine;
import unnamed.ViewActionHandler;

/**
 * The end of an account registration: the login and passwords the server allocated (the
 * registration's loader holds them, null while none); the button closes the screen.
 */
public final class AllocationResultFragment extends ToolbarFragment {
    public TextView loginView;
    public TextView passwordView;
    public TextView investorView;
    public TextView serverView;

    public AllocationResultFragment() {
        super(0);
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
        Bundle args = getArguments();
        ServerRecord server = args != null ? (ServerRecord) args.getParcelable("SERVER") : null;
        if (server == null)
            server = registration.selectedServer;
        if (serverView != null && server != null)
            serverView.setText(server.name);
        registration.loader.observe(getViewLifecycleOwner(), record -> showResult((DemoResultRecord) record));
        Button done = view.findViewById(R.id.button_done);
        if (done != null)
            done.setOnClickListener(new ViewActionHandler(this, registration, (byte) 4));
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new UiTaskCoroutine(this, null, (byte) 2), 3);
    }

    /**
     * Shows the allocated account; a null record (allocation failed or not done yet) clears the
     * fields.
     */
    public final void showResult(DemoResultRecord record) {
        if (loginView != null)
            loginView.setText(record != null ? String.valueOf(record.login) : "");
        if (passwordView != null)
            passwordView.setText(record != null ? record.masterPassword : "");
        if (investorView != null)
            investorView.setText(record != null ? record.investorPassword : "");
    }

    public final void close() {
        ((FragmentRouter) viewModelFactory).close(this);
    }
}
