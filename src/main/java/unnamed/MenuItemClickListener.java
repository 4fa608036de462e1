/*
 * Sends a click on an inline toolbar button to the MenuProvider that one of two toolbar types
 * holds at click time, so a provider set after the button was built still receives the click. An
 * item with a submenu instead opens a PopupMenu whose entries copy the submenu's ids and titles. A
 * chosen entry is mapped back to the real submenu item before it reaches the provider.
 */
package unnamed;

import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.view.MenuProvider;

/**
 * Click on a toolbar's inline menu button (kind 0 an icon, 1 a title): the item goes to the menu
 * provider the toolbar has at that moment.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final View toolbar;
    public final MenuItem item;
    /**
     * Not read by onClick, so icon and title buttons behave the same.
     */
    public final byte kind;

    public MenuItemClickListener(View toolbar, MenuItem item, byte kind) {
        this.toolbar = toolbar;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MenuProvider provider = null;
        // For any other view type provider stays null, and a plain item's click is dropped without
        // effect.
        if (toolbar instanceof net.syronix.common.ui.Toolbar) {
            provider = ((net.syronix.common.ui.Toolbar) toolbar).menuProvider;
        } else if (toolbar instanceof net.syronix.channels.Toolbar) {
            provider = ((net.syronix.channels.Toolbar) toolbar).menuProvider;
        }
        if (item.hasSubMenu()) {
            // a submenu (the history's periods) opens under its button; its items go to the
            // provider as well
            final MenuProvider target = provider;
            final SubMenu sub = item.getSubMenu();
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            for (int i = 0; i < sub.size(); i++) {
                // Copies group, id and title, using the loop index as the order; icons and check
                // states are not copied.
                popup.getMenu().add(sub.getItem(i).getGroupId(), sub.getItem(i).getItemId(), i, sub.getItem(i).getTitle());
            }
            // Finds the choice by id in the real submenu so the provider gets the original item;
            // with no provider the click returns false and goes unhandled.
            popup.setOnMenuItemClickListener(choice -> target != null && target.onMenuItemSelected(sub.findItem(choice.getItemId())));
            popup.show();
            return;
        }
        if (provider != null) {
            provider.onMenuItemSelected(item);
        }
    }
}
