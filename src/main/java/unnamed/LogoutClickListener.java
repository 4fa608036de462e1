/*
 * A dialog button listener that builds a chat command with code 9 and hands it to the fragment's
 * chat account.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.channels.ChatDialogsFragmentMt5;

/**
 * The positive button of the chat logout question (kind 0): logs the chat account out through the
 * chat manager's command 9, as the push handler does when the registration is dropped.
 */
public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final ChatDialogsFragmentMt5 fragment;
    public final byte kind;

    public LogoutClickListener(ChatDialogsFragmentMt5 fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new command is built on every click. The button index is ignored, so attaching this
        // listener to any button sends the same command.
        BaseCacheKey command = new BaseCacheKey();
        command.command = 9;
        fragment.account.sendCommand(command);
    }
}
