/*
 * Holds the row view, its adapter and the selector button, all fixed at construction. The holder
 * sets no listener or checked state itself.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A user row of a single-choice user picker (ListAdapterBase whose owner is the ChatUserAdapter):
 * the selector that shows whether the row's user is the chosen one. A click (ViewActionHandler
 * kind 6) chooses the row's user.
 */
public final class ChatUserViewHolder extends RecyclerView.ViewHolder {
    public final ListAdapterBase adapter;
    public final CompoundButton selector;

    public ChatUserViewHolder(ListAdapterBase adapter, View view, CompoundButton selector) {
        super(view);
        this.adapter = adapter;
        this.selector = selector;
    }
}
