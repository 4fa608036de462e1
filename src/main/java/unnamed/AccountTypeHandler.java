/*
 * Collects values from a coroutine flow on behalf of an account-type fragment, and its byte mode
 * decides how each value is read. In mode 0 a UI state refills the server adapter, refreshes the
 * server selection, updates the demo and real buttons with the loading flag and their visibility,
 * and sets the login and password errors. In mode 1 a string is shown in a dismissible dialog with
 * an OK button. In any other mode the value is a navigation action: broker info opens the
 * personal-data screen, and an accounts event goes back to the accounts list. Every branch returns
 * Unit, except an unrecognised action, which returns null.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.List;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeButton;
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AccountTypeHandler implements FlowCollector {
    public final byte mode;
    public final AccountTypeFragment fragment;

    public AccountTypeHandler(AccountTypeFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

   @Override
   public final Object emit(Object value, Continuation continuation) {
       byte mode = this.mode;
       Object unit = kotlin.Unit.INSTANCE;
       AccountTypeFragment fragment = this.fragment;

       switch (mode) {
           case 0:
               UiState state = (UiState) value;

               ArrayAdapter adapter = fragment.serversAdapter;
               // Each view field is checked before use, and a null one is passed to
               // Preconditions4.throwUninitialized with its property name; the following throw
               // null ends the method if that call returns.
               if (adapter == null) {
                   Preconditions4.throwUninitialized("adapterServers");
                   throw null;
               }

               // The adapter is cleared before addAll, so it holds only the servers of this state
               // and not those of earlier emissions.
               adapter.clear();
               adapter = fragment.serversAdapter;
               if (adapter == null) {
                   Preconditions4.throwUninitialized("adapterServers");
                   throw null;
               }

               List servers = state.servers;
               boolean loading = state.isLoading;

               adapter.addAll((Collection) servers);
               // Server selection is refreshed only after the new list is in the adapter, so it
               // sees the current servers.
               fragment.updateServerSelection();
               AccountTypeButton button = fragment.demoButton;
               if (button == null) {
                   Preconditions4.throwUninitialized("registerDemo");
                   throw null;
               }

               // Both buttons get the same loading flag from the state, each with its own
               // visibility flag.
               button.applyAccountType(AccountMode.DEMO, loading, state.showDemo);
               button = fragment.realButton;
               if (button == null) {
                   Preconditions4.throwUninitialized("registerReal");
                   throw null;
               }

               button.applyAccountType(AccountMode.REAL, loading, state.showReal);
               TextInput loginInput = fragment.loginInput;
               if (loginInput == null) {
                   Preconditions4.throwUninitialized("login");
                   throw null;
               }

               loginInput.setError(state.loginError);

               TextInput passwordInput = fragment.passwordInput;
               if (passwordInput == null) {
                   Preconditions4.throwUninitialized("password");
                   throw null;
               }

               passwordInput.setError(state.passwordError);
               return unit;
           case 1:
               String message = (String) value;

               // The dialog is built only while the fragment is added and still has a context,
               // because requireContext needs one.
               if (fragment.isAdded()) {
                   if (fragment.getContext() != null) {
                       try {
                           final DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                           final AlertDialogParams params = (AlertDialogParams) builder.params;

                           params.message = message;
                           builder.setPositiveButtonRes(R.string.ok, new ClickListener2((byte) 2));
                           params.cancelable = true;
                           builder.show();
                       } catch (Exception e) {
                       }
                   }
               }
               return unit;
           default:
               DataBase action = (DataBase) value;
               if (action instanceof BrokerInfo2) {
                   BrokerInfo2 info = (BrokerInfo2) action;
                   // The broker name, its servers and the demo flag are packed into
                   // BundleDialogFragment, and its arguments become the bundle for the
                   // personal-data destination.
                   NavArgs bundleSource = new BundleDialogFragment(info.brokerName, info.servers, info.isDemo);
                   NavControllerLocator.findNavController(fragment).navigate(R.id.nav_account_personal_data, (Bundle) bundleSource.arguments, null);
               } else {
                   if (action instanceof AccountsEvent) {
                       // The flag picks the route back: when set, the fragment's view model
                       // factory is used as a FragmentRouter to go to the root; otherwise the nav
                       // controller navigates to nav_accounts directly.
                       if (DisplayUtils2.densityChecked) {
                           ((FragmentRouter) fragment.viewModelFactory).navigateToRoot(fragment);
                       } else {
                           // These options pop the back stack up to nav_accounts, including it,
                           // and leave all four animations at -1, so the screen is not stacked on
                           // an older copy of itself.
                           androidx.navigation.NavOptions options = new androidx.navigation.NavOptions(false, false, R.id.nav_accounts, true, false, -1, -1, -1, -1);
                           NavControllerLocator.findNavController(fragment).navigate(R.id.nav_accounts, null, options);
                       }

                       return unit;
                   }

                   // Any other action is logged, and the result becomes null in place of Unit.
                   Logger3.log();
                   unit = null;
               }

               return unit;
       }
   }
}
