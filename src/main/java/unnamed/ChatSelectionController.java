/*
 * A RecyclerView adapter with two view types: a header gets a bare TextView, and every other entry
 * inflates one shared row layout and is bound by its class. Taps are routed at bind time through
 * onClick and onLongClick, which check the listeners' types at each tap, so setting
 * selectionListener or clickListener later works on the next tap without a rebind. Marks are keyed
 * by position, so setItems clears them together with the list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.NotificationsBase;
import net.syronix.metatrader5.R;

/**
 * The rows of a chat dialogs list: section titles (SectionHeader), chat dialogs (ChatMessageItem)
 * and push groups (PushDialog). A tap on a dialog goes to selectionListener when it takes
 * selections, else the list's screen (clickListener's target) opens the dialog; a long tap shows
 * the screen's menu of the dialog. A row can be marked (setMode) as the dialog open beside the
 * list.
 */
public final class ChatSelectionController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DIALOG = 1;

    public final ChatManager chatManager;
    public final NotificationsBase notifications;
    /**
     * A raw list of mixed row objects; setItems replaces it instead of changing it.
     */
    public List items = new ArrayList();
    /** The marks of the rows by position; rows not in the map are NONE. */
    public final HashMap<Integer, SelectionMode> modes = new HashMap<>();
    public TaggedHelper clickListener;
    public Object selectionListener;
    public MultiTypeHolder pagingListener;
    /** The entry the user selected (ViewActionHandler kind 18); null before any. */
    public Matchable selected;
    /** The push group whose menu was last asked for (ViewActionHandler kind 19). */
    public final TitleTracker tracker = new TitleTracker();

    public ChatSelectionController(ChatManager chatManager, NotificationsBase notifications) {
        this.chatManager = chatManager;
        this.notifications = notifications;
    }

    /** Shows the rows anew; the marks are dropped. */
    public final void setItems(List rows) {
        // Keeps a copy, so later changes to the caller's list go unseen until the next setItems;
        // null gives an empty list.
        items = rows == null ? new ArrayList() : new ArrayList(rows);
        // Marks are dropped because their positions may now point at other rows.
        modes.clear();
        notifyDataSetChanged();
    }

    /** The position of the dialog with this id, or RecyclerView.NO_POSITION. */
    public final int findPosition(long id) {
        // Only chat dialogs are searched, so headers and push groups never match, and the first
        // dialog with the id wins.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ChatMessageItem && ((ChatMessageItem) item).dialog.id == id) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /** Marks the row at position (USER: the dialog open beside the list); other rows lose that mark. */
    public final void setMode(int position, SelectionMode mode) {
        // Setting USER removes every existing mark, of any mode, and refreshes each of those rows;
        // other modes leave existing marks alone. E.g. with USER at 2, setMode(5, USER) clears 2
        // and marks 5.
        if (mode == SelectionMode.USER) {
            for (Integer marked : new ArrayList<>(modes.keySet())) {
                modes.remove(marked);
                notifyItemChanged(marked);
            }
        }
        modes.put(position, mode);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a SectionHeader, even an unknown class, gets the dialog row.
        return items.get(position) instanceof SectionHeader ? TYPE_HEADER : TYPE_DIALOG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView title = new TextView(parent.getContext());
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Anonymous subclasses, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(title) { };
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_chat_search_item, parent, false);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof SectionHeader) {
            ((TextView) holder.itemView).setText(((SectionHeader) item).title);
            return;
        }
        View row = holder.itemView;
        TextView name = row.findViewById(R.id.name);
        TextView text = row.findViewById(R.id.login);
        TextView unread = row.findViewById(R.id.user_status);
        ImageView icon = row.findViewById(R.id.icon);
        if (item instanceof ChatMessageItem) {
            ChatDialog dialog = ((ChatMessageItem) item).dialog;
            name.setText(dialog.displayText());
            text.setText(dialog.titleMessage);
            // A zero or negative count clears the text instead of showing 0.
            unread.setText(dialog.unreadCount > 0 ? String.valueOf(dialog.unreadCount) : null);
            Bitmap avatar = chatManager.loadDialogAvatar(dialog, false);
            icon.setImageBitmap(avatar);
        } else if (item instanceof PushDialog) {
            PushDialog pushDialog = (PushDialog) item;
            name.setText(pushDialog.title);
            text.setText(pushDialog.lastMessage == null ? null : pushDialog.lastMessage.payload);
            // Without a notifications base the count is 0, so the text is cleared.
            int count = notifications == null ? 0 : notifications.getUnreadCount(pushDialog.group);
            unread.setText(count > 0 ? String.valueOf(count) : null);
            // Push groups show no icon; clearing it keeps a recycled dialog row's avatar from
            // staying.
            icon.setImageBitmap(null);
        }
        // Activation is set on every bind, so a recycled row loses a mark it had at another
        // position.
        row.setActivated(modes.get(position) == SelectionMode.USER);
        // Both lambdas capture this bind's item, which is why the listeners are set again on every
        // bind.
        row.setOnClickListener(v -> onClick(item));
        row.setOnLongClickListener(v -> onLongClick(item));
    }

    private void onClick(Object item) {
        // A SelectionChangeListener takes precedence; the fragment opens the dialog only when none
        // is set.
        if (selectionListener instanceof SelectionChangeListener) {
            ((SelectionChangeListener) selectionListener).onSelected(item);
        } else if (clickListener != null && clickListener.target instanceof ChatDialogsBaseFragment) {
            ((ChatDialogsBaseFragment) clickListener.target).openDialog((Matchable) item, null);
        }
    }

    private boolean onLongClick(Object item) {
        // Returns true only when the fragment shows the menu; otherwise the long tap is left
        // unconsumed.
        if (clickListener != null && clickListener.target instanceof ChatDialogsBaseFragment) {
            ((ChatDialogsBaseFragment) clickListener.target).showDialogMenu((Matchable) item);
            return true;
        }
        return false;
    }
}
