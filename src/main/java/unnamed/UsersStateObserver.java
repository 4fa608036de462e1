/*
 * Each UsersState hides the loader first; only status 2 replaces the list, while every status, 3
 * included, redraws the picked users from the view model.
 */
package unnamed;

import androidx.lifecycle.Observer;

/**
 * Shows the user list of the add-users sheet (kind 1): a loaded list goes into the sheet's list,
 * and the picked users' names and count are shown again after every change.
 */
public final class UsersStateObserver implements Observer {
    public final ChatAddUsersFragment fragment;
    public final byte kind;

    public UsersStateObserver(ChatAddUsersFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        UsersState state = (UsersState) value;
        ChatAddUsersFragment fragment = this.fragment;
        fragment.hideView(fragment.loaderView);
        if (state.status == 2) {
            fragment.adapter.setItems(state.users);
        }
        // The picked users come from the view model, not from the state's list, so a status 3
        // state needs no users.
        fragment.updateUsers(fragment.viewModel.selectedUsers, false);
    }
}
