/*
 * Handles a click in one of three ways chosen by kind, always using the BROKER_NAME string from
 * the holder's arguments: kinds 0 and 1 start a BrokerLoader coroutine in the view model's scope,
 * passing true or false respectively, and any other kind shows a forgot-password dialog built from
 * that name.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;

public final class BrokerForgotPasswordListener implements View.OnClickListener {
  public final byte kind;
  public final AccountTypeFragment fragment;
  public final BundleDialogFragment holder;

  public BrokerForgotPasswordListener(AccountTypeFragment fragment,
      BundleDialogFragment holder, byte kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.holder = holder;
  }
  @Override
  public final void onClick(View view) {
    String description;
    byte b = this.kind;
    BundleDialogFragment holder = this.holder;
    AccountTypeFragment fragment = this.fragment;
    switch (b) {
      case 0:
        SessionViewModel viewModel = fragment.getViewModel();
        String brokerName = ((Bundle) holder.arguments).getString("BROKER_NAME");
        // Calling getClass() on the name throws NullPointerException when the arguments hold no
        // BROKER_NAME, so a missing key fails before any work starts.
        brokerName.getClass();
        CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel), null, null, new BrokerLoader(viewModel, brokerName, true, null), 3);
        break;
      case 1:
        SessionViewModel viewModel2 = fragment.getViewModel();
        String brokerName2 = ((Bundle) holder.arguments).getString("BROKER_NAME");
        brokerName2.getClass();
        CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel2), null, null, new BrokerLoader(viewModel2, brokerName2, false, null), 3);
        break;
      default:
        String brokerName3 = ((Bundle) holder.arguments).getString("BROKER_NAME");
        brokerName3.getClass();
        // A click on a fragment that is not added or has no view does nothing.
        if (fragment.isAdded() && fragment.getView() != null) {
          // Brokers for which the SyroNix-specific description is shown
          String[] syroNixNames = {"SyroNix Ltd.", "SyroNix Dev."};
          // An empty name gets the no-broker text, a listed name its own text, and any other name
          // is formatted into the broker template; an empty name therefore ends with only the skip
          // button.
          if (brokerName3.length() == 0) {
            description = fragment.getString(R.string.forgot_password_description_no_broker);
          } else if (ArrayUtils2.contains(syroNixNames, brokerName3)) {
            description = fragment.getString(R.string.forgot_password_description_broker_syronix);
          } else {
            description = fragment.formatString(new Object[]{brokerName3}, R.string.forgot_password_description_broker);
          }
          description.getClass();
          DialogBuilder dialogBuilder = new DialogBuilder(fragment.requireContext());
          dialogBuilder.setTitle(R.string.forgot_password);
          ((AlertDialogParams) dialogBuilder.params).message = description;
          dialogBuilder.setNegativeButton(R.string.skip, new ClickListener2((byte) 3));
          // Only a non-empty, unlisted name gets the contact button.
          if (brokerName3.length() > 0 && !ArrayUtils2.contains(syroNixNames, brokerName3)) {
            dialogBuilder.setPositiveButton(R.string.contact_broker, new DeleteListener(fragment, brokerName3, (byte) 1));
          }
          try {
            // If show throws, the exception is dropped and loadingDialog keeps its previous value.
            fragment.loadingDialog = dialogBuilder.show();
          } catch (Exception unused) {
          }
        }
        break;
    }
  }
}
