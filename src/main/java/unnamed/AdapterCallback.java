/*
 * Binder used by the servers list to write a ServerRecord into a row view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment;

/**
 * Fills one row of the servers list of the fragment it is made for: the server's name, with its
 * company below it.
 */
public final class AdapterCallback {
    public final ServersListFragment fragment;

    public AdapterCallback(ServersListFragment fragment) {
        this.fragment = fragment;
    }

    public final void bind(View row, ServerRecord record) {
        // A missing row or record leaves the row untouched.
        if (row == null || record == null) {
            return;
        }
        final TextView nameView = row.findViewById(R.id.server_name);
        // Each view is looked up by id and skipped when the row lacks it, so a layout with only
        // one of the two still binds.
        if (nameView != null) {
            nameView.setText(record.name);
        }
        final TextView titleView = row.findViewById(R.id.server_title);
        if (titleView != null) {
            titleView.setText(record.company);
        }
    }
}
