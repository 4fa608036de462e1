/*
 * Lists the indicator types that the terminal offers in an expandable list grouped by type, and on
 * a tap asks the terminal whether that indicator can be added before opening its parameter screen.
 * The chart id comes from the "chart" argument read in onViewCreated, and the window index comes
 * from the "window" argument read on each tap; addIndicator uses both. The nested adapter sorts
 * the descriptions into four fixed groups by their type value. Groups are all expanded and stay
 * open because group clicks are consumed.
 */
package net.syronix.metatrader5.ui.indicators;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.types.IndicatorDescription;
import net.syronix.metatrader5.ui.common.BaseFragment;

public class IndicatorsFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Replaced on each fill of the list, and null until a fill finds the list and at least one
     * indicator type; onChildClick reads it directly.
     */
    private IndicatorsAdapter adapter;
    /**
     * Keeps -1 until onViewCreated finds arguments; it is passed to canAdd and to the parameter
     * screen.
     */
    private int chartId = -1;

    public IndicatorsFragment() {
        super(2);
    }

    /*
     * Get window index from arguments
     */
    private int getWindowIndex() {
        // The index is read on every tap rather than cached, and it is 0 when there are no
        // arguments or no "window" key.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }

        return arguments.getInt("window", 0);
    }

    @Override
    public boolean onChildClick(ExpandableListView adapterView, View view, int groupPosition, int childPosition, long l) {
        // The cast holds because the adapter stores only descriptions; the click counts as handled
        // only when addIndicator opens the parameter screen.
        IndicatorDescription d = (IndicatorDescription) adapter.getChild(groupPosition, childPosition);
        return addIndicator(getWindowIndex(), d);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indicators_list, container, false);
    }

    @Override
    public boolean onGroupClick(ExpandableListView adapterView, View view, int groupPosition, long l) {
        if (adapterView != null) {
            // Expanding instead of toggling, and returning true, consumes the click, so a tap
            // never collapses a group.
            adapterView.expandGroup(groupPosition);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitleRes(R.string.indicators);
        showToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // getInt without a default gives 0 when "chart" is missing, so -1 remains only when
            // there are no arguments at all.
            chartId  = args.getInt("chart");
        }

        super.onViewCreated(view, savedInstanceState);

        TerminalHistory history = Terminal.getInstance();
        if (history == null) {
            return;
        }

        List<IndicatorDescription> indicators = new ArrayList<>();
        // On failure or an empty result the list gets no adapter and no listeners.
        if (!history.indicators.getAvailableTypes(indicators) || indicators.size() == 0) {
            return;
        }

        ExpandableListView list = (ExpandableListView) view.findViewById(R.id.list);
        if (list != null) {
            adapter = new IndicatorsAdapter(view.getContext(), indicators);
            list.setAdapter(adapter);
            // All groups are expanded, including empty ones, since getGroupCount is always 4.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                list.expandGroup(i);
            }
            list.setOnChildClickListener(this);
            list.setOnGroupClickListener(this);
        }

    }

    /**
     * Fills the list again from the indicator types the terminal offers now, as onViewCreated
     * does; without a view, a terminal or any type the list stays as it is.
     */
    public void updateIndicators(Terminal terminal) {
        View view = getView();
        List<IndicatorDescription> indicators = new ArrayList<>();
        if (view == null || terminal == null || !terminal.indicators.getAvailableTypes(indicators) || indicators.isEmpty()) {
            return;
        }
        ExpandableListView list = (ExpandableListView) view.findViewById(R.id.list);
        if (list == null) {
            return;
        }
        // The old adapter is replaced, so later child clicks resolve positions against the new
        // grouping.
        adapter = new IndicatorsAdapter(view.getContext(), indicators);
        list.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            list.expandGroup(i);
        }
        list.setOnChildClickListener(this);
        list.setOnGroupClickListener(this);
    }

    public boolean addIndicator(int windowIndex, IndicatorDescription indicator) {
        TerminalHistory history = Terminal.getInstance();
        if (history == null) {
            return false;
        }

        // The returned code selects the path: 0 opens the parameter screen, 2 or 3 shows a limit
        // toast, and any other value shows a "Not supported" toast.
        int eventId = history.indicators.canAdd(chartId, windowIndex, indicator.name);
        Bundle extras;
        if (eventId == 2 || eventId == 3) {
            // Limit reached, show the limit message
            try {
                // Format errors or null pointers while building or showing the limit toast are
                // swallowed, and the method then returns false.
                Context context = getActivity();
                if (context == null) {
                    return false;
                }
                String message;
                if (eventId == 3) {
                    // Code 3 formats the window limit message with 16. Code 2 formats the
                    // indicator limit message with 31 for window 0 and 32 for any other window.
                    message = String.format(context.getString(R.string.windows_add_limit), 16);
                } else {
                    int maxIndicators = windowIndex == 0 ? 31 : 32;
                    message = String.format(context.getString(R.string.indicator_add_limit), maxIndicators);
                }
                if (message == null) {
                    return false;
                }
                Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
                if (toast != null) {
                    toast.show();
                }
            } catch (IllegalFormatException|NullPointerException ignore) {
            }
        } else if (eventId == 0) {
            // Open indicator parameters
            extras = new Bundle();
            // The parameter screen receives the indicator name, the window index under
            // "window.ini" and the chart id.
            extras.putString("name", indicator.name);
            extras.putInt("window.ini", windowIndex);
            extras.putInt("chart", chartId);
            showScreen(ActionRequest.INDICATOR_PARAMS, extras);
            return true;
        } else {
            Toast.makeText(getActivity(), "Not supported", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    @Override
    public String getTitle() {
        return "indicator_add";
    }

    /**
     * Adapter
     */
    private static class IndicatorsAdapter extends BaseExpandableListAdapter {

        /**
         * Four slots indexed by IndicatorDescription.type, each either null or a List of
         * descriptions; the slot order matches the captions in getGroup.
         */
        private final Object[] groups;
        private final LayoutInflater inflater;

        @SuppressWarnings("unchecked")
        public IndicatorsAdapter(Context context, List<IndicatorDescription> list) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            groups = new Object[4];

            for (IndicatorDescription indicator : list) {
                // A type of 4 or more stops construction with a RuntimeException, so the whole
                // list fails rather than dropping one entry.
                if (groups.length <= indicator.type) {
                    throw new RuntimeException("Invalid groups count");
                }
                // Lists are created only for types that occur, so an unused type keeps a null
                // slot, which getChildrenCount reports as 0.
                if (groups[indicator.type] == null) {
                    groups[indicator.type] = new ArrayList<>();
                }
                ((List<IndicatorDescription>) groups[indicator.type]).add(indicator);
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return ((List<?>)groups[groupPosition]).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // For example, group 2, child 5 gives id 205.
            return groupPosition * 100 + childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.record_indicator, viewGroup, false);
            }

            TextView name = (TextView) view.findViewById(R.id.name);
            if (name != null) {
                // The row label is the description's toString().
                name.setText(getChild(groupPosition, childPosition).toString());
            }

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List list = (List<?>) groups[groupPosition];
            // A null slot means the group has no children.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Captions are loaded from resources on each call; a position outside 0 to 3 gives
            // null.
            switch (groupPosition) {
            case 0:
                return inflater.getContext().getString(R.string.indicators_group_trend);
            case 1:
                return inflater.getContext().getString(R.string.indicators_group_oscillators);
            case 2:
                return inflater.getContext().getString(R.string.indicators_group_volumes);
            case 3:
                return inflater.getContext().getString(R.string.indicators_group_williams);
            default:
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            // Fixed at 4 regardless of which types are present.
            return groups.length;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.record_indicators_group, viewGroup, false);
            }

            TextView caption = (TextView) view.findViewById(R.id.caption);
            if (caption != null) {
                // The caption is upper-cased with the default locale.
                caption.setText(getGroup(groupPosition).toString().toUpperCase());
            }

            return view;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are derived from positions only, and those do not change for a given adapter
            // because its lists are filled once in the constructor.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
