/*
 * Binds found chat dialogs into one row layout for every view type and reports taps to the
 * listener of whichever SearchController is set at tap time. Rows are the same item when both are
 * ChatDialog with equal id, but contents match only for the very same object, so a new instance
 * with that id is rebound.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.metatrader5.R;

/**
 * The rows of the dialogs that a chat dialogs screen's search finds (SearchController): each
 * dialog with its name, last message, unread count and avatar, laid out as the dialogs list lays
 * out its rows. A tap on a row goes to the controller's listener.
 */
public final class FoundDialogsAdapter extends BaseListAdapter {
    public final ChatManager chatManager;
    /** The avatars already loaded; a missing one is asked of the chat manager. */
    public final ChatStore avatars;
    public SearchController controller;

    public FoundDialogsAdapter(ChatManager chatManager, ChatStore avatars) {
        super((byte) 0);
        this.chatManager = chatManager;
        this.avatars = avatars;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return oldItem instanceof ChatDialog && newItem instanceof ChatDialog
                && ((ChatDialog) oldItem).id == ((ChatDialog) newItem).id;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem == newItem;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.record_chat_search_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // The holder keeps no view references, so each bind looks its views up again by id.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        View row = holder.itemView;
        ChatDialog dialog = (ChatDialog) item;
        TextView name = row.findViewById(R.id.name);
        TextView text = row.findViewById(R.id.login);
        TextView unread = row.findViewById(R.id.user_status);
        ImageView icon = row.findViewById(R.id.icon);
        name.setText(dialog.displayText());
        text.setText(dialog.titleMessage);
        // An unread count above zero shows as digits, for example 3 as "3"; zero or less clears
        // the text.
        unread.setText(dialog.unreadCount > 0 ? String.valueOf(dialog.unreadCount) : null);
        CachedBitmap cached = avatars == null ? null : avatars.getAvatar(dialog.avatar, false, dialog.avatarHash);
        // A stored avatar is used only when the store exists and holds a bitmap; otherwise the
        // chat manager supplies one.
        Bitmap avatar = cached != null && cached.bitmap != null ? cached.bitmap : chatManager.loadDialogAvatar(dialog, false);
        icon.setImageBitmap(avatar);
        // The controller is read when tapped, so one set after binding still receives taps;
        // without a controller or listener a tap does nothing.
        row.setOnClickListener(v -> {
            if (controller != null && controller.listener != null) {
                controller.listener.onFound(dialog);
            }
        });
    }
}
