/*
 * Holds only the old chat fragment, set once at construction.
 */
package unnamed;

import net.syronix.channels.ChatFragmentOld;

/**
 * An action on a chat file of the old chat screen: the fragment whose file viewer shows the file.
 */
public final class ChatFileAction {
    public final ChatFragmentOld fragment;

    public ChatFileAction(ChatFragmentOld fragment) {
        this.fragment = fragment;
    }
}
