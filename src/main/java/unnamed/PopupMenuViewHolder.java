/*
 * Wraps an inflated popup menu row for a RecyclerView and exposes the row and its title view for
 * binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one popup menu row (layout popup_menu_row).
 */
public final class PopupMenuViewHolder extends RecyclerView.ViewHolder {
    public final PopupMenuRowView rowView;
    public final TextView titleView;

    public PopupMenuViewHolder(View view) {
        super(view);
        // Wrapping the view also sets its tag to the row.
        this.rowView = new PopupMenuRowView(view);
        this.titleView = rowView.titleView;
    }
}
