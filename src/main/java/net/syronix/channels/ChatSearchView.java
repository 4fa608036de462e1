/*
 * Shows found chat users through a ChatSearchAdapter that it builds and keeps. setItems swaps in a
 * copy of the results and tells the data listener; setSelectedUsers replaces the adapter's set of
 * chosen ids. The ChatManager given to setMql5Chat is only stored here.
 */
package net.syronix.channels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.ChatSearchAdapter;

/**
 * A list of found chat users. Search results come as chat events addressed to this view's id and
 * are shown with setItems; users already chosen are marked with a check instead of their
 * avatar.
 */
public class ChatSearchView extends ListView {

    /** Told each time the shown results change. */
    public interface OnDataListener {
        void onDataChanged(List<ChatUser> users);
    }

    /**
     * Created in the two-argument constructor, which the one-argument constructor also goes
     * through, so the adapter is always set on the list.
     */
    public final ChatSearchAdapter adapter;
    public ChatManager chatContext;
    private OnDataListener dataListener;

    public ChatSearchView(Context context) {
        this(context, null);
    }

    public ChatSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new ChatSearchAdapter(this, context);
        setAdapter(this.adapter);
    }

    public final void setMql5Chat(ChatManager chatManager) {
        this.chatContext = chatManager;
    }

    public final void setOnDataListener(OnDataListener listener) {
        this.dataListener = listener;
    }

    public final ChatUser getUser(int position) {
        return (ChatUser) this.adapter.getItem(position);
    }

    public final void setSelectedUsers(List<ChatUser> users) {
        // The id set is cleared and refilled in place, so null or an empty list unmarks everyone.
        HashSet ids = this.adapter.selectedIds;
        ids.clear();
        if (users != null) {
            for (ChatUser user : users) {
                ids.add(user.id);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /** Shows the users found; null shows an empty list. */
    public final void setItems(List users) {
        // A copy is stored, so later changes to the caller's list do not show until setItems is
        // called again.
        this.adapter.items = users == null ? new ArrayList() : new ArrayList(users);
        this.adapter.notifyDataSetChanged();
        if (this.dataListener != null) {
            // The listener receives the adapter's copy, the same list that the rows are drawn
            // from.
            this.dataListener.onDataChanged(this.adapter.items);
        }
    }
}
