/*
 * Provides the two-pane accounts screen for tablets. Its container comes from the accounts
 * navigation graph, with the accounts and account-details destinations. The fragment reports a
 * fixed instance UUID.
 */
package net.syronix.metatrader5.ui.accounts;

import java.util.UUID;

import net.syronix.metatrader5.R;

import unnamed.ModuleResult;
import unnamed.RequestFactory;
import unnamed.TwoPaneFragment;

public final class TabletAccountsFragment extends TwoPaneFragment {

	public TabletAccountsFragment() {
		super();
	}

	@Override
	public final RequestFactory createRouterContainer() {
		return new ModuleResult(R.navigation.accounts, R.id.nav_accounts, (byte) 2, R.id.nav_account_details);
	}

	@Override
	public final UUID getInstanceId() {
		// A constant string gives every instance and every run the same id.
		return UUID.fromString("03C398C1-BF76-427E-B93D-6BB1534898A7");
	}
}
