/*
 * Keeps the list's listener with the row so the click handler can reach it; the view itself is
 * held by the ViewHolder base.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a chat's media list; a click (ViewActionHandler kind 23) hands the row's item to the
 * list's listener.
 */
public final class ChatMediaHolder extends RecyclerView.ViewHolder {
    public final ItemListener listener;

    public ChatMediaHolder(View view, ItemListener listener) {
        super(view);
        this.listener = listener;
    }
}
