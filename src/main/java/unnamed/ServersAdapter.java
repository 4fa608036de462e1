/*
 * Keeps the server records in ArrayAdapter's own list and builds each row on demand, reusing a
 * recycled row view when one is given.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;

/**
 * The servers list of ServersListFragment: one row (record_server) per server record, filled by
 * the fragment's callback.
 */
public final class ServersAdapter extends ArrayAdapter<ServerRecord> {
    public final AdapterCallback callback;
    public final LayoutInflater inflater;

    public ServersAdapter(Context context, AdapterCallback callback) {
        super(context, R.layout.record_server);
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The list attaches the row later; passing the parent only supplies layout parameters.
            view = inflater.inflate(R.layout.record_server, parent, false);
        }
        // Without a callback the row is not filled, so a recycled row keeps its previous content.
        if (callback != null) {
            callback.bind(view, getItem(position));
        }
        return view;
    }
}
