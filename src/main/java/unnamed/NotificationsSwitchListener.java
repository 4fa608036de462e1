/*
 * Sends the switch's new mute state for the chat through the chat client; if the command fails,
 * the switch is set back to the chat's current state.
 */
package unnamed;

import android.widget.CompoundButton;

import net.syronix.channels.ChatDialog;

/**
 * The notifications switch of the chat details sheet (kind 1): checked mutes the chat. When the
 * engine refuses, the switch goes back to the chat's state.
 */
public final class NotificationsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatDetailsFragment fragment;
    public final ChatDialog dialog;
    public final byte kind;

    public NotificationsSwitchListener(ChatDetailsFragment fragment, ChatDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, boolean isChecked) {
        // Returns early when the chat already matches, which also keeps the revert in onFailure
        // from sending the command again.
        if (dialog.isMuted() == isChecked) {
            return;
        }
        // Success needs no action, because the switch already shows the new state.
        fragment.chatClient.sendCommand(new TimedSession(dialog.id, isChecked, new Callback2() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(Exception e) {
                button.setChecked(dialog.isMuted());
            }
        }));
    }
}
