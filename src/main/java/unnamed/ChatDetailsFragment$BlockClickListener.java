/*
 * Ties a click in the chat details sheet to the fragment's toggleBlock for the user fixed at
 * construction. All fields are final and set once.
 */
package unnamed;

import android.view.View;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatUser;

/**
 * Blocks the user of a private chat, or unblocks a blocked one (kind 3); the sheet shows the new
 * state when the answer comes.
 */
public final class ChatDetailsFragment$BlockClickListener implements View.OnClickListener {
    public final ChatDetailsFragment fragment;
    public final ChatUser user;
    public final ChatDialog dialog;
    public final byte kind;

    public ChatDetailsFragment$BlockClickListener(ChatDetailsFragment fragment, ChatUser user, ChatDialog dialog, byte kind) {
        this.fragment = fragment;
        this.user = user;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only the user and a null second argument are passed, so toggleBlock alone decides
        // between blocking and unblocking.
        fragment.toggleBlock(user, null);
    }
}
