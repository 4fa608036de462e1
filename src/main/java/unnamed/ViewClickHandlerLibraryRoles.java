/*
 * Routes a click by the kind byte to one of six branches, each casting target to the object it
 * serves and returning at the end of its branch. The locals declared before the switch each serve
 * one branch: message the dialog buttons, updated the navigation presenter, and expandedItem the
 * default. Branches 4 and 5 also cast the clicked view to a menu item view to read the item it
 * shows.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.internal.NavigationMenuItemView;

// Dead roles of ViewClickHandler moved out of it (decision 17): copies of AppCompat and Material
// internals that nothing in the project constructs: onClick kinds 1 (alert dialog buttons), 2
// (dialog close on touch outside), 3 (date picker input mode toggle), 4 and 5 (navigation menu
// items) and the default kind (toolbar collapse), with the local the default kind uses. Kept out of
// the build. Moved verbatim, in order, inside onClick and its switch, with the fields, locals and
// imports they read declared as in ViewClickHandler.
final class ViewClickHandlerLibraryRoles {
    byte kind;
    Object target;

    public final void onClick(final View view) {
        final byte kind = this.kind;
        Message message = null;
        int updated = 1;
        final Object target = this.target;
        MenuEntry expandedItem = null;
        switch (kind) {
            case 1: {
                final AlertDialogController controller = (AlertDialogController) target;
                Message firstMessage;
                // Each button is matched only against its own stored message. Message.obtain sends
                // a copy, so the stored message stays for the next click, and a button whose
                // message is null sends nothing of its own.
                if (view == controller.firstButton && (firstMessage = controller.firstMessage) != null) {
                    message = Message.obtain(firstMessage);
                } else {
                    Message secondMessage;
                    if (view == controller.secondButton && (secondMessage = controller.secondMessage) != null) {
                        message = Message.obtain(secondMessage);
                    } else if (view == controller.thirdButton) {
                        final Message thirdMessage = controller.thirdMessage;
                        if (thirdMessage != null) {
                            message = Message.obtain(thirdMessage);
                        }
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This message, with what 1 and the dialog, is sent after any button message,
                // whether or not a button matched the view.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            }
            case 2: {
                final AppDialog dialog = (AppDialog) target;
                if (dialog.cancelable && dialog.isShowing()) {
                    // The window attribute is read once, defaulting to true, and the resolved flag
                    // caches it, so later clicks skip the styled-attribute lookup. The TypedArray
                    // is recycled right after its single read.
                    if (!dialog.closeOnTouchOutsideResolved) {
                        final TypedArray array = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.closeOnTouchOutside = array.getBoolean(0, true);
                        array.recycle();
                        dialog.closeOnTouchOutsideResolved = true;
                    }
                    if (dialog.closeOnTouchOutside) {
                        dialog.cancel();
                    }
                }
                return;
            }
            case 3: {
                final com.google.android.material.datepicker.k picker = (com.google.android.material.datepicker.k) target;
                final int h1 = picker.h1;
                // Only the values 2 and 1 are swapped. Any other value leaves u0 uncalled, but v0
                // still runs.
                if (h1 == 2) {
                    picker.u0(1);
                } else if (h1 == 1) {
                    picker.u0(2);
                }
                picker.v0(picker.J0);
                return;
            }
            case 4: {
                final MenuEntry itemData = ((MenuItemView) view).getItemData();
                final NavigationPanel panel = (NavigationPanel) target;
                final NavigationMenu menu = panel.menu;
                final com.google.android.material.navigation.b presenter = panel.presenter;
                final boolean handled = menu.builder.performItemAction(itemData, presenter, 0);
                // The item is checked when it is checkable and either the action did not handle it
                // or it ended up checked. For example, an unhandled checkable item is still
                // checked, while a handled one that stays unchecked is not. A null item is never
                // checked.
                if (itemData != null && itemData.isCheckable() && (!handled || itemData.isChecked())) {
                    panel.setCheckedItem(itemData);
                }
                return;
            }
            case 5: {
                final NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                final NavMenuPresenter presenter = (NavMenuPresenter) target;
                final NavMenuAdapter adapter = presenter.adapter;
                if (adapter != null) {
                    // The flag is set before performItemAction and cleared after it, so the
                    // adapter is held from updating while the action and the check run.
                    adapter.updateSuspended = true;
                }
                final MenuEntry itemData = itemView.getItemData();
                final boolean handled = presenter.menu.performItemAction(itemData, presenter, 0);
                // A checkable item that was handled is checked here. Every other case drops
                // updated to 0, so the menu view is refreshed only after a check.
                if (itemData != null && itemData.isCheckable() && handled) {
                    presenter.adapter.setCheckedItem(itemData);
                } else {
                    updated = 0;
                }
                final NavMenuAdapter currentAdapter = presenter.adapter;
                if (currentAdapter != null) {
                    currentAdapter.updateSuspended = false;
                }
                if (updated != 0) {
                    presenter.updateMenuView(false);
                }
                return;
            }
            default: {
                final androidx.appcompat.widget.k presenter = ((Toolbar) target).R0;
                // When the presenter or its stored item is null, the click does nothing.
                if (presenter != null) {
                    expandedItem = presenter.b;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                return;
            }
        }
    }
}
