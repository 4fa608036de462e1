/*
 * Lays out the chat messages list vertically in reversed order, so adapter position 0, the newest
 * message, sits at the bottom. S0 reports the first visible position, which callers can use to
 * tell whether the newest message is still in view.
 */
package net.syronix.channels;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout of the chat messages list, newest message at position 0 at the bottom.
 */
public class ChatMessagesLayoutManager extends LinearLayoutManager {

    public ChatMessagesLayoutManager(Context context) {
        // The third argument reverses the layout; without it the newest message would sit at the
        // top of the list.
        super(context, RecyclerView.VERTICAL, true);
    }

    /**
     * Position of the first visible message, counted from the newest; 0 while the newest message
     * is in view, NO_POSITION (-1) while the list shows nothing.
     */
    public final int S0() {
        return findFirstVisibleItemPosition();
    }
}
