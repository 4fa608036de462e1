/*
 * Holds only the row's view and the adapter that created it, so the row can reach back to that
 * adapter.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The users-count row of a chat's member list (ChatUsersAdapter row kind 1, a ChatUser made by
 * OutputType.createMessage).
 */
public final class ChatMessageHolder extends RecyclerView.ViewHolder {
    public final ChatUsersAdapter factory;

    public ChatMessageHolder(ChatUsersAdapter factory, View view) {
        super(view);
        this.factory = factory;
    }
}
