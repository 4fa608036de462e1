/*
 * Routes clicks from two kinds of view in the group constructor through one listener class. The
 * kind byte, fixed at construction, picks the branch, and both branches act directly on the
 * fragment's fields and methods.
 */
package unnamed;

import android.view.View;

import net.syronix.channels.ChatGroupConstructor;
import net.syronix.channels.ChatUser;

/**
 * Clicks of the group constructor. Kind 0: the search close button clears the search text.
 * Kind 1: a chip of a chosen user (a ChatUserView, tagged with its user) takes the user off the
 * list.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final ChatGroupConstructor fragment;
    public final byte kind;

    public ChatClickListener(ChatGroupConstructor fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every kind other than 0 takes the chip branch.
        switch (this.kind) {
            case 0:
                this.fragment.searchInput.setText("");
                break;
            default:
                Object user = view.getTag();
                // A view whose tag is not a ChatUser is ignored.
                if (user instanceof ChatUser) {
                    this.fragment.removeUser((ChatUser) user);
                }
                break;
        }
    }
}
