/*
 * Reads everything live from the ChatDialogManager singleton by dialog id and keeps no copies of
 * messages. So count, items and ids become 0 or null whenever the dialog or the manager is absent.
 * getView is the only path that asks for rows with the check flag, so drawing the top row requests
 * older messages, while getItem and getItemId never do. Unread state comes from two thresholds
 * that start at Long.MAX_VALUE and mark nothing until a setter lowers them.
 */
package net.syronix.metatrader5.ui.chat;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashSet;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ChatMessage;
import net.syronix.mql5.ChatDialogManager;

/**
 * The messages of one dialog, oldest first, each row with its text and time. Reaching the top
 * row loads older messages while there are more. After setUnreadSeparator, messages newer than
 * the last read time are marked until resetSelection, and after setFirstUnreadId the rows from
 * that message on (ids grow as messages arrive). While selection is enabled, the rows whose ids
 * are in the shared selection set show as selected.
 */
public class ChatAdapter extends BaseAdapter {
    protected final ChatDialog dialog;
    /**
     * Only read here, to decide which rows draw as selected.
     */
    protected final HashSet<Long> selectedIds;
    protected final Context context;
    /**
     * Long.MAX_VALUE means off: no message time is greater, so nothing is unread by time until
     * setUnreadSeparator is called.
     */
    private long unreadAfter = Long.MAX_VALUE;
    private long firstUnreadId = Long.MAX_VALUE;

    public ChatAdapter(final ChatDialog dialog, final HashSet<Long> selectedIds, final Context context) {
        this.dialog = dialog;
        this.selectedIds = selectedIds;
        this.context = context;
    }

    /** Marks the message of the id and the later ones as unread. */
    public void setFirstUnreadId(final long id) {
        // Unlike the other setters this does not notify, so the rows change at their next redraw.
        this.firstUnreadId = id;
    }

    /** Whether the rows show their selection; the screens that select give this. */
    protected boolean isSelectionEnabled() {
        return false;
    }

    /** Marks the messages newer than lastAccess as unread. */
    public void setUnreadSeparator(final long lastAccess) {
        this.unreadAfter = lastAccess;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        // Clears only the time separator; a firstUnreadId set earlier stays in force.
        this.unreadAfter = Long.MAX_VALUE;
        notifyDataSetChanged();
    }

    /** True while older messages than the loaded ones can be requested. */
    protected boolean canLoadMore() {
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        return dialog != null && manager != null && manager.hasMoreMessages(dialog.id);
    }

    /**
     * The item at the position. With check set, reaching the first row also requests older
     * messages when there are more.
     */
    protected Object getItemAt(final int position, final boolean check) {
        // Example: drawing row 0 while hasMoreMessages is true calls loadMessages(id, false), and
        // the row is still returned from the messages already loaded.
        if (check && position == 0 && canLoadMore()) {
            ChatDialogManager.getInstance().loadMessages(dialog.id, false);
        }
        return getMessage(position, check);
    }

    /**
     * The message at the position, as the list shows it; storeOriginalPosition is set when the
     * row is being shown.
     */
    protected Object getMessage(final int position, final boolean storeOriginalPosition) {
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        return dialog == null || manager == null ? null : manager.getMessage(dialog.id, position);
    }

    @Override
    public int getCount() {
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        return dialog == null || manager == null ? 0 : manager.getMessagesCount(dialog.id);
    }

    @Override
    public Object getItem(final int position) {
        return getItemAt(position, false);
    }

    @Override
    public long getItemId(final int position) {
        final Object item = getItem(position);
        // Messages use their own id, so a selected message keeps the same id when its position
        // changes; other items fall back to the position.
        return item instanceof ChatMessage ? ((ChatMessage) item).id : position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        if (view == null) {
            // Rows are recycled; only a new row is inflated from the two-line platform layout.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final Object item = getItemAt(position, true);
        final TextView text = (TextView) view.findViewById(android.R.id.text1);
        final TextView time = (TextView) view.findViewById(android.R.id.text2);
        String payload = null;
        long when = 0;
        boolean unread = false;
        if (item instanceof ChatMessage) {
            final ChatMessage message = (ChatMessage) item;
            // File messages show their file name instead of the payload.
            payload = message.isFile() ? message.fileName : message.payload;
            when = message.time;
            // A message is unread when it is newer than the separator or at or past firstUnreadId,
            // but never when it is from me. Example: with unreadAfter 1000, a received message at
            // time 1500 is bold; the same message from me is not.
            unread = (message.time > unreadAfter || message.id >= firstUnreadId) && !message.fromMe;
        } else if (item instanceof PushMessage) {
            final PushMessage message = (PushMessage) item;
            payload = message.getPayload();
            when = message.getTime();
            // Push messages ignore the time separator and have no sender check; their own new flag
            // or the id threshold marks them.
            unread = message.isNew() || message.id >= firstUnreadId;
        }
        final boolean selected = isSelectionEnabled() && selectedIds != null
                && selectedIds.contains(getItemId(position));
        view.setBackgroundColor(selected ? context.getResources().getColor(R.color.chat_selected)
                : android.graphics.Color.TRANSPARENT);
        text.setText(payload);
        // A time of 0 leaves the time line empty instead of formatting the epoch.
        time.setText(when == 0 ? null : DateUtils.formatDateTime(context, when,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        text.setTypeface(null, unread ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        return view;
    }
}
