/*
 * Adds no behaviour to ItemViewHolder3; it only passes the header view to its constructor.
 */
package unnamed;

import android.view.View;

/**
 * Holder of the summary header at the top of the history list.
 */
public final class HeaderViewHolder extends ItemViewHolder3 {
    public HeaderViewHolder(View header) {
        super(header);
    }
}
