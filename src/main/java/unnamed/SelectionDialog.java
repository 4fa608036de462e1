/*
 * A plain popup window: adapter and itemHandler are public and stay null until the creator assigns
 * them.
 */
package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup that lists symbols to pick for a chart; a picked symbol's id goes to itemHandler.
 */
public final class SelectionDialog extends PopupWindow {
    public PopupMenuAdapter adapter;
    public ChartEventHandler itemHandler;

    public SelectionDialog(Context context) {
        super(context);
    }
}
