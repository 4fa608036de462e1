/*
 * Bridges an image-picking flow on a chat-creation fragment. onResult hands a received Bitmap to
 * the fragment's pending avatar target and then clears that target. dispatch uses the stored mode
 * either to start an image pick for one of two sub-fragments or to navigate up.
 */
package unnamed;

import android.graphics.Bitmap;

import net.syronix.channels.ChatCreateFragmentNew;

public final class ChatPhotoCallback implements ActionCallback3 {
    public final byte mode;
    public final ChatCreateFragmentNew fragment;

    public ChatPhotoCallback(ChatCreateFragmentNew fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        Bitmap bitmap = (Bitmap) o;
        ChatCreateFragmentNew fragment = this.fragment;
        if (fragment.pendingAvatarTarget != null) {
            fragment.pendingAvatarTarget.accept(bitmap);
        }
        // The target is cleared even when it was already null, so a later result can't reach the
        // same target twice.
        fragment.pendingAvatarTarget = null;
    }

    public final void dispatch() {
        byte mode = this.mode;
        ChatCreateFragmentNew fragment = this.fragment;
        // 0 and 1 pick an image for the channel or the group, anything else goes back
        switch (mode) {
            case 0:
                fragment.pickImage(fragment.channelFragment);
                return;
            case 1:
                fragment.pickImage(fragment.groupFragment);
                return;
            default:
                fragment.navController.navigateUp();
                return;
        }
    }
}
