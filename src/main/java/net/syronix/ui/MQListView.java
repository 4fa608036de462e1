/*
 * A ListView that swallows index errors while drawing, rethrows them with context during
 * accessibility setup, and keeps the focused child focused across resizes. Both constructors turn
 * off footer dividers and install one static recycler listener. onSizeChanged uses
 * getDeepestFocusedChild to find the view whose focus it drops and then restores.
 */
package net.syronix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.Errors;
import unnamed.ViewRecycleListener;

public class MQListView extends ListView {

/**
 * One listener object serves every instance built through these constructors.
 */
public static final ViewRecycleListener recyclerListener = new ViewRecycleListener();

public MQListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setFooterDividersEnabled(false);
    setRecyclerListener(recyclerListener);
}

public MQListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFooterDividersEnabled(false);
    setRecyclerListener(recyclerListener);
}

@Override
public final void dispatchDraw(Canvas canvas) {
    try {
        // An IndexOutOfBoundsException from the superclass is dropped, so that draw pass just
        // stops early instead of crashing.
        super.dispatchDraw(canvas);
    } catch (IndexOutOfBoundsException ignored) {
    }
}

@Override
public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    try {
        super.onInitializeAccessibilityNodeInfo(info);
    } catch (IndexOutOfBoundsException e) {
        StringBuilder builder = new StringBuilder("Error in list view: \"");
        String viewName;
        try {
            // getResourceName throws for ids that are not resources, such as NO_ID, so any failure
            // falls back to "unknown".
            viewName = getResources().getResourceName(getId());
            if (viewName == null)
                viewName = "unknown";
        } catch (Throwable t) {
            viewName = "unknown";
        }
        builder.append(viewName).append("\" with adapter: \"");

        String adapterName;
        try {
            ListAdapter adapter = getAdapter();
            // Header and footer wrappers are peeled off, so the message names the innermost
            // adapter class rather than HeaderViewListAdapter.
            while (adapter instanceof HeaderViewListAdapter)
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            adapterName = adapter == null ? "null" : adapter.getClass().getName();
        } catch (Throwable t) {
            adapterName = "unknown";
        }

        // The original exception is kept as the cause.
        throw new RuntimeException(Errors.finish(builder, adapterName, "\""), e);
    }
}

@Override
public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    // If nothing is focused, both the clear and the restore are skipped.
    View focused = getDeepestFocusedChild();
    if (focused != null)
        focused.clearFocus();
    super.onSizeChanged(w, h, oldw, oldh);
    if (focused != null)
        focused.requestFocus();
}

/**
 * Follows getFocusedChild links down from this list and returns the first view that is itself
 * focused, or null when the chain ends or reaches a non-group view.
 */
private View getDeepestFocusedChild() {
    View view = this;
    for (; view != null; ) {
        if (view.isFocused())
            return view;
        if (view instanceof ViewGroup)
            view = ((ViewGroup) view).getFocusedChild();
        else return null;
    }
    return null;
}
}
