/*
 * A RecyclerView that adds only the three standard view constructors, so the message list can be
 * inflated from layouts under its own type; all behaviour is RecyclerView's.
 */
package net.syronix.channels.paging;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a chat's messages; DispatchRunnable scrolls it smoothly to a message's position.
 */
public final class ChatMessagesRecyclerView extends RecyclerView {
    public ChatMessagesRecyclerView(Context context) {
        super(context);
    }

    public ChatMessagesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMessagesRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
