/*
 * Holds the view of a member list's footer row for a RecyclerView; countView starts null and is
 * set after construction, not by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer row of a chat's member list, showing how many more members there are.
 */
public final class MoreUsersHolder extends RecyclerView.ViewHolder {
    public final ChatUsersAdapter adapter;
    public TextView countView;

    public MoreUsersHolder(ChatUsersAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
