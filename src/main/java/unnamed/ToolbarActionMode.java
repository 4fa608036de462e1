/*
 * Runs a contextual action mode inside the custom chat toolbar. The constructor asks the callback
 * to fill a MenuBuilder. If the callback agrees, invalidate draws the visible items into the
 * action_mode_left row, and setRowsShown swaps that row in for action_bar_phone. Button clicks
 * return through onClick, which maps the clicked view's id to a menu item. finish reverses the
 * swap only once, clears the toolbar's actionModeHelper if it still points here, and tells the
 * callback last.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

import net.syronix.channels.Toolbar;
import net.syronix.metatrader5.R;

/**
 * The contextual mode of the chat toolbar. While it runs, the toolbar's action-mode row takes the
 * place of its title row and shows the callback's menu items as buttons.
 */
public final class ToolbarActionMode extends ActionMode implements View.OnClickListener {
    public final Toolbar toolbar;
    public final Context context;
    public final View root;
    public final Callback callback;
    public final MenuBuilder menu;
    public CharSequence title;
    public CharSequence subtitle;
    public View customView;
    /**
     * Set once the mode is refused or finished; from then on invalidate, onClick and finish all
     * return without doing anything.
     */
    public boolean finished;

    /**
     * The mode shows only when the callback accepts it in onCreateActionMode; otherwise it is
     * finished from the start.
     */
    public ToolbarActionMode(Toolbar toolbar, Context context, View root, Callback callback) {
        this.toolbar = toolbar;
        this.context = context;
        this.root = root;
        this.callback = callback;
        this.menu = new MenuBuilder(context);
        if (callback != null && callback.onCreateActionMode(this, this.menu)) {
            // invalidate runs before the rows are swapped, so the action row already holds its
            // buttons when it becomes visible.
            invalidate();
            setRowsShown(true);
        } else {
            // With a null callback the mode is finished at once, so no later method ever reaches
            // the null callback.
            this.finished = true;
        }
    }

    /**
     * true hides action_bar_phone and shows action_mode_left, and false does the reverse; either
     * view may be missing from root, and is then skipped.
     */
    public final void setRowsShown(boolean actionMode) {
        View bar = this.root.findViewById(R.id.action_bar_phone);
        View row = this.root.findViewById(R.id.action_mode_left);
        if (bar != null) {
            bar.setVisibility(actionMode ? View.GONE : View.VISIBLE);
        }
        if (row != null) {
            row.setVisibility(actionMode ? View.VISIBLE : View.GONE);
        }
    }

    /** Lets the callback update the menu, then draws one button per visible item. */
    @Override
    public final void invalidate() {
        if (this.finished) {
            return;
        }
        this.callback.onPrepareActionMode(this, this.menu);
        ViewGroup row = this.root.findViewById(R.id.action_mode_left);
        if (row == null) {
            return;
        }
        // Old buttons are removed first, so calling invalidate again never stacks duplicate
        // buttons.
        row.removeAllViews();
        for (int i = 0; i < this.menu.size(); i++) {
            MenuItem item = this.menu.getItem(i);
            if (item.isVisible()) {
                // This mode is the click listener for every button; onClick finds items by the
                // clicked view's id, so that id must match the item id passed here.
                Toolbar.addMenuItem(this.context, row, item, item.getIcon(), item.getItemId(), this);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // findItem answers null for an id no item has; such clicks are dropped, and so are clicks
        // after finish.
        MenuItem item = this.menu.findItem(view.getId());
        if (item != null && !this.finished) {
            this.callback.onActionItemClicked(this, item);
        }
    }

    @Override
    public final void finish() {
        if (this.finished) {
            return;
        }
        // The flag is set before the callback runs, so a finish called again from
        // onDestroyActionMode returns at once.
        this.finished = true;
        ViewGroup row = this.root.findViewById(R.id.action_mode_left);
        if (row != null) {
            row.removeAllViews();
        }
        setRowsShown(false);
        // The toolbar's helper is cleared only if it is this mode, so finishing an older mode
        // leaves a newer one in place.
        if (this.toolbar.actionModeHelper == this) {
            this.toolbar.actionModeHelper = null;
        }
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Title, subtitle and custom view are only stored; nothing in this class draws them.
        this.title = title;
    }

    @Override
    public final void setTitle(int resId) {
        this.title = this.context.getString(resId);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public final void setSubtitle(int resId) {
        this.subtitle = this.context.getString(resId);
    }

    @Override
    public final void setCustomView(View view) {
        this.customView = view;
    }

    @Override
    public final Menu getMenu() {
        return this.menu;
    }

    @Override
    public final CharSequence getTitle() {
        return this.title;
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.subtitle;
    }

    @Override
    public final View getCustomView() {
        return this.customView;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new MenuInflater(this.context);
    }
}
