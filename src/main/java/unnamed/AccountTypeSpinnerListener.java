/*
 * Handles spinner selections on the account type screen. Variant 0 maps the chosen position to the
 * client-login flag, and any other variant asks the fragment to refresh its server selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;

public final class AccountTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
   // 0 switches between client and regular login, anything else refreshes the selection
   public final byte variant;
   public final AccountTypeFragment fragment;

   public AccountTypeSpinnerListener(AccountTypeFragment fr, byte variant) {
      this.variant = variant;
      this.fragment = fr;
   }

   private final void ignore(AdapterView parent) {
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      AccountTypeFragment fragment = this.fragment;
      switch (this.variant) {
         // Position 1 means client login and any other position means regular login. The flag is
         // flipped and the login field rebuilt only when the choice differs from the stored flag,
         // so picking the same entry again does nothing.
         case 0: {
            boolean selectedClient;
            if (position == 1) {
               selectedClient = true;
            } else {
               selectedClient = false;
            }

            boolean clientLogin = selectedClient;
            if (selectedClient != fragment.clientLogin) {
               clientLogin = !fragment.clientLogin;
               fragment.clientLogin = clientLogin;
               fragment.updateLoginField();
            }

            return;
         }
         default:
            fragment.updateServerSelection();
            return;
      }
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      switch (this.variant) {
         case 0:
            break;
         default:
            this.fragment.updateServerSelection();
            break;
      }
   }
}
