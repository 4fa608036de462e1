/*
 * Reuses the terminal's dialogs list as a picker for a share target. loadArguments reads the base
 * arguments first, then the forward id and the shared text and file uri. onViewCreated runs the
 * base setup and then replaces the adapter's selection listener.
 */
package net.syronix.channels;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import unnamed.JournalLogger;
import unnamed.TypedDelegate;

/**
 * The chat dialogs list shown to pick where to send something (nav_chat_share_message): a
 * message to forward ("forward_message_id") or text and a file shared from another app
 * ("share_text", "share_file_uri"). Picking a dialog opens its messages with those arguments
 * (TypedDelegate.onSelected). Its dependencies are those of the terminal's dialogs list.
 */
public class ChatShareContentFragment extends ChatDialogsFragmentMt5 {
    /**
     * -1 means there is no message to forward; it is also the value used when the argument is
     * missing.
     */
    public long forwardMessageId = -1L;
    public String shareText;
    public Uri shareUri;
    public final JournalLogger logHelper = new JournalLogger();

    @Override
    public String getScreenTag() {
        return "chat_share";
    }

    @Override
    public void loadArguments() {
        super.loadArguments();
        Bundle args = getArguments();
        if (args != null) {
            forwardMessageId = args.getLong("forward_message_id", -1L);
            shareText = args.getString("share_text");
            // Stays null when no file is shared.
            shareUri = args.getParcelable("share_file_uri");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A picked dialog is handed to the share target instead of the base list's listener.
        dialogsAdapter.selectionListener = new TypedDelegate(this, (byte) 22);
    }
}
