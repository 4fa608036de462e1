/*
 * Handles a click in a dialog of actions for one chat user. Choice 4 removes the user from the
 * chat. Choices 0 to 3 close the dialog and then send an action code through the fragment's chat
 * manager.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatPropertiesFragment;
import net.syronix.channels.ChatUser;

public final class ChatUserActionListener implements DialogInterface.OnClickListener {
    public final ChatPropertiesFragment fragment;
    public final ChatDialog chat;
    public final ChatUser user;

    public ChatUserActionListener(ChatPropertiesFragment chatPropertiesFragment, ChatDialog chatDialog, ChatUser chatUser) {
        this.fragment = chatPropertiesFragment;
        this.chat = chatDialog;
        this.user = chatUser;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatUser chatUser = this.user;
        ChatPropertiesFragment chatPropertiesFragment = this.fragment;
        ChatDialog chatDialog = this.chat;
        // Removal needs no permission check and skips sendDialogAction.
        if (i == 4) {
            chatPropertiesFragment.chatManager.removeUserFromDialog(chatDialog, chatUser);
            dialogInterface.dismiss();
            return;
        }
        // Maps the choice to an action code: 0 to 7, 1 to 3, 2 to 1 and 3 to 0. For example,
        // choice 2 sends code 1. Any other choice returns without closing the dialog.
        int i2 = 7;
        if (i != 0) {
            i2 = 3;
            if (i != 1) {
                i2 = 1;
                if (i != 2) {
                    if (i != 3) {
                        return;
                    } else {
                        i2 = 0;
                    }
                }
            }
        } else if (!chatDialog.hasPermissionAdmin()) {
            // Choice 0 needs admin permission on the chat. Without it the dialog just closes and
            // nothing is sent.
            dialogInterface.dismiss();
            return;
        }
        // The dialog is closed before sending, so it is already gone even if sendDialogAction
        // throws.
        dialogInterface.dismiss();
        chatPropertiesFragment.chatManager.sendDialogAction(chatDialog, chatUser, i2);
    }
}
