/*
 * Opens the password change screen for a client whenever invoked, whatever the kind, with reset
 * mode off and client mode on, and returns Unit for the Kotlin function type.
 */
package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;

/**
 * An item of a client's action sheet in the accounts list that opens a screen (kind 0: the
 * client's password change, with the arguments the password screen takes).
 */
public final class FragmentAction implements Function0<Unit> {
    public final AccountsFragment fragment;
    public final byte kind;

    public FragmentAction(AccountsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // The fragment's viewModelFactory must be a FragmentRouter, or the cast before navigating
        // throws.
        Bundle args = new Bundle();
        args.putBoolean("is_reset_mode", false);
        args.putBoolean("is_client_mode", true);
        ((FragmentRouter) fragment.viewModelFactory).navigate(R.id.content, R.id.nav_change_password, args, null);
        return Unit.INSTANCE;
    }
}
