/*
 * One click listener serves several confirmation dialogs. kind picks the branch and decides how
 * owner and target are cast, so the constructor arguments must match the kind, or the cast throws
 * ClassCastException. In every branch owner is the screen and target is the item the dialog asked
 * about. Kinds with no case, 2 and 3 included, throw IllegalStateException on click.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import net.syronix.channels.ChatBannedUsersFragment;
import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;

/**
 * The positive button of a confirmation, picked by kind. Kind 0: the account shown in the account
 * details is deleted from the stored accounts and the details close. Kind 1: the user asked to
 * contact the broker about a forgotten password, and the broker's info page opens. Kind 4: a banned
 * chat user is unblocked. Kind 5: the permission picked for a chat member in the chat details.
 */
public final class DeleteListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public DeleteListener(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) owner;
                AccountEntity account = (AccountEntity) target;
                AccountsBase accounts = AccountsBase.getInstance();
                // The account is identified by its login and server hash together. The details
                // screen closes only when the delete succeeds. With no AccountsBase instance, or a
                // refused delete, the screen stays as it is.
                if (accounts != null && accounts.deleteAccount(account.login, account.serverHash)) {
                    NavHostFragment.findNavController(fragment).navigateUp();
                }
                return;
            }
            case 1: {
                AccountTypeFragment fragment = (AccountTypeFragment) owner;
                // The string in target is wrapped into nav args, whose arguments bundle goes to
                // the broker info destination; no navigation options are given.
                NavArgs args = new BundleDialogFragment((String) target);
                NavHostFragment.findNavController(fragment).navigate(R.id.nav_broker_info, (Bundle) args.arguments, null);
                return;
            }
            case 4: {
                // Unblocks the user the banned-users screen asked about (ViewActionHandler kind 16)
                // through the same ban command the chat properties use; a failure shows the
                // screen's error (TaggedCallback kind 17).
                ChatBannedUsersFragment fragment = (ChatBannedUsersFragment) owner;
                ChatUser user = (ChatUser) target;
                // The helper comes from the activity's generated component, so the fragment's
                // activity must be a GeneratedComponentManager. requireActivity throws
                // IllegalStateException if the fragment is not attached.
                AppComponent component = ((ActivityComponent) ((GeneratedComponentManager) fragment.requireActivity()).generatedComponent()).environment;
                // The outcome of the update reaches this TaggedCallback through dispatchResult.
                TaggedCallback callback = new TaggedCallback(fragment, (byte) 17);
                ((ChannelUserHelper) component.channelUserHelper.get()).sendUserUpdate(user, false, callback::dispatchResult);
                return;
            }
            case 5: {
                // The permission picked for a member of the chat shown in the details, as the
                // properties screen's ChatUserActionListener does: row 4 removes the member, rows
                // 0..3 give 7, 3, 1 and 0 (row 0 for admins only).
                ChatDetailsFragment fragment = (ChatDetailsFragment) owner;
                ChatUser user = (ChatUser) target;
                // The chat is looked up again by the view model's chatId rather than kept from
                // when the dialog opened.
                ChatManager manager = fragment.viewModel.manager;
                ChatDialog chatDialog = manager.engine.dialogById(fragment.viewModel.chatId);
                // A missing chat, or a which outside rows 0..4 such as a negative button constant,
                // returns before dismiss, so the dialog stays open.
                if (chatDialog == null || which < 0 || which > 4) {
                    return;
                }
                // Dismissing comes before the row checks. A non-admin who picks row 0 therefore
                // sees the dialog close while nothing is sent.
                dialog.dismiss();
                if (which == 4) {
                    manager.removeUserFromDialog(chatDialog, user);
                } else if (which != 0 || chatDialog.hasPermissionAdmin()) {
                    // which is known to be 0..3 here, so the nested choice always yields one of
                    // the four permission values.
                    manager.sendDialogAction(chatDialog, user, which == 0 ? 7 : which == 1 ? 3 : which == 2 ? 1 : 0);
                }
                return;
            }
            default:
                // Reached by every kind without a case, so a new kind needs its own branch above.
                throw new IllegalStateException("No confirmation of kind " + kind);
        }
    }
}
