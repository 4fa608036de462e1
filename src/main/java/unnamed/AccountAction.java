/*
 * Runs one of three account actions, chosen by the kind byte fixed at construction. Kind 0 selects
 * the account on the fragment. Kind 1 opens an info dialog that carries the login and server hash.
 * Any other kind launches a coroutine in the fragment's view model scope with the login, hash and
 * server. invoke always returns Unit, so the object works as a callback that yields no result.
 */
package unnamed;

import android.os.Bundle;

import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import kotlin.Unit;

public final class AccountAction implements Action {
   public final byte action;
   public final AccountsFragment fragment;
   public final AccountRecord record;

   @Override
   public final Object invoke() {
      byte action = this.action;
      Object result = Unit.INSTANCE;
      AccountRecord record = this.record;
      AccountsFragment fragment = this.fragment;
      long login;
      byte[] serverHash;
      switch (action) {
         case 0:
            login = record.login;
            serverHash = record.serverHash;
            // getClass throws NullPointerException when the hash is null, so a record without a
            // hash fails here before selectAccount runs.
            serverHash.getClass();
            fragment.selectAccount(login, serverHash);
            break;
         case 1:
            // The login and hash go into fragment arguments, which Android keeps when it recreates
            // the dialog.
            Bundle bundle = new Bundle();
            bundle.putLong("LOGIN", record.login);
            bundle.putByteArray("SERVER_HASH", record.serverHash);
            AccountInfoDialog dialog = new AccountInfoDialog();
            dialog.setArguments(bundle);
            dialog.show(fragment.getParentFragmentManager(), "account_info");
            break;

         default:
            AccountManager2 viewModel = fragment.getViewModel();
            login = record.login;
            serverHash = record.serverHash;
            // These getClass calls null-check the hash and the server before the coroutine is
            // built.
            serverHash.getClass();
            String server = record.server;
            server.getClass();
            CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel), null, null,
                    new PageFetchCoroutine(viewModel, login, serverHash, server, null, (byte) 2), 3);
      }
      return result;
   }


   public AccountAction(AccountsFragment fragment, AccountRecord record, byte kind) {
      this.action = kind;
      this.fragment = fragment;
      this.record = record;
   }
}
