/*
 * A ListView for a dialog's messages, with two scrolling helpers. Both work on adapter positions;
 * scrollFromEnd counts back from getCount.
 */
package net.syronix.metatrader5.ui.chat.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a dialog's messages, newest at the bottom.
 */
public class ChatMessagesList extends ListView {
    public ChatMessagesList(Context context) {
        super(context);
    }

    public ChatMessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls the row at the position into view. */
    public final void scrollToItem(int position) {
        smoothScrollToPosition(position);
    }

    /**
     * Shows the row fromEnd rows above the end of the list (0 is the end itself). With instant
     * the list jumps there, else it scrolls; with atTop the row is put at the top of the list,
     * else it is only brought into view.
     */
    public final void scrollFromEnd(int fromEnd, boolean instant, boolean atTop) {
        // Clamped into 0 to count-1. With 10 rows, fromEnd 0 or 1 gives 9 and fromEnd 3 gives 7;
        // an empty list gives 0.
        int position = Math.max(0, Math.min(getCount() - 1, getCount() - fromEnd));
        // atTop is checked first, so it pins the row at the top at once, whatever instant says.
        if (atTop) {
            setSelectionFromTop(position, 0);
        } else if (instant) {
            setSelection(position);
        } else {
            smoothScrollToPosition(position);
        }
    }
}
