/*
 * Holds one row view of the banned-users list together with the adapter it belongs to, so the
 * row's click handling can reach that adapter.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the banned-users list (ListAdapterBase whose owner is the ChatBannedUsersFragment); a
 * click (ViewActionHandler kind 16) asks whether to unblock the row's user.
 */
public final class UnblockViewHolder extends RecyclerView.ViewHolder {
    public final ListAdapterBase adapter;

    public UnblockViewHolder(ListAdapterBase adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
