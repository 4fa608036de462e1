/*
 * Adapts a List or an array of entries to rows of the platform's one-line list layout. getCount
 * and getItem branch on the type held in items. getItemId, isEnabled and getView all go through
 * getItem: a MenuItem contributes its id, enabled state and title, and any other object gets its
 * position as id, stays enabled and shows String.valueOf. items and inflater are set from outside
 * after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of menu entries for a popup list: items is a List or an array; a menu item shows its
 * title, any other entry its text.
 */
public final class MenuAdapter extends BaseAdapter {
    /**
     * Either a List or an Object[]; any other value, null included, makes the adapter report zero
     * rows.
     */
    public Object items;
    /**
     * Optional; when it is null, getView inflates with the parent's context instead.
     */
    public LayoutInflater inflater;

    public MenuAdapter() {
    }

    @Override
    public int getCount() {
        if (items instanceof List)
            return ((List) items).size();
        if (items instanceof Object[])
            return ((Object[]) items).length;
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items instanceof List)
            return ((List) items).get(position);
        // Only arrays reach this cast; for null or any other type getCount returns 0, so no valid
        // position exists to ask for.
        return ((Object[]) items)[position];
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        // A non-menu entry uses its position as id, so the third string in the list gets id 2.
        return item instanceof MenuItem ? ((MenuItem) item).getItemId() : position;
    }

    @Override
    public boolean isEnabled(int position) {
        Object item = getItem(position);
        // Only a disabled MenuItem is unclickable; plain entries are always enabled.
        return !(item instanceof MenuItem) || ((MenuItem) item).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is; only a fresh row is inflated, with attachToRoot false
        // because the list attaches it itself.
        if (view == null) {
            LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Object item = getItem(position);
        TextView text = view.findViewById(android.R.id.text1);
        // String.valueOf shows a null entry as the text "null" rather than throwing.
        text.setText(item instanceof MenuItem ? ((MenuItem) item).getTitle() : String.valueOf(item));
        // Greys out the text of a disabled menu item so the row's look matches isEnabled.
        text.setEnabled(isEnabled(position));
        return view;
    }
}
