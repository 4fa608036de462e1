/*
 * Shows a list in a popup sized to its widest row. A tap closes the popup before it reports the
 * tapped position, so the listener may open another popup at once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A popup list of choices; the chosen position goes to listener and the popup closes.
 */
public final class PopupList extends AnchoredPopup {
    public final ListView listView;
    public Cancelable listener;

    public PopupList(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemSelected(position);
            }
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The popup is as wide as the widest row of the adapter.
     */
    public final void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
        int width = 0;
        View row = null;
        // Rows are measured with no size limit, so each reports its natural width. No view is
        // passed for reuse, so every row gets a fresh view.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            row = adapter.getView(i, null, listView);
            row.measure(spec, spec);
            width = Math.max(width, row.getMeasuredWidth());
        }
        // An empty adapter, or rows that measure to zero, leave width at 0; the popup then wraps
        // its content instead of being zero wide.
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
