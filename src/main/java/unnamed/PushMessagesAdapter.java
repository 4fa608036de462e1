/*
 * An adapter for the messages of the dialog currently selected in PushMessagesFragment.
 * refreshCount copies fragment.selectedDialog and the size of its group in the message store, and
 * getCount returns that stored count. getItem looks items up by position within the stored
 * dialog's group, so refreshCount has to run after the selection changes and before items are
 * asked for. isActive follows the fragment's action-mode flag.
 */
package unnamed;

import net.syronix.channels.ChatManager;
import net.syronix.channels.PushDialogItem;
import net.syronix.channels.PushMessagesFragment;

public final class PushMessagesAdapter extends FilterAdapterBase {
    public final PushMessagesFragment fragment;
    public int count = 0;
    public PushDialogItem dialogItem;

    public PushMessagesAdapter(PushMessagesFragment fragment, Subscriptions subs, AttachmentOwner att, ChatManager chat) {
        super(null, subs, fragment.requireActivity(), att, null, chat, fragment.messageClickListener, fragment.messageLongClickListener,
                fragment.imageLoader, fragment.linkClickListener, fragment.attachmentClickListener, fragment.menuClickListener);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(int idx) {
        // dialogItem is null whenever count is 0, so this relies on callers asking only for
        // positions below getCount.
        return this.fragment.messageStore.getByPosition(idx, this.dialogItem.getGroup());
    }

    @Override
    public final boolean isActive() {
        return this.fragment.actionModeActive;
    }

    public final void refreshCount() {
        PushMessagesFragment fragment = this.fragment;

        PushDialogItem dialog = fragment.selectedDialog;
        this.dialogItem = dialog;

        // With no selected dialog the count drops to 0.
        if (dialog != null) {
            this.count = fragment.messageStore.getCountInGroup(dialog.getGroup());
            return;
        }
        this.count = 0;
    }
}
