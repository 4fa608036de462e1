/*
 * Lists the indicator types the terminal offers, grouped by category in an expandable list.
 * Tapping one asks the terminal whether the chart window given in the arguments can take another
 * indicator. If it can, the screen navigates to the parameters screen for a new indicator;
 * otherwise it shows a limit or "Not supported" toast. onCreate captures the arguments, and
 * onViewCreated reads the chart id and builds groupAdapter. The click handlers registered there
 * use both later.
 */
package net.syronix.metatrader5.ui.indicators;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.types.IndicatorDescription;

import unnamed.IndicatorExpandableAdapter;
import unnamed.IndicatorGroup;
import unnamed.InsetSides;
import unnamed.NavControllerLocator;
import unnamed.NullDefault;
import unnamed.ToolbarFragment;
import unnamed.InsetsApplier;

public class IndicatorAddFragment extends ToolbarFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    /**
     * Holds -1 until onViewCreated reads "chart". Bundle.getInt without a default yields 0 for a
     * missing key, so after that it is 0 rather than -1 when the argument is absent.
     */
    public int                     chartId = -1;
    /**
     * Built in onViewCreated before the click listeners are set. onChildClick looks up the tapped
     * IndicatorDescription through it by group and child position.
     */
    public IndicatorExpandableAdapter groupAdapter;
    public final NullDefault       syncLock = new NullDefault();
    public Bundle                  arguments;

    public IndicatorAddFragment() {
        super(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here. The "chart" and "window" reads in onViewCreated, onChildClick and
        // addIndicator all go through this reference.
        arguments = getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indicator_add, container, false);
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        setSubtitleResource(R.string.indicators);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (arguments != null) {
            chartId = arguments.getInt("chart");
        }
        super.onViewCreated(view, savedInstanceState);
        TerminalHistory terminal = Terminal.getInstance();
        if (terminal == null) {
            // Without a terminal the list gets no adapter and the screen stays empty.
            return;
        }
        ArrayList<IndicatorDescription> indicators = new ArrayList<>();
        // getAvailableTypes fills the list and reports success. A failed call or an empty result
        // leaves the screen empty.
        if(!terminal.indicators.getAvailableTypes(indicators) || indicators.isEmpty()) {
            return;
        }
        ExpandableListView listView = view.findViewById(R.id.list);
        if (listView != null) {
            InsetsApplier.apply(listView,
                    new InsetSides(false, true, false, false));
            Context context = requireContext();

            // group indicators by their type
            Map<Integer, List<IndicatorDescription>> groupedIndicators = new LinkedHashMap<>();
            for (IndicatorDescription indicator : indicators) {
                int type = indicator.type;
                List<IndicatorDescription> indicatorGroup = groupedIndicators.get(type);

                if (indicatorGroup == null) {
                    indicatorGroup = new ArrayList<>();
                    groupedIndicators.put(type, indicatorGroup);
                }

                indicatorGroup.add(indicator);
            }

            // The TreeMap copy sorts the groups by ascending type key. For example, types first
            // seen in the order 2, 0, 5 are shown as 0, 2, 5, while each group keeps the order
            // getAvailableTypes returned.
            Map<Integer, List<IndicatorDescription>>  groupedIndicatorsTree = new TreeMap<>(groupedIndicators);

            ArrayList<IndicatorGroup> indicatorGroupList = new ArrayList<>(groupedIndicatorsTree.size());

            for (Map.Entry<Integer, List<IndicatorDescription>> entry : groupedIndicatorsTree.entrySet()) {
                // A type key outside 0 to 5 matches no case, so its group still appears but with
                // an empty title.
                String groupTitle = "";
                switch (entry.getKey()) {
                    case 0:
                        groupTitle = context.getString(R.string.indicators_group_trend);
                        break;
                    case 1:
                        groupTitle = context.getString(R.string.indicators_group_oscillators);
                        break;
                    case 2:
                        groupTitle = context.getString(R.string.indicators_group_volumes);
                        break;
                    case 3:
                        groupTitle = context.getString(R.string.indicators_group_williams);
                        break;
                    case 4:
                        groupTitle = context.getString(R.string.indicators_group_custom);
                        break;
                    case 5:
                        groupTitle = context.getString(R.string.indicators_group_other);
                        break;
                }

                indicatorGroupList.add(new IndicatorGroup(groupTitle, entry.getKey(), entry.getValue()));
            }

            groupAdapter = new IndicatorExpandableAdapter(view.getContext(), indicatorGroupList);

            listView.setAdapter(groupAdapter);
            // Every group starts expanded. Because onGroupClick re-expands and consumes each
            // header tap, the user can never collapse a group.
            for (int i = 0; i < groupAdapter.groups.size(); i++) {
                listView.expandGroup(i);
            }
            listView.setOnChildClickListener(this);
            listView.setOnGroupClickListener(this);
        }
    }

    @Override
    public final boolean isEdgeToEdgeEnabled() {
        return false;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so the list's default expand/collapse toggle never
        // runs.
        if (parent != null)
            parent.expandGroup(groupPosition);

        return true;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        IndicatorDescription indicator = (IndicatorDescription) groupAdapter.getChild(groupPosition, childPosition);
        // Missing arguments or a missing key both give window 0. The same value goes to canAdd and
        // decides which limit the toast reports.
        int window = arguments == null ? 0 : arguments.getInt("window", 0);
        TerminalHistory history = Terminal.getInstance();
        if (history != null) {
            // Result 0 opens the parameters screen. Result 2 shows the per-window indicator limit
            // and result 3 shows the window-count limit. Any other value shows "Not supported".
            int canAdd = history.indicators.canAdd(chartId, window, indicator.name);
            switch (canAdd) {
                case 2:
                case 3:
                    try {
                        Context context = getHostActivity();
                        if (context != null) {
                            String limitMessage;
                            if (canAdd == 3) {
                                // The window limit message is always formatted with 16.
                                limitMessage = String.format(context.getString(R.string.windows_add_limit), 16);
                            } else {
                                // The reported limit depends on the window. For example, window 0
                                // formats the message with 31 and window 2 with 32.
                                final int max = window == 0 ? 31 : 32;
                                limitMessage = String.format(context.getString(R.string.indicator_add_limit), max);
                            }
                            showToast(limitMessage);
                        }
                    } catch (IllegalFormatException | NullPointerException e) {
                    }
                    // If the format string or context lookup throws, the toast is skipped. Either
                    // way the click reports as not handled.
                    return false;
                case 0:
                    addIndicator(indicator.name, chartId);
                    return true;
                default:
                    showToast("Not supported");
                    return false;
            }
        }
        return false;
    }

    /**
     * Opens the parameters screen for a new indicator. INDICATOR_INDEX -1 makes
     * IndicatorParamsFragment load the previous settings for this name instead of an existing
     * indicator's info.
     */
    private void addIndicator(String name, int chartId) {
        // Reads the window index the same way onChildClick does, so the navigated screen gets the
        // window that canAdd approved.
        int index = arguments == null ? 0 : arguments.getInt("window", 0);
        Bundle args = new Bundle();
        args.putString("INDICATOR_NAME", name);
        args.putInt("WINDOW_INDEX", index);
        args.putInt("CHART_ID", chartId);
        args.putInt("INDICATOR_INDEX", -1);
        NavControllerLocator.findNavController(this).navigate(R.id.nav_indicator_params, args, null);
    }

    @Override
    public final String getScreenTag() {
        return "indicator_add";
    }
}
