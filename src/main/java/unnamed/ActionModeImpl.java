/*
 * Runs a contextual action mode for a DecorActionBar. It owns a HeaderHolder flagged as an
 * action-mode menu, sends that menu's callbacks to a TaskHandler, and passes title, subtitle and
 * custom view to the owner's context view. finish only acts while the owner still holds this
 * instance as its actionMode. It then either parks the callback in the owner's deferred fields or
 * destroys it at once, and clears it so later menu events are ignored. invalidate runs the
 * callback's prepare step with item-change dispatch paused.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeWrapper implements MenuCallback {
    public final DecorActionBar owner;
    public final Context context;
    public TaskHandler callback;
    public final HeaderHolder menu;
    /**
     * Weak reference to the last view given to setCustomView. getCustomView returns null when no
     * view was ever set or the view has been collected.
     */
    public WeakReference customViewRef;

    public ActionModeImpl(final DecorActionBar owner, final Context context, final TaskHandler callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        (this.menu = new HeaderHolder(context)).isActionMode = true;
        this.menu.callback = this;
    }

    @Override
    public final void finish() {
        final DecorActionBar owner = this.owner;
        // A mode that was replaced or already finished is no longer the owner's actionMode, so a
        // repeated finish does nothing.
        if (owner.actionMode != this) {
            return;
        }
        // while destruction is deferred, keep the mode and callback for later
        if (owner.deferDestroy) {
            owner.deferredMode = this;
            owner.deferredCallback = this.callback;
        } else {
            this.callback.onDestroyActionMode2(this);
        }
        // With the callback cleared, onMenuItemSelected returns false and onMenuModeChange returns
        // early, even if the menu still fires.
        this.callback = null;
        owner.animateToMode(false);
        final ActionBarContextView contextView = owner.contextView;
        if (contextView.k == null) {
            contextView.e();
        }
        owner.overlayLayout.setHideOnContentScrollEnabled(owner.hideOnContentScroll);
        owner.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        final Reference customViewRef = this.customViewRef;
        if (customViewRef != null) {
            return (View) customViewRef.get();
        }
        return null;
    }

    @Override
    public final HeaderHolder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new CompatMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.owner.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.owner.contextView.getTitle();
    }

    @Override
    public final boolean onMenuItemSelected(final HeaderHolder menuBuilder, final MenuItem menuItem) {
        final TaskHandler callback = this.callback;
        // Once finish has run, the callback is null and the click is reported as not handled.
        return callback != null && ((Builder) callback.primary).onActionItemClicked(this, menuItem);
    }

    @Override
    public final void invalidate() {
        if (this.owner.actionMode != this) {
            return;
        }
        final HeaderHolder menu = this.menu;
        // Item-change dispatch is paused while the callback fills the menu. The finally block
        // restarts it even when prepareActionMenu throws, so the menu is never left silenced.
        menu.stopDispatchingItemsChanged();
        try {
            this.callback.prepareActionMenu(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.owner.contextView.s;
    }

    @Override
    public final void setCustomView(final View customView) {
        this.owner.contextView.setCustomView(customView);
        // Only a weak reference is kept here; the context view receives the strong one first.
        this.customViewRef = new WeakReference(customView);
    }

    @Override
    public final void setSubtitle(final int n) {
        // The resource id is resolved through the owner's context, not the context passed to this
        // mode.
        this.setSubtitle(this.owner.context.getResources().getString(n));
    }

    @Override
    public final void setSubtitle(final CharSequence subtitle) {
        this.owner.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(final int n) {
        this.setTitle(this.owner.context.getResources().getString(n));
    }

    @Override
    public final void setTitle(final CharSequence title) {
        this.owner.contextView.setTitle(title);
    }

    @Override
    public final void onMenuModeChange(final HeaderHolder menuBuilder) {
        if (this.callback == null) {
            return;
        }
        // Re-preparing goes through invalidate, which does nothing unless this is still the
        // owner's active mode.
        this.invalidate();
        final androidx.appcompat.widget.b presenter = this.owner.contextView.d;
        if (presenter != null) {
            presenter.n();
        }
    }

    @Override
    public final void setTitleOptional(final boolean titleOptional) {
        // The hint is stored in the inherited field and also pushed to the context view;
        // isTitleOptional reads the value back from the view, not from this field.
        this.titleOptionalHint = titleOptional;
        this.owner.contextView.setTitleOptional(titleOptional);
    }
}
