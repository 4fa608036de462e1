/*
 * A plain holder of the picker's views and selection. The search runnable is made once per
 * instance and keeps this adapter as its target.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import net.syronix.channels.ChatUser;

/**
 * The state of a single-choice user picker: the search field whose query the list holder searches
 * (searchRunnable, DispatchRunnable2 type 7), the chosen user and the done button shown once one is
 * chosen (ViewActionHandler type 6).
 */
public final class ChatUserAdapter {
    public final EditText searchField;
    public final ChatUserListHolder holder;
    public final View doneButton;
    public final Runnable searchRunnable = new DispatchRunnable2(this, (byte) 7);
    /**
     * Null until a user is chosen; the only field that changes.
     */
    public ChatUser selectedUser;

    public ChatUserAdapter(EditText searchField, ChatUserListHolder holder, View doneButton) {
        this.searchField = searchField;
        this.holder = holder;
        this.doneButton = doneButton;
    }
}
