// Dead role of SelectorAdapter moved out of it (decision 17): mode 0, a copy of AppCompat's list-menu
// presenter adapter (ListMenuPresenter.MenuAdapter internals over the ExpandedMenuPresenter copy), which
// nothing in the project constructs (only the kept-out ExpandedMenuPresenter and MenuDialogController
// copies do). Kept out of the build. Moved verbatim, in order.

// from constructor
    public SelectorAdapter(ExpandedMenuPresenter presenter) {
        // Mode 0 keeps the presenter in source and uses count as the index of the expanded menu
        // item among the non-action items, or -1 when there is none.
        this.mode = (byte) 0;
        this.source = presenter;
        this.count = -1;
        // Computes that index before the adapter is first asked for its size or rows.
        syncSelection();
    }


// from syncSelection and getItemAt
    public final void syncSelection() {
        MenuBuilder menu = ((ExpandedMenuPresenter) this.source).menu;
        MenuItemImpl expandedItem = menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList arrayList = menu.getNonActionItems();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // Matched by identity; the position of the first match is kept.
                if (((MenuItemImpl) arrayList.get(i)) == expandedItem) {
                    this.count = i;
                    return;
                }
            }
        }
        // There is no expanded item, or it is not among the non-action items.
        this.count = -1;
    }

    public final MenuItemImpl getItemAt(int i) {
        MenuBuilder menu = ((ExpandedMenuPresenter) this.source).menu;
        ArrayList arrayList = menu.getNonActionItems();
        int expandedIndex = this.count;
        // Rows skip the expanded item. Example: items A, B, C with B expanded give count 1, so row
        // 0 is A and row 1 maps to index 2, which is C.
        if (expandedIndex >= 0 && i >= expandedIndex) {
            i++;
        }
        return (MenuItemImpl) arrayList.get(i);
    }


// from getCount
            case 0:
                MenuBuilder menu = ((ExpandedMenuPresenter) this.source).menu;
                int size = menu.getNonActionItems().size();
                /**
                 * One row fewer while an item is expanded, matching the skip in getItemAt.
                 */
                return this.count >= 0 ? size - 1 : size;

// from getItem
            case 0:
                return getItemAt(i);

// from getView
            case 0:
                if (view == null) {
                    view = ((ExpandedMenuPresenter) this.source).inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
                }
                ((ItemDataHolder) view).setItemData(getItemAt(i));
                return view;

// from notifyDataSetChanged
            case 0:
                /**
                 * The expanded index is recomputed before observers ask again for the count and
                 * rows.
                 */
                syncSelection();
                super.notifyDataSetChanged();
                return;
