/*
 * Handles values collected from flows on behalf of AccountsFragment, with the kind byte given at
 * construction choosing what each value means. Kind 0 takes a list of accounts, hands it to the
 * fragment's adapter and switches between the list and an empty-data stub. Kind 1 takes a Command
 * and either opens a URL in the fragment's activity or hands an action to the fragment. Any other
 * kind takes an AccountEvent, which can raise a yes/no prompt for deleting an account or client,
 * refresh the options menu, or ask the controller to update. The fragment's adapter, stub and view
 * flipper must be set before a list arrives.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.app.Activity;
import android.widget.ViewAnimator;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.syronix.common.ui.EmptyDataStub;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import kotlinx.coroutines.flow.FlowCollector;

public final class AccountsCallback implements FlowCollector {
    /**
     * Fragment whose views, view model and activity every branch works through.
     */
    public final AccountsFragment fragment;
    /**
     * Selects the branch in emit: 0 for account lists, 1 for commands, and any other value for
     * account events.
     */
    public final byte kind;

    public AccountsCallback(AccountsFragment accountsFragment, byte kind) {
        this.kind = kind;
        this.fragment = accountsFragment;
    }

    @Override // unnamed.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                // A null list is ignored: nothing on screen changes and Unit is still returned.
                if (list != null) {
                    BaseListAdapter baseListAdapter = this.fragment.accountsAdapter;
                    if (baseListAdapter == null) {
                        // A null adapter calls Preconditions4.throwUninitialized, and the
                        // following throw null stops the method with a NullPointerException, so
                        // setItems never runs on a null adapter.
                        Preconditions4.throwUninitialized("accountsAdapter");
                        throw null;
                    }
                    baseListAdapter.setItems(list);
                    // Content counts as present when the list has items or the view model's
                    // activeLogin is non-zero. For example, an empty list with activeLogin 0 gives
                    // false and shows the stub, while an empty list with activeLogin 5 still gives
                    // true and hides it.
                    boolean hasContent = (((Collection) list).isEmpty() && this.fragment.getViewModel().activeLogin == 0) ? false : true;
                    if (hasContent) {
                        EmptyDataStub emptyDataStub = this.fragment.emptyDataStub;
                        if (emptyDataStub == null) {
                            Preconditions4.throwUninitialized("emptyDataStub");
                            throw null;
                        }
                        emptyDataStub.hide();
                    } else {
                        EmptyDataStub emptyDataStub2 = this.fragment.emptyDataStub;
                        if (emptyDataStub2 == null) {
                            Preconditions4.throwUninitialized("emptyDataStub");
                            throw null;
                        }
                        emptyDataStub2.show(MainTab.ACCOUNTS);
                    }
                    ViewAnimator viewAnimator = this.fragment.viewFlipper;
                    if (viewAnimator == null) {
                        Preconditions4.throwUninitialized("viewFlipper");
                        throw null;
                    }
                    // Child 0 is shown when there is content and child 1 otherwise, so the
                    // flipper's children must be in that order.
                    viewAnimator.setDisplayedChild(hasContent ? 0 : 1);
                }
                return Unit.INSTANCE;
            case 1:
                Command command = (Command) obj;
                // Command types other than these two are ignored.
                if (command instanceof OpenUrlCommand) {
                    String url = ((OpenUrlCommand) command).url;
                    if (url != null) {
                        // requireActivity throws if the fragment has no activity, so this path
                        // expects an attached fragment.
                        KeyboardUtils.openUrl(this.fragment.requireActivity(), url);
                    }
                } else if (command instanceof ActionCommand) {
                    this.fragment.runAction(((ActionCommand) command).action);
                }
                return Unit.INSTANCE;
            default:
                // Events are tested in the order DeleteAccountArgs, DeleteClientAccountRequest,
                // CloseRequest, AccountDeleted, and the first match wins.
                AccountEvent accountEvent = (AccountEvent) obj;
                if (accountEvent instanceof DeleteAccountArgs) {
                    DeleteAccountArgs deleteAccountArgs = (DeleteAccountArgs) accountEvent;
                    // Login, server hash and server name are captured for the
                    // DeleteAccountCallback that is attached to the yes choice.
                    final long login = deleteAccountArgs.login;
                    final byte[] token = deleteAccountArgs.serverHash;
                    final String name = deleteAccountArgs.serverName;
                    final AccountsFragment accountsFragment = this.fragment;
                    Activity activity = accountsFragment.getActivity();
                    // Without an activity, no prompt is built and the event has no effect.
                    if (activity != null) {
                        sr2 materialAlertDialogBuilder = new sr2(activity);
                        materialAlertDialogBuilder.w(R.string.delete_account_title);
                        String accountTemplate = accountsFragment.getString(R.string.delete_account_message);
                        // Calling getClass on the template makes a null string fail here, before
                        // it reaches format.
                        accountTemplate.getClass();
                        // The login is the only format argument, so login 12345 fills the
                        // template's placeholder with 12345.
                        String accountMessage = String.format(accountTemplate, Arrays.copyOf(new Object[]{Long.valueOf(login)}, 1));
                        AlertDialogParams alertDialogParams = (AlertDialogParams) materialAlertDialogBuilder.b;
                        alertDialogParams.message = accountMessage;
                        // DeleteAccountCallback gets kind 1 here and 0 in the client branch, and
                        // ClickListener2 gets 7 here and 6 there.
                        materialAlertDialogBuilder.t(R.string.yes, new DeleteAccountCallback(accountsFragment, login, token, name, (byte) 1));
                        materialAlertDialogBuilder.q(R.string.no, new ClickListener2((byte) 7));
                        // The final builder call is skipped when the activity is already
                        // finishing.
                        if (!activity.isFinishing()) {
                            materialAlertDialogBuilder.l();
                        }
                    }
                } else if (accountEvent instanceof DeleteClientAccountRequest) {
                    DeleteClientAccountRequest deleteClientAccountRequest = (DeleteClientAccountRequest) accountEvent;
                    final long clientLogin = deleteClientAccountRequest.clientLogin;
                    final byte[] clientToken = deleteClientAccountRequest.serverHash;
                    final String clientName = deleteClientAccountRequest.serverName;
                    final AccountsFragment accountsFragment2 = this.fragment;
                    Activity clientActivity = accountsFragment2.getActivity();
                    if (clientActivity != null) {
                        sr2 materialAlertDialogBuilder2 = new sr2(clientActivity);
                        materialAlertDialogBuilder2.w(R.string.delete_client);
                        String clientTemplate = accountsFragment2.getString(R.string.delete_client_message);
                        clientTemplate.getClass();
                        // The client login is prefixed with "cl", so a client login of 42 appears
                        // as cl42.
                        String clientMessage = String.format(clientTemplate, Arrays.copyOf(new Object[]{"cl" + clientLogin}, 1));
                        AlertDialogParams alertDialogParams2 = (AlertDialogParams) materialAlertDialogBuilder2.b;
                        alertDialogParams2.message = clientMessage;
                        materialAlertDialogBuilder2.t(R.string.yes, new DeleteAccountCallback(accountsFragment2, clientLogin, clientToken, clientName, (byte) 0));
                        materialAlertDialogBuilder2.q(R.string.no, new ClickListener2((byte) 6));
                        if (!clientActivity.isFinishing()) {
                            materialAlertDialogBuilder2.l();
                        }
                    }
                } else if (accountEvent instanceof CloseRequest) {
                    this.fragment.updateOptionsMenu();
                } else if (accountEvent instanceof AccountDeleted) {
                    this.fragment.getController().update();
                } else {
                    // An unrecognized event is logged and returns null instead of Unit.INSTANCE.
                    Logger3.unexpectedEvent();
                    return null;
                }
                return Unit.INSTANCE;
        }
    }
}
