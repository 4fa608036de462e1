/*
 * Edit screen for the list of selected symbols. It loads the records from the terminal into a
 * SelectedAdapter shown in an OrderEditList. Outside edit mode rows can be dragged, and onShift
 * sends the new order to the terminal. In edit mode, tapping a deletable row toggles its id in the
 * inherited checkedIds. deleteSelected asks the terminal to delete those ids and then drops the
 * rows from the adapter. When the list is empty, an alternate view replaces it, and the add action
 * navigates to the symbols folders.
 */
package net.syronix.metatrader5.ui.selected;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.ui.widgets.OrderEditList;
import net.syronix.tools.Journal;

import unnamed.EditableListFragment;
import unnamed.IconFactory;
import unnamed.MenuSections;

public class SelectedEditFragment extends EditableListFragment implements
        AdapterView.OnItemClickListener {
    /**
     * Created in onViewCreated and null until then; loadSelected and onItemClick use it without a
     * null check.
     */
    private SelectedAdapter adapter;

    public SelectedEditFragment() {
        super(2);
    }

    /**
     * true shows the R.id.symbols list and hides R.id.mark, and false does the reverse. It does
     * nothing when z0() returns null.
     */
    private void updateListVisibility(boolean visible) {
        View root = z0();
        if (root == null) {
            return;
        }
        View others = root.findViewById(R.id.symbols);
        if (others != null) {
            others.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        View empty = root.findViewById(R.id.mark);
        if (empty != null) {
            empty.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem add = menu.add(0, R.id.menu_selected_add, 0, R.string.add_symbol);
        add.setIcon(new IconFactory(T())
                .getIcon(R.drawable.ic_add));
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void deleteSelected() {
        TerminalSelected terminal = Terminal.getInstance();
        if (terminal == null || adapter == null) {
            return;
        }
        if (!isEditMode()) {
            return;
        }
        if (checkedIds.isEmpty()) {
            return;
        }
        // The checked ids are copied into a plain array for selectedDelete, in checkedIds
        // iteration order.
        long[] ids = new long[checkedIds.size()];
        int index = 0;
        for (long id: checkedIds) {
            ids[index++] = id;
        }
        // If the terminal refuses, the rows stay in place, but the checks are still cleared below.
        if (terminal.selectedDelete(ids)) {
            // i advances only past kept rows, because after remove the next row moves into index
            // i. For example, with rows A, B, C and A, B checked: at i=0 A is removed, then B (now
            // at 0) is removed, then C is kept and i becomes 1.
            for (int i = 0; i < adapter.getCount(); ) {
                SelectedRecord record = (SelectedRecord) adapter.getItem(i);
                if (!checkedIds.contains(record.id)) {
                    i++;
                    continue;
                }
                adapter.remove(record);
            }
        }
        // Once the last row is gone, the empty view is shown instead of the list.
        if (adapter.getCount() == 0) {
            updateListVisibility(false);
        }
        checkedIds.clear();
    }

    /**
     * Returns true when checking every deletable row would change the selection: it counts the
     * rows the terminal lets delete and compares that count with checkedIds.size(). For example, 5
     * rows with 3 deletable and 3 checked gives false. It compares only counts, not which ids are
     * checked. With no adapter, no rows or no terminal it returns true.
     */
    @Override
    protected boolean isSelectAllAllowed() {
        TerminalSelected terminal = Terminal.getInstance();
        if (adapter == null || adapter.getCount() == 0 || terminal == null) {
            return true;
        }
        int count = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            SelectedRecord record = (SelectedRecord) adapter.getItem(i);
            if (record != null && terminal.selectedCanDelete(record.id)) {
                count++;
            }
        }
        return count != checkedIds.size();
    }

    @Override
    protected void selectAllDeletable() {
        TerminalSelected terminal = Terminal.getInstance();
        if (adapter == null || terminal == null) {
            return;
        }

        // uncheck everything when all deletable symbols are already checked
        if (!isSelectAllAllowed()) {
            checkedIds.clear();
        } else {
            // select all deletable symbols
            for (int i = 0; i < adapter.getCount(); i++) {
                SelectedRecord record = (SelectedRecord) adapter.getItem(i);
                if (record != null && terminal.selectedCanDelete(record.id)) {
                    checkedIds.add(record.id);
                }
            }
        }
        // Redraws the rows so the checkboxes reflect the new checkedIds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_symbols_edit, container, false);
    }

    @Override
    protected boolean setEditMode(boolean editMode) {
        // When the base class rejects the change, the checks and the drag state are left as they
        // were.
        if (!super.setEditMode(editMode)) {
            return false;
        }
        // clear all checked items
        checkedIds.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // enable/disable drag'n'drop
        View view = z0();
        if (view != null) {
            OrderEditList orderEditList = view.findViewById(R.id.symbols);
            if (orderEditList != null) {
                orderEditList.setDragEnabled(!editMode);
            }
        }
        return true;
    }

    /**
     * Must run after the adapter exists. The adapter's rows are replaced only when selectedGet
     * succeeds; otherwise the old rows stay, and visibility is still recomputed from them.
     */
    public void loadSelected() {
        List<SelectedRecord> list = new ArrayList<>();
        TerminalSelected terminal = Terminal.getInstance();
        // Without a terminal, neither the rows nor the list visibility change.
        if (terminal == null) {
            return;
        }
        if (terminal.selectedGet(list)) {
            adapter.clear();
            for (SelectedRecord record: list) {
                adapter.add(record);
            }
        }
        updateListVisibility(adapter.getCount() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }
        if (item.getItemId() == R.id.menu_selected_add) {
            Analytics.sendEvent("View Symbols");
            // go to symbols folders controller
            navigator.navigate(R.id.content, R.id.nav_symbols_folders, null);
            // After navigating, the symbols section is marked active as well.
            MenuSections.Section section = MenuSections.Section.SYMBOLS;
            section.activate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TerminalSelected terminal = Terminal.getInstance();
        if (terminal == null) {
            return;
        }
        // Clicks change nothing outside edit mode or on records the terminal won't let delete.
        if (!isEditMode()) {
            return;
        }
        SelectedRecord record = (SelectedRecord) adapter.getItem(position);
        if (!terminal.selectedCanDelete(record.id)) {
            return;
        }
        toggleChecked(record.id);
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(R.string.title_edit_symbols);
        updateToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be created before loadSelected, which fills it.
        adapter = new SelectedAdapter(view.getContext());
        loadSelected();

        try {
            OrderEditList orderEditList = view.findViewById(R.id.symbols);
            if (orderEditList != null) {
                orderEditList.setOnItemClickListener(this);
                orderEditList.setDragMarkId(R.id.drag_icon);
                orderEditList.setAdapter(adapter);
            }
        } catch (ClassCastException e) {
            Journal.add("Selected", e.getMessage());
        }
    }

    /**
     * ArrayAdapter of SelectedRecord rows that also receives drag callbacks from the
     * OrderEditList.
     */
    private class SelectedAdapter extends ArrayAdapter implements OrderEditList.DragListener {
        /**
         * When false, the drag icon is hidden and the delete checkbox is gone whatever the mode.
         */
        private boolean editable = true;

        public SelectedAdapter(Context context) {
            // ArrayAdapter writes each record's toString() into R.id.symbol_name; getView adds the
            // description and the edit controls.
            super(context, R.layout.record_selected_edit_list_item, R.id.symbol_name);
        }

        @Override
        public void onShift(int dragPosition, int drawPosition)
        {
            TerminalSelected terminal = Terminal.getInstance();
            if (terminal != null)
                terminal.selectedShift(dragPosition, drawPosition);
            this.notifyDataSetChanged();
        }

        @Override
        public void onMove(int position, int newPosition) {
            // Positions at or past the end are ignored.
            if (position >= getCount())
                return;

            SelectedRecord moved = (SelectedRecord) getItem(position);
            if (moved == null)
                return;

            remove(moved);
            // The count is one lower after remove, so a target at or past the new end appends. For
            // example, moving row 0 of 4 to position 3 leaves a count of 3, 3 < 3 fails, and the
            // row is added last.
            if (newPosition < getCount())
                insert(moved, newPosition);
            else
                add(moved);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            SelectedRecord record = (SelectedRecord) getItem(position);
            TextView description = view.findViewById(R.id.symbol_description);
            if (record != null) {
                if (description != null) {
                    description.setText(record.description);
                }
                view.setBackgroundResource(R.drawable.drag_list_background);

                // update dragging icon state
                ImageView draggingIcon = view.findViewById(R.id.drag_icon);
                if (draggingIcon != null) {
                    // The handle is hidden, but keeps its space, while in edit mode, where
                    // dragging is off.
                    draggingIcon.setVisibility(isEditMode() || !editable ? View.INVISIBLE : View.VISIBLE);
                }
            }

            // update delete checkbox state
            CheckBox deleteCheckBox = view.findViewById(R.id.delete_checkbox);
            if (deleteCheckBox != null) {
                if (record != null) {
                    // In edit mode, rows that can't be deleted get an INVISIBLE checkbox that
                    // keeps its space; outside edit mode the checkbox is GONE and takes no space.
                    if (isEditMode() && editable) {
                        TerminalSelected terminal = Terminal.getInstance();
                        if (terminal == null || !terminal.selectedCanDelete(record.id)) {
                            deleteCheckBox.setVisibility(View.INVISIBLE);
                        } else {
                            deleteCheckBox.setVisibility(View.VISIBLE);
                        }
                        // Recycled row views keep old state, so the checked state is set again
                        // from checkedIds on every bind.
                        deleteCheckBox.setChecked(checkedIds.contains(record.id));
                    } else {
                        deleteCheckBox.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        }
    }
}
