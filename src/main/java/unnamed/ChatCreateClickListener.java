/*
 * Handles clicks for three controls of a ChatCreateFragment, chosen by the action byte given at
 * construction. Action 0 focuses the input and shows the keyboard, 1 clears the clearable input,
 * and any other value updates the options view's visibility.
 */
package unnamed;

import android.view.View;

import java.util.regex.Pattern;

import net.syronix.channels.ChatCreateFragment;

public final class ChatCreateClickListener implements View.OnClickListener {
    public final byte action;
    public final ChatCreateFragment fragment;

    public ChatCreateClickListener(ChatCreateFragment chatCreateFragment, byte b) {
        this.action = b;
        this.fragment = chatCreateFragment;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ChatCreateFragment chatCreateFragment = this.fragment;
                Pattern pattern = ChatCreateFragment.INPUT_PATTERN;
                chatCreateFragment.focusInput.requestFocus();
                KeyboardUtils.showKeyboard(chatCreateFragment.hostContext(), chatCreateFragment.focusInput);
                return;
            case 1:
                ChatCreateFragment chatCreateFragment2 = this.fragment;
                Pattern pattern2 = ChatCreateFragment.INPUT_PATTERN;
                chatCreateFragment2.clearableInput.setText("");
                return;
            default:
                ChatCreateFragment chatCreateFragment3 = this.fragment;
                Pattern pattern3 = ChatCreateFragment.INPUT_PATTERN;
                // The options view is visible only when the toggle is checked and the chat type is
                // 2; for example, a checked toggle with type 1 still gives GONE.
                chatCreateFragment3.optionsView.setVisibility((!chatCreateFragment3.toggleRow.toggle.isChecked() || chatCreateFragment3.chatType != 2) ? View.GONE : View.VISIBLE);
                return;
        }
    }
}
