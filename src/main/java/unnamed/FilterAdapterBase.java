/*
 * RecyclerView adapter whose rows come from two overridable hooks, getCount and getItem; the base
 * class answers them from messages, which reload fills from the chat engine. refresh reloads and
 * redraws, and reset clears the state first. onCreateViewHolder gives every row a
 * ChatMessageViewHolder2 carrying the shared collaborators, and onBindViewHolder dispatches by
 * item type, ChatMessage or PushMessage, passing the previous item of that type. Selection mode is
 * decided by isActive, which subclasses may override.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessage;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.R;

/**
 * The message list of a chat screen. Built over a dialog, it shows that dialog's messages as the
 * chat engine holds them, oldest first; the push and search screens extend it and supply their own
 * items through getCount and getItem. Each row is a ChatMessageViewHolder2, bound with the item
 * before it so that rows of one author and day are grouped.
 */
public class FilterAdapterBase extends RecyclerView.Adapter<ChatViewHolder> {
    /** The dialog whose messages are shown; null for the subclasses' own sources. */
    public final ChatDialog dialog;
    /** The ids of the selected rows, while the screen is in selection mode. */
    public final Subscriptions selectedItems;
    public final Context context;
    /**
     * From attachmentOwner to linkOpener, every field is handed on to each ChatMessageViewHolder2
     * in onCreateViewHolder; chatManager is also read by reload.
     */
    public final AttachmentOwner attachmentOwner;
    public final ChatEventListener eventListener;
    public final ChatManager chatManager;
    public final ClickHandler2 storage;
    public final Builder attachmentBuilder;
    public final AttachmentImageLoader imageLoader;
    public final DownloadDispatcher downloadDispatcher;
    public final ChatStateHolder linkOpener;
    public final ContextHolder contextHolder;

    /** The dialog's messages as last loaded by reload. */
    public List messages = new ArrayList();
    /** How many of the dialog's messages reload found. */
    public int count = 0;
    /** When the user last read the dialog; 0 when every message counts as read. */
    public long lastAccessTime = 0L;

    public FilterAdapterBase(ChatDialog dialog, Subscriptions selectedItems, Context context, AttachmentOwner attachmentOwner,
                             ChatEventListener eventListener, ChatManager chatManager, ClickHandler2 storage, Builder attachmentBuilder,
                             AttachmentImageLoader imageLoader, DownloadDispatcher downloadDispatcher, ChatStateHolder linkOpener,
                             ContextHolder contextHolder) {
        this.dialog = dialog;
        this.selectedItems = selectedItems;
        this.context = context;
        this.attachmentOwner = attachmentOwner;
        this.eventListener = eventListener;
        this.chatManager = chatManager;
        this.storage = storage;
        this.attachmentBuilder = attachmentBuilder;
        this.imageLoader = imageLoader;
        this.downloadDispatcher = downloadDispatcher;
        this.linkOpener = linkOpener;
        this.contextHolder = contextHolder;
    }

    /**
     * This is the count RecyclerView sees, through getItemCount; a subclass that overrides getItem
     * must keep this in step with it.
     */
    public int getCount() {
        return this.count;
    }

    /**
     * Throws IndexOutOfBoundsException past the loaded messages.
     */
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    /** Whether the screen is in selection mode; a dialog's chat has none. */
    public boolean isActive() {
        return false;
    }

    /** Rows are selected rather than opened while the screen is in selection mode. */
    public final boolean isSelectable() {
        // Final, but it reads isActive, so a subclass decides selection mode by overriding that.
        return isActive();
    }

    /** Reads the dialog's messages again from the chat engine. */
    public void reload() {
        // With nothing to load, messages and count keep whatever they held.
        if (this.dialog == null || this.chatManager == null) {
            return;
        }
        // The dialog's id selects its messages; the engine may return null, which counts as no
        // messages.
        List loaded = this.chatManager.engine.nativeGetMessages(this.dialog.id, 0);
        // the engine gives them newest first
        this.messages = loaded == null ? new ArrayList() : new ArrayList(loaded);
        Collections.reverse(this.messages);
        this.count = this.messages.size();
    }

    /** Reloads the items and redraws every row. */
    public final void refresh() {
        reload();
        // Runs after reload so the redraw reads the new count and items.
        notifyDataSetChanged();
    }

    /** Drops the loaded messages and loads the dialog from the start. */
    public final void reset() {
        // Cleared before refresh, so when reload returns early the list stays empty rather than
        // keeping old messages.
        this.messages = new ArrayList();
        this.count = 0;
        this.lastAccessTime = 0L;
        refresh();
    }

    /** Redraws the rows, for a change of the selection. */
    public final void notifyChanged() {
        // Every row is redrawn, because the change is not narrowed to the rows whose selection
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return getCount();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view itself; viewType is
        // ignored, so all rows share one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_chat_message, parent, false);
        return new ChatMessageViewHolder2(this, view, this.attachmentOwner, this.eventListener, this.attachmentBuilder,
                this.chatManager, this.storage, this.imageLoader, this.downloadDispatcher, this.linkOpener);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        Object item = getItem(position);
        // Row 0 gets no previous item.
        Object previous = position > 0 ? getItem(position - 1) : null;
        if (item instanceof ChatMessage) {
            // A previous item of the other type is passed as null, so the row is bound as if it
            // had no predecessor.
            holder.onMessageChanged(this.dialog, (ChatMessage) item, previous instanceof ChatMessage ? (ChatMessage) previous : null);
        } else if (item instanceof PushMessage) {
            // The argument order differs from onMessageChanged, with the dialog last; items of any
            // other type are not bound.
            holder.onPushUpdated((PushMessage) item, previous instanceof PushMessage ? (PushMessage) previous : null, this.dialog);
        }
    }
}
