/*
 * A view holder with no behaviour of its own: it keeps the row view for RecyclerView and the owner
 * passed at construction, and neither field changes afterwards.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A push-group row of a chat dialogs list; owner is the list's ChatSelectionController. A click
 * on its menu (ViewActionHandler kind 19) shows the screen's menu of the group.
 */
public final class ChatSelectionHolder extends RecyclerView.ViewHolder {
    public final Object owner;

    public ChatSelectionHolder(Object owner, View view) {
        super(view);
        this.owner = owner;
    }
}
