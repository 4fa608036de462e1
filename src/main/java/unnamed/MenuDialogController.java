/*
 * Ties a menu shown as a dialog to that dialog. A click on a dialog row runs the matching menu
 * item, and closing the menu dismisses the dialog. Dismissing the dialog tells the presenter the
 * menu closed, and tracked menu or back key releases close both. The public menu, dialog and
 * presenter fields must be set before the dialog delivers events. The handlers dereference them
 * without null checks, except for the dialog in onCloseMenu.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogController implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenterCallback {

    public HeaderHolder menu;

    public StopsListener dialog;

    public ExpandedMenuPresenter menuPresenter;

    @Override
    public final boolean onOpenSubMenu(HeaderHolder subMenu) {
        return false;
    }

    @Override
    public final void onCloseMenu(HeaderHolder menu, boolean allMenusAreClosing) {
        // Dismisses only when every menu is closing or the closed menu is this dialog's own, so
        // closing some other menu alone keeps the dialog open.
        if (allMenusAreClosing || menu == this.menu) {
            BaseDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final HeaderHolder menu = this.menu;
        final ExpandedMenuPresenter presenter = this.menuPresenter;
        // The adapter is created on first click and cached on the presenter, so later clicks reuse
        // it. The which argument is the clicked row position in that adapter.
        SelectorAdapter adapter = presenter.adapter;
        if (adapter == null) {
            adapter = new SelectorAdapter(presenter);
            presenter.adapter = adapter;
        }
        // Runs the item at that position with no presenter and flags 0.
        menu.performItemAction(adapter.getItemAt(which), null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Whenever the dialog goes away, however it was dismissed, the presenter is told the whole
        // menu is closing.
        this.menuPresenter.onCloseMenu(this.menu, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        HeaderHolder menu = this.menu;
        // Menu and back keys close the dialog when released after being tracked
        if (keyCode == 82 || keyCode == 4) {
            // On the first down press (action 0, no repeat) tracking starts and the event is
            // consumed. A repeated down skips this branch and is offered as a shortcut below.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null) {
                            keyDispatcherState.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                // On an up event (action 1) that was not canceled, the close happens only if this
                // listener tracked the matching down. A release whose press began elsewhere falls
                // through to the shortcut path.
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null && keyDispatcherState.isTracking(event)) {
                            menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Every other key, and menu or back events not handled above, goes to the menu as a
        // possible shortcut with flags 0. Its result decides whether the key is consumed.
        return menu.performShortcut(keyCode, event, 0);
    }

}
