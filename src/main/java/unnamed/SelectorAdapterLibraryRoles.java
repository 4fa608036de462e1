package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;

import net.syronix.metatrader5.R;

// Dead role of SelectorAdapter moved out of it (decision 17): mode 0, a copy of AppCompat's list-menu
// presenter adapter (ListMenuPresenter.MenuAdapter internals over the ExpandedMenuPresenter copy), which
// nothing in the project constructs (only the kept-out ExpandedMenuPresenter and MenuDialogController
// copies do). Kept out of the build. Moved verbatim, in order (but the constructor's name, now the
// class's), each case inside the method and switch it stood in, in a class extending BaseAdapter as
// SelectorAdapter does, with the fields and imports they read declared as in SelectorAdapter.

final class SelectorAdapterLibraryRoles extends BaseAdapter {
    int count;
    Object source;
    byte mode;

// from constructor
    public SelectorAdapterLibraryRoles(ExpandedMenuPresenter presenter) {
        this.mode = (byte) 0;
        this.source = presenter;
        this.count = -1;
        syncSelection();
    }


// from syncSelection and getItemAt
    public final void syncSelection() {
        MenuBuilder menu = ((ExpandedMenuPresenter) this.source).menu;
        MenuItemImpl expandedItem = menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList arrayList = menu.getNonActionItems();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((MenuItemImpl) arrayList.get(i)) == expandedItem) {
                    this.count = i;
                    return;
                }
            }
        }
        this.count = -1;
    }

    public final MenuItemImpl getItemAt(int i) {
        MenuBuilder menu = ((ExpandedMenuPresenter) this.source).menu;
        ArrayList arrayList = menu.getNonActionItems();
        int expandedIndex = this.count;
        if (expandedIndex >= 0 && i >= expandedIndex) {
            i++;
        }
        return (MenuItemImpl) arrayList.get(i);
    }


// from getCount
    public final int getCount() {
        switch (this.mode) {
            case 0:
                MenuBuilder menu = ((ExpandedMenuPresenter) this.source).menu;
                int size = menu.getNonActionItems().size();
                return this.count >= 0 ? size - 1 : size;
        }
    }

// from getItem
    public final Object getItem(int i) {
        byte currentMode = this.mode;
        switch (currentMode) {
            case 0:
                return getItemAt(i);
        }
    }

// from getView
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                if (view == null) {
                    view = ((ExpandedMenuPresenter) this.source).inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
                }
                ((ItemDataHolder) view).setItemData(getItemAt(i));
                return view;
        }
    }

// from notifyDataSetChanged
    public final void notifyDataSetChanged() {
        switch (this.mode) {
            case 0:
                syncSelection();
                super.notifyDataSetChanged();
                return;
        }
    }
}
