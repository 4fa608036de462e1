/*
 * Sends one chat action for the dialog fixed at construction through the fragment's chat client,
 * then dismisses the details sheet without waiting for an answer.
 */
package unnamed;

import android.view.View;

import net.syronix.channels.ChatDialog;

/**
 * The dialog actions of the chat details sheet: kind 0 deletes or leaves the chat, kind 1 closes
 * an open chat or reopens a closed one. The sheet closes after either.
 */
public final class ChatDetailsFragment$DialogActionListener implements View.OnClickListener {
    public final ChatDetailsFragment fragment;
    public final ChatDialog dialog;
    public final byte kind;

    public ChatDetailsFragment$DialogActionListener(ChatDetailsFragment fragment, ChatDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.chatClient.leaveDialog(dialog);
        } else if (dialog.isClosed()) {
            fragment.chatClient.updateDialogVisibly(dialog.id);
        } else {
            fragment.chatClient.updateDialogSilently(dialog.id);
        }
        fragment.dismissDialog();
    }
}
