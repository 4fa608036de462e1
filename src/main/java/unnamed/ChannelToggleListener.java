/*
 * Checked-change listener for the chat details sheet: mode 0 also animates and shows or hides the
 * invite link block, and every mode sends the sheet's collected details to its view model.
 */
package unnamed;

import android.widget.CompoundButton;

public final class ChannelToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final byte mode;
    public final ChatDetailsEditSheet fragment;

    public ChannelToggleListener(ChatDetailsEditSheet fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        byte b = this.mode;
        ChatDetailsEditSheet chatDetailsEditSheet = this.fragment;
        switch (b) {
            case 0:
                ViewAnimations.animateLayoutChange(chatDetailsEditSheet.inviteLinkContainer, 200);
                // The layout animation is set up before the visibility change so that the change
                // is animated; the block shows only while checked and when the dialog is a
                // channel.
                chatDetailsEditSheet.setVisible(chatDetailsEditSheet.inviteLinkContainer, z && chatDetailsEditSheet.chatDialog.isChannel());
                chatDetailsEditSheet.viewModel.updateDetails(chatDetailsEditSheet.collectChatDetails());
                return;
            default:
                chatDetailsEditSheet.viewModel.updateDetails(chatDetailsEditSheet.collectChatDetails());
                return;
        }
    }
}
