/*
 * Lists log files in the platform's activated row layout, showing each file's name and activating
 * the row whose position equals selectedPosition.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The journal's list of log files, one a day, by name; the row at selectedPosition is the day
 * shown.
 */
public final class KronFactory extends ArrayAdapter<LogFile> {
    /**
     * -1 matches no position, so no row is activated until a caller sets it; a change shows only
     * when the rows are drawn again.
     */
    public int selectedPosition = -1;

    public KronFactory(Context context, List<LogFile> logs) {
        super(context, android.R.layout.simple_list_item_activated_1, logs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        LogFile log = getItem(position);
        if (log != null) {
            ((TextView) view).setText(log.name);
        }
        view.setActivated(position == selectedPosition);
        return view;
    }
}
