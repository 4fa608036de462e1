/*
 * Shows a push group in a dialogs-list row and keeps the shown item. The class also has fields for
 * a chat dialog, a chat manager and push storage.
 */
package unnamed;

import android.content.Context;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.NotificationsBase;
import net.syronix.channels.PushDialogItem;
import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.ui.chat.controls.ChatDialogView;

/**
 * A dialogs-list row that shows either a chat dialog or a push group, and keeps what it shows so
 * that its listener (TypedListener, kind 0) can show the newest state of it after a change.
 */
public class DialogItemView extends ChatDialogView {
    public ChatDialog dialog;
    public ChatManager chatManager;
    public PushDialogItem pushItem;
    public NotificationsBase pushStorage;

    public DialogItemView(Context context) {
        super(context);
    }

    /** Shows a push group: its name, and its last message under it. Null clears the row. */
    public final void setData(PushDialogItem item) {
        pushItem = item;
        // The chat-dialog overload is called with null on every path, including a null item,
        // before any push text is set.
        setData((ChatDialog) null);
        if (item == null) {
            return;
        }
        setTitle(item.getGroup());
        PushMessage last = item.getLastMessage();
        // With no last message, the subtitle is set to null rather than kept from an earlier item.
        setSubtitle(last != null ? last.getPayload() : null);
    }
}
