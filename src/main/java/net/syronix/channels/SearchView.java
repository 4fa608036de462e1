/*
 * A platform search field that keeps the owner's SearchCallback and, when the owner registers,
 * installs a SearchQueryListener built on this view. platformView is this same object, so code
 * that asks for the platform widget gets the view itself.
 */
package net.syronix.channels;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SearchCallback;
import unnamed.SearchQueryListener;

/**
 * The chat's search field. Its owner registers as the SearchCallback, and the query listener runs
 * the owner's user search as the query changes.
 */
public class SearchView extends android.widget.SearchView {
    public final android.widget.SearchView platformView;
    public SearchCallback callback;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.platformView = this;
    }

    /**
     * Stores the callback first, then installs a new listener built with this view; a second call
     * replaces both.
     */
    public final void setOnQueryTextListener(SearchCallback callback) {
        this.callback = callback;
        setOnQueryTextListener(new SearchQueryListener(this));
    }
}
