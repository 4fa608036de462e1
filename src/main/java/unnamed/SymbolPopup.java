/*
 * The popup owns a ListView as its whole content, sized to wrap it, and handles the list's clicks
 * itself. Callers supply the adapter through setAdapter and may set a listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Popup list of the tradable symbols; choosing one tells the listener its position and closes the
 * popup.
 */
public final class SymbolPopup extends AnchoredPopup implements AdapterView.OnItemClickListener {
    public final ListView listView;
    /**
     * May stay null; a click then only closes the popup.
     */
    public Cancelable listener = null;

    public SymbolPopup(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
        // Closes after every click, with or without a listener, and only after the listener has
        // run.
        dismiss();
    }
}
