/*
 * Handles item clicks in the chart menu list of a ChartsFragment. Mode 0 treats the list as the
 * main menu, and any other mode treats it as the period list. In mode 0 the clicked position is
 * mapped through EnumHelper values and ChartMenuSwitchMap to one action: trade dialog, indicators,
 * updates, switching between period and symbol selection, objects, chart modes, or a chart dialog
 * coroutine on the toolbar view model. In period mode a click sets the period of the selected
 * chart and redraws. Both modes do nothing while Terminal.instance() is null.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import net.syronix.entities.FavouritePeriods;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.charts.ChartsFragment;

/**
 * Installed on the menu ListView, where its mode decides how a click position is read.
 */
public final class ChartMenuClickListener2 implements AdapterView.OnItemClickListener {
    public final ChartsFragment fragment;
    /**
     * Chooses the branch onItemClick runs: 0 for the main menu, any other value for the period
     * list.
     */
    public final byte mode;

    public ChartMenuClickListener2(ChartsFragment chartsFragment, byte mode) {
        this.mode = mode;
        this.fragment = chartsFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        byte b = this.mode;
        ChartsFragment chartsFragment = this.fragment;
        switch (b) {
            case 0:
                // Without a terminal instance the click is ignored and the menu stays shown.
                if (Terminal.instance() != null) {
                    // Item 11 is the fallback when the position lies outside the values array; it
                    // then goes through the same mapping as any other item.
                    int item = 11;
                    int[] items = EnumHelper.values(11);
                    if (position >= 0 && position < items.length) {
                        item = items[position];
                    }
                    // Item 0 maps to -1 and falls to the default branch. Any other item's ordinal
                    // indexes the switch map, whose value picks the case.
                    switch (item == 0 ? -1 : ChartMenuSwitchMap.mapping[EnumHelper.ordinal(item)]) {
                        case 1:
                            chartsFragment.showTradeDialog(null);
                            break;
                        case 2:
                            chartsFragment.showIndicators(null);
                            break;
                        case 3:
                            chartsFragment.getToolbarViewModel().launchUpdates();
                            break;
                        case 4:
                            // When periodsPending is false this press shows the symbol list; when
                            // it is true, period selection is shown instead.
                            if (!chartsFragment.periodsPending) {
                                chartsFragment.showSymbolList();
                            } else {
                                MenuAdapter periodAdapter;
                                // For inline menus that have a period adapter, the menu list
                                // content is replaced in place. The new listener in mode 1 makes
                                // later clicks on that list pick a period, and clearing
                                // periodsPending makes the next press show the symbol list.
                                if (chartsFragment.getMenuSettings().inline && (periodAdapter = chartsFragment.periodAdapter) != null) {
                                    ListView listView = chartsFragment.menuList;
                                    if (listView != null) {
                                        listView.setAdapter(periodAdapter);
                                    }
                                    AdapterView menuView = chartsFragment.menuList;
                                    if (menuView != null) {
                                        menuView.setOnItemClickListener(new ChartMenuClickListener2(chartsFragment, (byte) 1));
                                    }
                                    chartsFragment.periodsPending = false;
                                } else {
                                    // Otherwise a popup listing the favourite periods by name
                                    // opens, anchored to the chart_period view. Its listener gets
                                    // the same periods array, so popup positions line up with the
                                    // array entries.
                                    FragmentActivity activity = chartsFragment.getActivity();
                                    if (activity != null) {
                                        Integer[] periods = FavouritePeriods.getFromSettingsArray();
                                        View anchor = chartsFragment.requireActivity().findViewById(R.id.chart_period);
                                        ListPopup popup = new ListPopup(activity);
                                        ArrayAdapter periodNames = new ArrayAdapter<>(activity, R.layout.popup_menu_row,
                                                R.id.popup_menu_title);
                                        for (Integer period : periods) {
                                            periodNames.add(FormatHelper.periodName(period));
                                        }
                                        popup.setAdapter(periodNames);
                                        popup.itemClickListener = new MenuItemListener(periods, chartsFragment, (byte) 3);
                                        chartsFragment.showPopup(popup, anchor);
                                    }
                                }
                            }
                            // swap the menu icon between periods and symbol
                            IconMenuAdapter iconAdapter = chartsFragment.menuIcons;
                            if (iconAdapter != null) {
                                // An icon other than ic_time becomes ic_time. Slot 3 of icons is
                                // overwritten and the adapter is notified so the row redraws.
                                iconAdapter.toggleIcon = iconAdapter.toggleIcon == R.drawable.ic_time ? R.drawable.ic_change_symbol : R.drawable.ic_time;
                                iconAdapter.icons[3] = iconAdapter.toggleIcon;
                                iconAdapter.notifyDataSetChanged();
                            }
                            // Returns instead of breaking, so this action leaves the menu shown,
                            // unlike the other actions.
                            return;
                        case 5: {
                            ChartToolbarViewModel viewModel = chartsFragment.getToolbarViewModel();
                            if (Terminal.instance() != null) {
                                int selectedChart = Chart.getSelectedChart();
                                // Launches a ChartDialogContinuation in mode 0 for the selected
                                // chart inside the view model's scope; case 10 does the same with
                                // mode 1.
                                CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, new ChartDialogContinuation(selectedChart, viewModel, null, (byte) 0), 3);
                            }
                            break;
                        }
                        case 6:
                            chartsFragment.showObjects();
                            break;
                        case 7:
                            // Cases 7, 8 and 9 set chart mode 0, 1 or 2 on the selected chart and
                            // then redraw it.
                            Chart.setChartMode(Chart.getSelectedChart(), 0);
                            chartsFragment.updateChart();
                            break;
                        case 8:
                            Chart.setChartMode(Chart.getSelectedChart(), 1);
                            chartsFragment.updateChart();
                            break;
                        case 9:
                            Chart.setChartMode(Chart.getSelectedChart(), 2);
                            chartsFragment.updateChart();
                            break;
                        case 10: {
                            ChartToolbarViewModel viewModel = chartsFragment.getToolbarViewModel();
                            if (Terminal.instance() != null) {
                                int selectedChart = Chart.getSelectedChart();
                                CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, new ChartDialogContinuation(selectedChart, viewModel, null, (byte) 1), 3);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Hides the menu after every action except the period/symbol toggle, which
                    // returned earlier.
                    chartsFragment.setMenuShown(false);
                }
                break;
            default:
                // Period-list mode: the position is read from the fragment's period adapter.
                Integer selected = null;
                if (chartsFragment.periodAdapter != null && Terminal.instance() != null) {
                    MenuAdapter menuAdapter = chartsFragment.periodAdapter;
                    // Reads the period at the clicked position from the adapter's items, which are
                    // held as an Integer array.
                    Integer period = menuAdapter != null ? ((Integer[]) menuAdapter.items)[position] : null;
                    if (period != null) {
                        selected = period;
                    }
                    if (selected != null) {
                        int value = selected.intValue();
                        Chart.setPeriod(Chart.getSelectedChart(), value);
                        FormatHelper.periodName(value);
                        chartsFragment.updateChart();
                        // The chart is redrawn and the menu hidden only when a period was found.
                        chartsFragment.setMenuShown(false);
                    }
                }
                break;
        }
    }
}
