/*
 * Applies LiveData changes from the dialogs view model to the screen's views. The kind decides
 * whether the value is the row list, a loading flag or a load status. Each view is checked for
 * null first, so a screen without a loader or an empty-list view still takes the changes.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observes the dialogs list view model for its screen; the kind picks what it observes: 0 the
 * rows, which fill the list (the empty-list view shows when there are none), 1 the loading flag,
 * which shows the loader, 8 the state of the last load (the channels list): the loader shows while
 * it runs, and the empty-list view when it failed or found nothing.
 */
public final class DialogsObserver implements Observer<Object> {
    public final ChatDialogsBaseFragment fragment;
    public final byte kind;

    public DialogsObserver(ChatDialogsBaseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                List rows = (List) value;
                fragment.dialogsAdapter.setItems(rows);
                if (fragment.emptyListView != null) {
                    // A null list counts as empty, so 0 rows or null shows the empty-list view and
                    // 3 rows hides it.
                    fragment.emptyListView.setVisibility(rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // The dialog open beside the list stays marked after a reload.
                net.syronix.channels.ChatDialog selected = fragment.viewModel.selectedDialog;
                if (selected != null) {
                    // Runs after setItems, so the selection is marked on the new rows.
                    fragment.updateDialogState(selected.id, SelectionMode.USER);
                }
                break;
            }
            case 1:
                if (fragment.loaderView != null) {
                    // Only Boolean TRUE shows the loader; null or false hides it.
                    fragment.loaderView.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
                }
                break;
            case 8: {
                StatusMessage state = (StatusMessage) value;
                if (fragment.loaderView != null) {
                    // Status 1 shows the loader; any other status, or a null state, hides it.
                    fragment.loaderView.setVisibility(state != null && state.status == 1 ? View.VISIBLE : View.GONE);
                }
                // Only status 3 touches the empty-list view, and only to show it; nothing here
                // hides it, so otherwise it stays as kind 0 last left it.
                if (fragment.emptyListView != null && state != null && state.status == 3) {
                    fragment.emptyListView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
