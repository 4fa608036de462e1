/*
 * Collects a title and choices, then builds a new AlertDialog on every show. Choices come either
 * as plain labels with a click listener, or from setMenu, which snapshots the menu's visible
 * items. The last call to setItems, setChoices or setMenu wins. setTitleText, setChoices and
 * showDialog only forward to setTitle, setItems and show.
 */
package net.syronix.metatrader5.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of choices shown as a dialog over an activity: either plain items with a click
 * listener, or the visible items of a menu with an item callback.
 */
public class ChoiceDialog {
    /**
     * Called with the menu item that was chosen; the result tells whether it was handled.
     */
    public interface ItemCallback {
        boolean onItemSelected(MenuItem item);
    }

    private final Activity activity;
    private CharSequence title;
    private CharSequence[] items;
    private DialogInterface.OnClickListener listener;

    public ChoiceDialog(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setChoices(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
    }

    /**
     * The menu's visible items become the choices, and a click hands the item to callback.
     */
    public void setMenu(Menu menu, final ItemCallback callback) {
        // The snapshot is taken now. Items hidden or shown later do not change the choices, and
        // the clicked index points into this list, not into the menu.
        final List<MenuItem> visible = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                visible.add(item);
            }
        }
        // Titles keep the order of visible, so the index that onClick gets picks the matching
        // item.
        CharSequence[] titles = new CharSequence[visible.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = visible.get(i).getTitle();
        }
        setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback's boolean result is not used here.
                callback.onItemSelected(visible.get(which));
            }
        });
    }

    /**
     * Shows the choices over the given activity (this dialog's own activity when null). Nothing
     * is shown for a finishing activity; the result tells whether the dialog was shown.
     */
    public boolean show(Activity host) {
        // An explicit host wins; otherwise the constructor's activity is used.
        Activity target = host != null ? host : activity;
        // With no activity, or one that is finishing, nothing is built and false is returned.
        if (target == null || target.isFinishing()) {
            return false;
        }
        // Each call builds and shows a new dialog that is not kept, so this class cannot dismiss
        // it later.
        new AlertDialog.Builder(target)
                .setTitle(title)
                .setItems(items, listener)
                .show();
        return true;
    }

    public boolean showDialog(Activity host) {
        return show(host);
    }
}
