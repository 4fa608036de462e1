/*
 * Wraps an optional Menu so that size and collectItems treat a missing menu as an empty one. The
 * Context constructor always leaves the menu null.
 */
package net.syronix.metatrader5.ui.support;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * The items of an options menu, as the emulated action bar takes them. One made from an activity,
 * before its options menu exists, holds no items.
 */
public final class MenuAdapter {
    private final Menu menu;

    public MenuAdapter(Menu menu) {
        this.menu = menu;
    }

    public MenuAdapter(Context context) {
        this.menu = null;
    }

    public int size() {
        // A null menu counts as zero items, so collectItems adds nothing instead of dereferencing
        // null.
        return menu == null ? 0 : menu.size();
    }

    /**
     * Appends the menu's items to items, in menu order.
     */
    public void collectItems(List<MenuItem> items) {
        // size() is read again on each pass, so the loop follows the menu's size as it stands at
        // that moment.
        for (int i = 0; i < size(); i++) {
            items.add(menu.getItem(i));
        }
    }
}
