/*
 * Fills the chat details fragment's member list from a LiveData of UsersState; each change is cast
 * to UsersState.
 */
package unnamed;

import androidx.lifecycle.Observer;

/**
 * Shows the chat's members in the details sheet (kind 6) once they are loaded.
 */
public final class ChatDetailsFragment$ChatDetailsObserver implements Observer {
    public final ChatDetailsFragment fragment;
    public final byte kind;

    public ChatDetailsFragment$ChatDetailsObserver(ChatDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        UsersState state = (UsersState) value;
        // Until a state with status 2 arrives, the loader stays shown; other statuses change
        // nothing.
        if (state.status == 2) {
            fragment.hideView(fragment.loader);
            fragment.adapter.setItems(state.users);
        }
    }
}
