/*
 * Lists the push categories that currently hold messages as rows with an icon, a title, an unread
 * count and a selection check box. reload() rebuilds the row list by asking NotificationsBase for
 * each category's total. The overridden notifyDataSetChanged runs reload() before the views
 * refresh, so that call is what picks up store changes. getView reads unread counts live and asks
 * the subclass's isSelectionMode() whether to show the check boxes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.syronix.channels.NotificationsBase;
import net.syronix.metatrader5.R;

/**
 * The push categories that hold messages, each row with its icon, title and unread count. The
 * rows are reloaded from the store in notifyDataSetChanged. The selection set is shared with the
 * screen; in selection mode each row shows whether its category id is in it.
 */
public abstract class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final HashSet<Long> selectedIds;
    private final List<CategoryItem> items = new ArrayList<>();

    /** The rows look alike on tablets and phones, so isTablet changes nothing here. */
    public CategoryAdapter(Context context, boolean isTablet, HashSet<Long> selectedIds) {
        this.context = context;
        this.selectedIds = selectedIds;
        reload();
    }

    protected abstract boolean isSelectionMode();

    /**
     * Positions stop matching category ids once a category is skipped. If only categories 1 and 4
     * hold messages, position 0 is BROKER, position 1 is HOSTING, and getItemId(1) returns 4.
     */
    private void reload() {
        items.clear();
        final NotificationsBase base = NotificationsBase.getInstance();
        for (int i = 0; i < CategoryItem.count(); i++) {
            if (base.totalCategory(i) > 0)
                items.add(CategoryItem.get(i));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        reload();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position < 0 || position >= items.size() ? -1 : items.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused, and every child is reset below, so no count or check state
        // carries over from the previous row.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.record_push_category, parent, false);
        final CategoryItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.title)).setText(item.titleRes);
        final int unread = NotificationsBase.getInstance().unread(item.id);
        final TextView count = (TextView) view.findViewById(R.id.count);
        count.setText(unread > 0 ? String.valueOf(unread) : null);
        count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        final CheckBox check = (CheckBox) view.findViewById(R.id.check);
        check.setVisibility(isSelectionMode() ? View.VISIBLE : View.GONE);
        // The id is widened to long because the set holds Long values; an int would box to Integer
        // and never be found.
        check.setChecked(selectedIds.contains((long) item.id));
        return view;
    }
}
