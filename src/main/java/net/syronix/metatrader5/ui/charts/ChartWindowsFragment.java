package net.syronix.metatrader5.ui.charts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.types.ChartWindowInfo;
import net.syronix.metatrader5.ui.common.BaseListFragment;
import net.syronix.mql5.Mql5Events;
import unnamed.DeviceUtils;
import unnamed.DisplayUtils;
import unnamed.FragmentCallback;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

/**
 * Controller for set of list items
 */
public class ChartWindowsFragment extends BaseListFragment
    implements ExpandableListView.OnChildClickListener, View.OnClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * Chart whose windows are listed. Read from the "chart" argument, and 0 when that argument is
     * missing.
     */
    private int m_chart_id;
    private WindowsAdapter m_adapter;
    /**
     * Shared with the adapter. It is cleared and refilled in place, so replacing the list object
     * would leave the adapter showing old data.
     */
    private List<ChartWindowInfo> m_indicator_windows;

    /*
     * Set of list items controller
     */
    private class WindowsAdapter extends BaseExpandableListAdapter {
        /**
         * Groups are chart windows and children are their indicators.
         */
        private final LayoutInflater m_inflater;
        private final List<ChartWindowInfo> m_windows;

        /**
         * Creates a new instance of WindowsAdapter class with initializing an inflater and a linked list of windows
         */
        public WindowsAdapter(final Context ctx, final List<ChartWindowInfo> windows) {
            m_inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_windows = windows;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are derived from positions and shift after a deletion, so they are not stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(final int groupPosition, final int childPosition) {
            return true;
        }

        @Override
        public Object getChild(final int groupPosition, final int childPosition) {
            return m_windows.get(groupPosition).getIndicators().get(childPosition);
        }

        @Override
        public long getChildId(final int groupPosition, final int childPosition) {
            //  id is (group + 1) * 1000 plus the indicator index in the window
            final int mult = groupPosition + 1;
            // Example: group 0, child 0 gives id 1000; group 2, child 3 gives id 3003. Selection
            // stores these ids.
            return mult * 1000 + childPosition;
        }

        /**
         * Counts indicator elements in indicator set of element for specific window
         */
        @Override
        public int getChildrenCount(final int groupPosition) {
            // Out-of-range positions, missing windows and null indicator arrays all count as zero
            // children.
            if (m_windows == null || m_windows.isEmpty() || groupPosition >= m_windows.size()) return 0;

            //  get window id by group position
            final ChartWindowInfo window = m_windows.get(groupPosition);
            if (window == null || window.getIndicators() == null) return 0;

            return window.getIndicators().size();
        }

        @Override
        public Object getGroup(final int groupPosition) {
            return m_windows.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return m_windows.size();
        }

        @Override
        public long getGroupId(final int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                                 final View convertView, final ViewGroup parent) {
            //  create new view
            final View view = (convertView != null) ? convertView :
                m_inflater.inflate(R.layout.record_main_indicator, parent, false);

            //  is this an element for deletion?
            final long element_ID = getChildId(groupPosition, childPosition);

            // A recycled view keeps its old checkbox state, so visibility and the tick are set on
            // every bind. The tick comes from selectedIds by child id.
            final CheckBox cb = (CheckBox)view.findViewById(R.id.delete_checkbox);
            if (cb != null) {
                //  are we in deletion mode?
                if (!isSelectionMode()) {
                    cb.setVisibility(View.GONE);
                } else {
                    //  show checkbox
                    cb.setVisibility(View.VISIBLE);
                    cb.setChecked(selectedIds.contains(element_ID));
                }
            }

            //  get the corresponding indicator
            final TextView itemName = (TextView)view.findViewById(R.id.name);

            if (itemName != null) {
                //  show indicator name at the view
                itemName.setText(m_windows.get(groupPosition).getIndicators().get(childPosition).getName());
            }
            return view;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
                                 final ViewGroup parent) {
            //  show the hint block
            if (groupPosition == m_windows.size()) {
                return m_inflater.inflate(R.layout.record_chart_hint, parent, false);
            }

            //  show another window view
            final View view = m_inflater.inflate(R.layout.record_chart_window, parent, false);
            final TextView windowName = (TextView)view.findViewById(R.id.window_name);

            if (windowName != null) {
                final Context ctx = m_inflater.getContext();
                // Windows after the main chart are numbered by group position. For example, group
                // 2 reads as indicator window 2, upper-cased.
                final String title = ((groupPosition == 0) ?
                    ctx.getString(R.string.main_chart) :
                    ctx.getString(R.string.indicator_window, groupPosition)).toUpperCase();

                windowName.setText(title);
            }

            //  tapping on add indicator button opens list of indicators
            final View addIndButton = view.findViewById(R.id.add_indicator);

            if (addIndButton != null) {
                // The group position is stored as the tag. onClick reads it back to know which
                // window gets a new indicator.
                addIndButton.setTag(groupPosition);
                addIndButton.setOnClickListener(ChartWindowsFragment.this);
            }
            //  no divider on the first window (main)
            if (groupPosition == 0) {
                final View divider = view.findViewById(R.id.divider);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }

    /**
     * Creates new instance of ChartWindowsFragment class
     */
    public ChartWindowsFragment() {
        super(2);
    }

    /**
     * On phones the screen's title and menu go to the main activity's toolbar
     */
    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        if (!DeviceUtils.isTablet()) setCallback(new FragmentCallback(this));
    }

    /**
     * Opens the indicators list for the given window
     */
    private void openIndicatorList(final int window) {
        final Bundle data = new Bundle();
        // The window index is the group position.
        data.putInt("window", window);
        data.putInt("chart", m_chart_id);
        showScreen(ActionRequest.INDICATORS_LIST, data);
    }

    /**
     * Removes an indicator and closes the fragment when no indicators are left
     */
    private void deleteIndicator(final int window_to_delete, final int index_to_delete) {
        final Terminal ta = Terminal.getInstance();
        if (ta == null) return;

        //  delete the indicator and refresh the list
        ta.indicators.delete(m_chart_id, window_to_delete, index_to_delete);
        refreshWindows(ta);

        // No indicators left means no windows at all, or only the main window holding none.
        if (m_indicator_windows.size() == 0 ||
            (m_indicator_windows.size() == 1 &&
                (m_indicator_windows.get(0).getIndicators() == null || m_indicator_windows.get(0).getIndicators().isEmpty()))) {
            closeFragment();
        }
    }

    /**
     * Opens the parameters of the given indicator
     */
    private void openIndicatorParams(final String indicator_name, final int window, final int index) {
        // Negative positions are ignored.
        if (window < 0 || index < 0) return;

        final Bundle data = new Bundle();
        data.putInt("WINDOW_INDEX", window);
        data.putInt("INDICATOR_INDEX", index);
        data.putInt("CHART_ID", m_chart_id);
        data.putString("INDICATOR_NAME", indicator_name);
        showScreen(ActionRequest.INDICATOR_PARAMS, data);
    }

    /**
     * Selects all records, or clears the selection when all are selected
     */
    @Override
    protected void selectAll() {
        //  is adapter not ready yet?
        if (m_adapter == null || selectedIds == null) return;

        // isAllSelected is false only when every child is selected. So a full selection is
        // cleared, and otherwise every child id is added.
        final boolean all_selected = isAllSelected();
        if (!all_selected) {
            selectedIds.clear();
        } else {
            for (int i = m_adapter.getGroupCount() - 1; i >= 0; i--) {
                for (int j = m_adapter.getChildrenCount(i) - 1; j >= 0; j--) {
                    selectedIds.add(m_adapter.getChildId(i, j));
                }
            }
        }
        m_adapter.notifyDataSetChanged();
    }

    /**
     * Toggles selection mode and clears the selection
     */
    @Override
    protected boolean setSelectionMode(final boolean enabled)
    {
        // The selection is cleared only when the base class accepted the mode change.
        if (!super.setSelectionMode(enabled)) return false;
        selectedIds.clear();
        if (m_adapter != null) m_adapter.notifyDataSetChanged();
        return true;
    }

    /*
     * Updating indicator windows list. Asks data again from the terminal
     */
    public void refreshWindows(final Terminal ta) {
        final View root_view = getView();
        if (ta == null || root_view == null) return;

        // The count is taken before refilling, so only groups that appear now get expanded.
        final int old_count = m_adapter.getGroupCount();
        //  update indicators from the client terminal
        m_indicator_windows.clear();
        // Refills the same list the adapter holds.
        final List<ChartWindowInfo> windows = ta.indicators.getWindows(m_chart_id);
        if (windows != null) m_indicator_windows.addAll(windows);

        //  update data at the adapter
        if (m_adapter != null) {
            m_adapter.notifyDataSetChanged();

            //  expand all new windows
            final ExpandableListView lv = (ExpandableListView)root_view.findViewById(R.id.chart_windows);
            if (lv != null) {
                //  expand all the windows
                for (int i = old_count; i < m_adapter.getGroupCount(); i++) {
                    lv.expandGroup(i);
                }
            }
        }
    }

    /**
     * Opens the indicators list when the chart has no indicators left
     */
    @Override
    public void onHide() {
        //  no data?
        if (m_indicator_windows == null) return;
        //  no indicators left
        if (m_indicator_windows.size() == 0 ||
            (m_indicator_windows.size() == 1 &&
                (m_indicator_windows.get(0).getIndicators() == null || m_indicator_windows.get(0).getIndicators().isEmpty()))) {
            // With no indicators left, the indicators list for the main window replaces this
            // screen.
            final Bundle data = new Bundle();
            data.putInt("window", 0);
            data.putInt("chart", m_chart_id);
            replaceScreen(ActionRequest.INDICATORS_LIST, data);
        }
    }

    /**
     * Toggles the selection or opens the indicator parameters
     */
    @Override
    public boolean onChildClick(final ExpandableListView parent, final View view, final int groupPosition,
                                final int childPosition, final long id) {
        //  adapter is not ready yet
        if (m_adapter == null) return false;

        //  toggling of selection in the delete mode
        if (isSelectionMode()) {
            //  determine a child node id, this is not indicator position but place on a list. depends on a group selection
            final long element_ID = m_adapter.getChildId(groupPosition, childPosition);
            //  changed indicator's selection for deletion
            toggleSelection(element_ID);
            //  show list with checkboxes
            m_adapter.notifyDataSetChanged();
        } else {
            //  determine the name of an indicator and its index in the window
            final ChartWindowInfo.Indicator indicator = (ChartWindowInfo.Indicator) m_adapter.getChild(groupPosition, childPosition);
            final String indicator_name = indicator.getName();
            final int indicator_number = indicator.getIndex();
            //  open the parameters of the indicator
            openIndicatorParams(indicator_name, groupPosition, indicator_number);
        }
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Triggers when clicking button on the window toolbar
     */
    @Override
    public void onClick(final View view) {
        switch(view.getId()){
            case R.id.button_delete:
                deleteSelected();
                break;
            case R.id.button_cancel:
                exitSelectionMode();
                break;
            default:
                //  requesting of the list of indicators for adding
                final Integer tag = (Integer)view.getTag();
                // Only add buttons carry a group position tag. A view with no tag does nothing.
                if (tag == null) return;
                openIndicatorList(tag);
                break;
        }
    }

    /**
     * Create new view for the window
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        return inflater.inflate(R.layout.fragment_chart_windows, container, false);
    }

    /**
     * Sets expansion for a group
     */
    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        //  expand group
        if (parent != null) parent.expandGroup(groupPosition);
        // Returning true suppresses the default toggle, so a tap only expands and a group is never
        // collapsed by tapping.
        return true;
    }

    /**
     *  Define behavior of the window on start
     */
    @Override
    public void onStart() {
        // The subscription made below is removed in onStop, so window events are handled only
        // while the fragment is started.
        super.onStart();
        //  name is based on chart symbol and period
        final TerminalHistory ta = Terminal.getInstance();
        if (ta != null) {
            final String symbol_name = Chart.getSymbol(m_chart_id);
            if (symbol_name != null) {
                // The title reads as the symbol, a comma, then the period text.
                final StringBuilder title = new StringBuilder(symbol_name);
                title.append(", ");
                DisplayUtils.appendPeriod(title, Chart.getPeriod(m_chart_id));
                //  let the name appear at the fragment titles
                setTitle(getString(R.string.indicators_on, title.toString()));
            }
        }

        //  refresh the windows list on terminal events
        Publisher.subscribe((short) 1022, windowListener);
        showToolbar();

        // The list is null when onViewCreated found no terminal, and then there is nothing to
        // expand.
        if (m_indicator_windows == null) return;
        //  expand the view
        final View root_view = getView();
        if (root_view == null) return;
        //  get windows list
        final ExpandableListView window_view = (ExpandableListView)root_view.findViewById(R.id.chart_windows);
        if (window_view == null) return;
        //  expand indicator lists for each window
        for (int i = 0, count = m_indicator_windows.size(); i < count; i++) {
            // Every window is expanded again on each start.
            window_view.expandGroup(i);
        }
    }

    /**
     * Define behavior of the window on stop
     */
    @Override
    public void onStop() {
        super.onStop();
        //  stop listening to the messages
        Publisher.unsubscribe((short) 1022, windowListener);
    }

    /**
     * Loads the chart windows and binds the list adapter
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //  Load the chart id from arguments
        final Bundle arguments = getArguments();
        // Bundle.getInt yields 0 when "chart" is missing.
        if (arguments != null) m_chart_id = arguments.getInt("chart");

        final TerminalHistory ta = Terminal.getInstance();
        if (ta == null) return;

        if (m_indicator_windows == null) m_indicator_windows = new ArrayList<>();
        else m_indicator_windows.clear();
        // If there is no terminal or loading fails, no adapter is created. Handlers that check
        // m_adapter then do nothing.
        final List<ChartWindowInfo> windows = ta.indicators.getWindows(m_chart_id);
        if (windows == null) return;
        m_indicator_windows.addAll(windows);

        //  draw the chart windows with indicator lists
        final ExpandableListView window_view = (ExpandableListView)view.findViewById(R.id.chart_windows);
        // The adapter gets the same list instance that refreshWindows later refills.
        m_adapter = new WindowsAdapter(view.getContext(), m_indicator_windows);
        if (window_view != null) {
            //  bind new adapter with list view
            window_view.setAdapter(m_adapter);
            window_view.setOnGroupClickListener(this);
            window_view.setOnChildClickListener(this);
            window_view.setOnCreateContextMenuListener(this);
        }
    }

    /*
     * Removes indicators from a list for deletion
     */
    @Override
    public void deleteSelected() {
        if (m_adapter == null || selectedIds == null) return;

        //  at first step through all windows
        for (int i = m_adapter.getGroupCount() - 1; i >= 0; i--) {
            //  then - through all indicators in a window
            for (int j = m_adapter.getChildrenCount(i) - 1; j >= 0; j--) {
                // Windows and indicators are walked from the end, which keeps lower positions
                // valid while each deletion refreshes the list.
                final Object child = m_adapter.getChild(i, j);
                //  if indicator is selected
                if (selectedIds.contains(m_adapter.getChildId(i, j))) {
                    Mql5Events.logAction(child.toString(), "delete");
                    deleteIndicator(i, ((ChartWindowInfo.Indicator) child).getIndex());
                }
            }
        }
        // The selection is reset once the deletions are sent.
        selectedIds.clear();
        Publisher.publish(1003);
    }

    /*
     * Returns false only when every indicator is selected for deletion
     */
    @Override
    protected boolean isAllSelected()
    {
        // An unready adapter returns true, which by this method's convention means "not all
        // selected".
        if (m_adapter == null || selectedIds == null) return true;
        //  count elements
        int children_count = 0;
        for (int i = 0; i < m_adapter.getGroupCount(); i++) {
            children_count += m_adapter.getChildrenCount(i);
        }
        // Only the counts are compared. With 3 listed children and 3 selected ids, it returns
        // false.
        return children_count != selectedIds.size();
    }

    @Override
    public String getTitle() {
        // Fixed key, which is also passed around as a title.
        return "indicator_list";
    }

    /*
     * Refreshes the windows list on terminal events
     */
    private EventListener windowListener = new EventListener() {
        @Override
        public void onEvent(int message_id, int response, Object data) {
            //  refresh the windows list
            if (m_adapter != null) {
                m_adapter.notifyDataSetChanged();
                // Reloads the windows from the terminal. Windows that appear now are expanded.
                refreshWindows(Terminal.getInstance());
            }
        }
    };
}
