/*
 * Responds to text entered in a chat properties screen by refreshing the fragment's state. The
 * kind byte is fixed when the callback is built. Kind 0 first resets the fragment's editTarget
 * through EditHelper. Every other kind only calls updateState. The entered string itself is never
 * read.
 */
package unnamed;

import java.util.regex.Pattern;

import net.syronix.channels.ChatPropertiesFragment;

public final class ChatPropertiesCallback implements TextChangeListener {
    public final ChatPropertiesFragment fragment;
    public final byte kind;

    public ChatPropertiesCallback(ChatPropertiesFragment chatPropertiesFragment, byte kind) {
        this.kind = kind;
        this.fragment = chatPropertiesFragment;
    }

    @Override
    public final void onTextEntered(String str) {
        byte kind = this.kind;
        ChatPropertiesFragment chatPropertiesFragment = this.fragment;
        switch (kind) {
            case 0:
                Pattern pattern = ChatPropertiesFragment.INPUT_PATTERN;
                // The reset comes before updateState, so the refreshed state already sees the
                // cleared target.
                EditHelper.reset(chatPropertiesFragment.editTarget);
                chatPropertiesFragment.updateState();
                return;
            case 1:
                Pattern pattern2 = ChatPropertiesFragment.INPUT_PATTERN;
                chatPropertiesFragment.updateState();
                return;
            case 2:
                Pattern pattern3 = ChatPropertiesFragment.INPUT_PATTERN;
                chatPropertiesFragment.updateState();
                return;
            default:
                Pattern pattern4 = ChatPropertiesFragment.INPUT_PATTERN;
                chatPropertiesFragment.updateState();
                return;
        }
    }
}
