/*
 * Binds one drawer menu entry to its row views and routes taps back through the adapter. bind
 * reads the entry's record and fills the icon, title, right icon and badge. It then marks the
 * selection and installs a click listener that passes the record id to the adapter's
 * changeTracker.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import net.syronix.metatrader5.R;

/**
 * A menu record row of the navigation drawer: icon, title, the optional right-hand icon and the
 * unread badge; the selected screen's row is shown selected. A click hands the record's id to the
 * adapter's changeTracker, which opens that screen.
 */
public final class RecordViewHolder extends DrawerViewHolder {
    public final DrawerAdapter adapter;
    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView iconRightView;
    public final TextView badgeView;

    public RecordViewHolder(DrawerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.iconView = view.findViewById(R.id.icon);
        this.titleView = view.findViewById(R.id.title);
        this.iconRightView = view.findViewById(R.id.icon_right);
        this.badgeView = view.findViewById(R.id.unread_counter);
    }

    @Override
    public final void bind(DrawerEntry entry) {
        DetailsItem item = entry.record;
        if (item == null) {
            // An entry without a record leaves the row as it was, including any listener set by an
            // earlier bind.
            return;
        }
        iconView.setImageResource(item.icon);
        titleView.setText(item.title);
        // Visibility is set on every bind, because a reused row may still show the right icon of
        // the entry it showed before.
        iconRightView.setVisibility(item.iconRight != null ? View.VISIBLE : View.GONE);
        if (item.iconRight != null) {
            iconRightView.setImageResource(item.iconRight);
        }
        badgeView.setVisibility(item.badge != null ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a null badge also clears stale text
        // from a reused row.
        badgeView.setText(item.badge);
        itemView.setSelected(item.selected);
        itemView.setOnClickListener(view -> {
            // The tracker is read when the row is tapped, not when it is bound, so a tracker set
            // or cleared later still applies. With no tracker, the tap does nothing.
            Function1 tracker = adapter.changeTracker;
            if (tracker != null) {
                tracker.invoke(item.id);
            }
        });
    }

    // A record row starts no work in bind, so there is nothing to release.
    @Override
    public final void recycle() {
    }
}
