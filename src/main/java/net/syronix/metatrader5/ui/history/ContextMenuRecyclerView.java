/*
 * Lets a long-pressed row open a context menu only when the row is bound to an adapter position.
 * It stores an info object that the menu code later reads through getContextMenuInfo.
 */
package net.syronix.metatrader5.ui.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.EmptyContextMenuInfo;

/**
 * RecyclerView that can show a context menu for child views.
 */
public class ContextMenuRecyclerView extends RecyclerView {
    public EmptyContextMenuInfo contextMenuInfo;

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Null until the first successful showContextMenuForChild call.
        return contextMenuInfo;
    }

    @Override
    public final boolean showContextMenuForChild(View originalView) {
        int position = getChildAdapterPosition(originalView);
        RecyclerView.Adapter adapter = getAdapter();
        // A negative position, meaning the view is not bound to an item, or a missing adapter
        // returns false, and no menu is shown.
        if (position >= 0 && adapter != null) {
            adapter.getItemId(position);
            contextMenuInfo = new EmptyContextMenuInfo();
            return super.showContextMenuForChild(originalView);
        }
        return false;
    }
}
