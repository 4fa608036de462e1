/*
 * Feeds a menu's items to a list view, skipping the expanded item. A sub-menu adapter lists
 * HeaderHolder's overflowItems; otherwise it lists the visible items. updateSelectedPosition
 * records the expanded item's index, getCount reports one fewer and getItem shifts positions past
 * the gap. notifyDataSetChanged recomputes that index before notifying, so the count and items
 * stay aligned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {

    public final boolean isSubMenuAdapter;
    public final LayoutInflater inflater;
    public final HeaderHolder menuBuilder;
    public boolean forceShowIcon;
    /**
     * -1 means nothing is hidden.
     */
    public int selectedPosition = -1;
    public final int itemLayoutRes;

    public MenuItemAdapter(HeaderHolder menuBuilder, LayoutInflater inflater, boolean isSubMenuAdapter, int itemLayoutRes) {
        this.isSubMenuAdapter = isSubMenuAdapter;
        this.inflater = inflater;
        this.menuBuilder = menuBuilder;
        this.itemLayoutRes = itemLayoutRes;
        updateSelectedPosition();
    }

    /**
     * Matches by identity and always searches overflowItems, even for an adapter that lists
     * visible items.
     */
    public final void updateSelectedPosition() {
        HeaderHolder menuBuilder = this.menuBuilder;
        MenuItemData expandedItem = menuBuilder.expandedItem;
        if (expandedItem != null) {
            menuBuilder.prepareItems();
            ArrayList<MenuItemData> items = menuBuilder.overflowItems;
            int count = items.size();
            for (int index = 0; index < count; index++) {
                MenuItemData item = items.get(index);
                if (item == expandedItem) {
                    selectedPosition = index;
                    return;
                }
            }
        }
        selectedPosition = -1;
    }

    @Override
    public final MenuItemData getItem(int position) {
        ArrayList<MenuItemData> items;
        if (this.isSubMenuAdapter) {
            this.menuBuilder.prepareItems();
            items = this.menuBuilder.overflowItems;
        } else {
            items = this.menuBuilder.getVisibleItems();
        }
        // The expanded item is hidden from the list, so skip over it.
        if (this.selectedPosition >= 0 && position >= this.selectedPosition) {
            position++;
        }

        return items.get(position);
    }

    @Override
    public final int getCount() {
        ArrayList<MenuItemData> items;
        if (this.isSubMenuAdapter) {
            this.menuBuilder.prepareItems();
            items = this.menuBuilder.overflowItems;
        } else {
            items = this.menuBuilder.getVisibleItems();
        }
        if (this.selectedPosition < 0) {
            return items.size();
        }
        return items.size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are the shifted-list positions, so they change when the hidden item changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when offered.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
        }

        int groupId = getItem(position).groupId;
        int previousPosition = position - 1;
        // The first row compares with itself, so it never gets a divider.
        int previousGroup = previousPosition >= 0 ? getItem(previousPosition).groupId : groupId;
        ListMenuItemView itemView = (ListMenuItemView) convertView;
        // A divider marks a group change: groups 1, 1, 2 put one only above the third row.
        itemView.setGroupDividerEnabled(this.menuBuilder.isDividerEnabled() && groupId != previousGroup);
        // The inflated layout must be both a ListMenuItemView and an ItemDataHolder, or these
        // casts throw.
        ItemDataHolder itemDataHolder = (ItemDataHolder) convertView;
        if (forceShowIcon) {
            itemView.setForceShowIcon(true);
        }

        itemDataHolder.setItemData(getItem(position));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        this.updateSelectedPosition();
        super.notifyDataSetChanged();
    }
}
