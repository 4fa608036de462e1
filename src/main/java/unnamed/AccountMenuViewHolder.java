/*
 * Looks up the title, arrow and switch views of a menu row once, when the holder is created, so
 * binding does not search the row again. It also keeps the adapter that built the holder.
 */
package unnamed;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;

/**
 * Holds one row of an account's menu (layout view_account_menu_item).
 */
public final class AccountMenuViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final TextView titleView;
    public final View arrowView;
    public final Switch switchView;

    public AccountMenuViewHolder(MultiTypeListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = view.findViewById(R.id.title);
        this.arrowView = view.findViewById(R.id.arrow);
        // findViewById returns null for an id the layout lacks.
        this.switchView = view.findViewById(R.id.switcher);
    }
}
