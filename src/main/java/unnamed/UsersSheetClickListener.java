/*
 * One click listener class serves three buttons of the add-users sheet, chosen by the kind byte
 * given at construction.
 */
package unnamed;

import android.view.View;

/**
 * Clicks of the add-users sheet: kind 0 closes it, kind 1 (the search icon) searches the typed
 * text at once, kind 2 saves: the picked users get the sheet's role and go to the sheet's callback,
 * and the sheet closes.
 */
public final class UsersSheetClickListener implements View.OnClickListener {
    public final ChatAddUsersFragment fragment;
    public final byte kind;

    public UsersSheetClickListener(ChatAddUsersFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ChatAddUsersFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.dismissDialog();
                return;
            case 1:
                // Removing the pending runnable first stops a delayed run from firing again after
                // this immediate one.
                fragment.searchEdit.removeCallbacks(fragment.hideSearchRunnable);
                fragment.hideSearchRunnable.run();
                return;
            // Any kind other than 0 and 1 takes this branch, not only kind 2.
            default:
                ChatUserListHolder viewModel = fragment.viewModel;
                // Roles are assigned before the callback sees the list, so the callback gets the
                // same selectedUsers list with the role already applied.
                viewModel.roleAssigner.assign(viewModel.selectedUsers, fragment.role);
                if (fragment.actionCallback != null) {
                    fragment.actionCallback.onResult(viewModel.selectedUsers);
                }
                fragment.dismissDialog();
        }
    }
}
