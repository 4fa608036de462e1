/*
 * Rebuilds a row of TextView buttons from the full list of items each time setMenuItems is called,
 * so a caller passes the whole current menu after any change. The bar view and the tablet flag are
 * fixed at construction; a null bar turns every call into a no-op.
 */
package net.syronix.metatrader5.ui.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The action bar drawn by the layout where the platform has none: one button per visible menu
 * item, tapping it passes the item to the listener. Items show their icon; their title shows too
 * when there is no icon or, in tablet mode, beside it.
 */
public final class EmulatedActionBar {
    private final ViewGroup bar;
    private final boolean tabletMode;

    public EmulatedActionBar(ViewGroup bar, boolean tabletMode) {
        this.bar = bar;
        this.tabletMode = tabletMode;
    }

    /**
     * Replaces the bar's buttons with those of items. Does nothing when the layout has no bar.
     */
    public void setMenuItems(List<MenuItem> items, final MenuItem.OnMenuItemClickListener listener) {
        if (bar == null) {
            return;
        }
        // Old buttons are removed first, so repeated calls never stack duplicate buttons.
        bar.removeAllViews();
        Context context = bar.getContext();
        // 8dp in pixels: at density 2.0 this is 16; the cast truncates, so density 1.33 gives 10.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (final MenuItem item : items) {
            if (!item.isVisible()) {
                continue;
            }
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            Drawable icon = item.getIcon();
            button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // On a phone an item with an icon shows the icon alone; a tablet shows both the icon
            // and the title.
            if (icon == null || tabletMode) {
                button.setText(item.getTitle());
            }
            // The title is the content description even when only the icon is drawn, so
            // accessibility services still read a label.
            button.setContentDescription(item.getTitle());
            button.setEnabled(item.isEnabled());
            // Each lambda captures its own loop item, so every button reports the item it was
            // built from.
            button.setOnClickListener(v -> listener.onMenuItemClick(item));
            bar.addView(button);
        }
    }
}
