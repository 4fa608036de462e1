/*
 * Forwards a long press on the preview to the message row, so both share one long-press action.
 */
package unnamed;

import android.view.View;

/**
 * A long press on a message's link preview (EnrichViewHolder), kind 0 on the preview and 1 on its
 * text: it is the long press of the message row that holds the preview.
 */
public final class EnrichClickListener implements View.OnLongClickListener {
    public final EnrichViewHolder holder;
    public final byte kind;

    public EnrichClickListener(EnrichViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        // performLongClick runs the row's long-click handling and reports whether it consumed the
        // press. Returning that result means a press the row leaves unhandled also stays unhandled
        // here.
        return holder.rootView.performLongClick();
    }
}
