/*
 * Reacts to results returned to the chat details screen, with the byte type choosing the branch.
 * Type 2 takes a role and opens the add-users sheet, giving it a type 0 handler for its own
 * results. Any other type takes a chat user and, if the current user may change that user's
 * rights, opens a single-choice dialog of roles plus removal whose pick goes to a DeleteListener.
 * onInit closes the host's dialog.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.syronix.channels.ChatUser;
import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.metatrader5.R;

public final class ChatPermissionHandler implements ActionCallback3 {
    public final byte type;
    public final ChatDetailsFragment host;

    public ChatPermissionHandler(ChatDetailsFragment chatDetailsFragment, byte b) {
        this.type = b;
        this.host = chatDetailsFragment;
    }

    @Override
    public final void onResult(Object obj) {
        byte b = this.type;
        ChatDetailsFragment chatDetailsFragment = this.host;
        switch (b) {
            case 2:
                ChatRole userItem = (ChatRole) obj;
                ChatAddUsersFragment chatAddUsersFragment = new ChatAddUsersFragment();
                chatAddUsersFragment.chatId = 0L;
                chatAddUsersFragment.role = userItem;
                // Type 0 sends whatever this nested handler later receives to the default branch,
                // which expects a ChatUser.
                chatAddUsersFragment.pendingUsers = new ChatPermissionHandler(chatDetailsFragment, (byte) 0);
                chatAddUsersFragment.show(chatDetailsFragment.getParentFragmentManager(), ChatAddUsersFragment.class.getSimpleName());
                return;
            default:
                ChatUser chatUser2 = (ChatUser) obj;
                ChatUserListHolder chatUserListHolder = chatDetailsFragment.viewModel;
                ChatManager chatManager = chatUserListHolder.manager;
                long j = chatDetailsFragment.viewModel.chatId;
                ChatDialog dialogById2 = chatManager.engine.dialogById(j);
                // Nothing happens when the chat is unknown, the current user lacks moderator
                // rights, or the chosen user is the current user.
                if (dialogById2 == null || !dialogById2.hasPermissionModerator() || chatUser2.id == chatManager.engine.currentUserId()) {
                    return;
                }
                // Only the low three bits of the first role entry are tested, and a user with bit
                // 4 or bit 2 set can be changed only by an admin of this chat. Example: role 3
                // gives 3, bit 2 is set, so a viewer without admin rights returns at the second
                // check.
                int i = chatUser2.roles[0] & 7;
                if ((i & 4) != 0 && !dialogById2.hasPermissionAdmin()) {
                    return;
                }
                if ((i & 2) != 0 && !dialogById2.hasPermissionAdmin()) {
                    return;
                }
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(chatDetailsFragment.getActivity());
                int i2 = chatUser2.roles[0];
                // Picks the preselected option: role 7 checks index 0 (admin), 3 checks 1
                // (moderator), 1 checks 2 (writer), and any other value checks 3 (reader); removal
                // at index 4 is never preselected.
                int i3 = 3;
                if (i2 != 1) {
                    if (i2 != 3) {
                        i3 = i2 != 7 ? 3 : 0;
                    } else {
                        i3 = 1;
                    }
                } else {
                    i3 = 2;
                }
                CharSequence[] strArr = {chatDetailsFragment.getString(R.string.chat_admin), chatDetailsFragment.getString(R.string.chat_moderator), chatDetailsFragment.getString(R.string.chat_writer), chatDetailsFragment.getString(R.string.chat_reader), chatDetailsFragment.getString(R.string.chat_remove_user)};
                materialAlertDialogBuilder.setTitle(R.string.chat_permission);
                // The chosen index goes with the user to a DeleteListener of type 5; cancel has no
                // listener and only closes the dialog.
                materialAlertDialogBuilder.setSingleChoiceItems(strArr, i3, new DeleteListener(chatDetailsFragment, chatUser2, (byte) 5));
                materialAlertDialogBuilder.setNegativeButton(R.string.cancel, null);
                materialAlertDialogBuilder.create().show();
                return;
        }
    }

    public final void onInit() {
        this.host.dismissDialog();
    }
}
