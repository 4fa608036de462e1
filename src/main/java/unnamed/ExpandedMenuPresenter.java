/*
 * Presents a menu as a list: initForMenu stores the menu and refreshes the SelectorAdapter, clicks
 * run the clicked item's action on that menu, and close events are forwarded to the callback.
 * Selecting a submenu builds an alert dialog driven by a MenuDialogController that has its own
 * child presenter and adapter, then reports the opening to the callback. List view state is saved
 * and restored through a Bundle under one fixed key.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;
import androidx.appcompat.view.menu.MenuBuilder;

public final class ExpandedMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public SelectorAdapter adapter;
    public MenuCallback callback;
    public Context context;
    public ExpandedMenuView menuView;
    public MenuBuilder menu;
    public LayoutInflater inflater;

    public ExpandedMenuPresenter(ContextWrapper contextWrapper) {
        this.context = contextWrapper;
        this.inflater = LayoutInflater.from(contextWrapper);
    }

    @Override
    public final boolean f(MenuItemData menuItemData) {
        return false;
    }

    @Override
    public final boolean j(MenuItemData menuItemData) {
        return false;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder headerHolder) {
        // The context is swapped only when one was already set, and an existing inflater is kept
        // even then.
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // The adapter reads its items from this menu, so it is refreshed right after the menu
        // changes.
        this.menu = headerHolder;
        SelectorAdapter selectorAdapter = this.adapter;
        if (selectorAdapter != null) {
            selectorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder headerHolder, boolean z) {
        MenuCallback menuCallback = this.callback;
        if (menuCallback != null) {
            menuCallback.onCloseMenu(headerHolder, z);
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Needs initForMenu to have set the menu and an adapter to exist; the clicked position is
        // resolved through the adapter and run with this presenter and flags 0.
        this.menu.performItemAction(this.adapter.getItemAt(i), this, 0);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Without a menu view there is nothing to save and null is returned; otherwise the view
        // hierarchy state is stored under the key onRestoreInstanceState reads back.
        if (this.menuView == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        SparseArray<Parcelable> sparseArray = new SparseArray<>();
        View view = this.menuView;
        if (view != null) {
            view.saveHierarchyState(sparseArray);
        }
        bundle.putSparseParcelableArray("android:menu:list", sparseArray);
        return bundle;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        // A submenu with no visible items opens nothing and returns false, leaving the callback
        // unnotified.
        if (!subMenuBuilder.hasVisibleItems()) {
            return false;
        }
        MenuDialogController menuDialogController = new MenuDialogController();
        menuDialogController.menu = subMenuBuilder;
        TimeoutQueue timeoutQueue = new TimeoutQueue(subMenuBuilder.mContext);
        Context context = subMenuBuilder.mContext;
        AlertDialogParams alertDialogParams = (AlertDialogParams) timeoutQueue.params;
        // The child presenter uses the dialog builder's context and reports its closes to the
        // controller, so dismissing the submenu reaches the controller.
        ExpandedMenuPresenter expandedMenuPresenter = new ExpandedMenuPresenter(alertDialogParams.context);
        menuDialogController.menuPresenter = expandedMenuPresenter;
        expandedMenuPresenter.callback = menuDialogController;
        subMenuBuilder.addMenuPresenter(expandedMenuPresenter, context);
        ExpandedMenuPresenter expandedMenuPresenter2 = menuDialogController.menuPresenter;
        SelectorAdapter selectorAdapter = expandedMenuPresenter2.adapter;
        // The adapter is created once and kept on the child presenter, so the dialog list and that
        // presenter share the same items.
        if (selectorAdapter == null) {
            selectorAdapter = new SelectorAdapter(expandedMenuPresenter2);
            expandedMenuPresenter2.adapter = selectorAdapter;
        }
        alertDialogParams.adapter = selectorAdapter;
        alertDialogParams.itemListener = menuDialogController;
        // A custom header view takes the place of both icon and title; without one, both are
        // copied even if null.
        View view = subMenuBuilder.mHeaderView;
        if (view != null) {
            alertDialogParams.customView = view;
        } else {
            alertDialogParams.icon = subMenuBuilder.mHeaderIcon;
            alertDialogParams.title = subMenuBuilder.mHeaderTitle;
        }
        alertDialogParams.showListener = menuDialogController;
        (menuDialogController.dialog = timeoutQueue.create()).setOnDismissListener(menuDialogController);
        WindowManager.LayoutParams attributes = menuDialogController.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        menuDialogController.dialog.show();
        // The callback hears of the opened submenu after the dialog is shown, and true is returned
        // whether or not a callback is set.
        MenuCallback menuCallback = this.callback;
        if (menuCallback == null) {
            return true;
        }
        menuCallback.onOpenSubMenu(subMenuBuilder);
        return true;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Expects the Bundle produced by onSaveInstanceState; when the key holds data, the menu
        // view must already exist to receive it.
        SparseArray<Parcelable> sparseParcelableArray = ((Bundle) parcelable).getSparseParcelableArray("android:menu:list");
        if (sparseParcelableArray != null) {
            this.menuView.restoreHierarchyState(sparseParcelableArray);
        }
    }

    @Override
    public final void setCallback(MenuCallback menuCallback) {
        throw null;
    }

    @Override
    public final void updateMenuView(boolean z) {
        // The flag is ignored; the adapter, if it has been created, is told its data changed.
        SelectorAdapter selectorAdapter = this.adapter;
        if (selectorAdapter != null) {
            selectorAdapter.notifyDataSetChanged();
        }
    }
}
