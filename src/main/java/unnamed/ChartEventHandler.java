/*
 * Routes UI events from the charts screen to the chart view models, the selected chart or a chart
 * window, choosing the handling by the mode byte fixed at construction. Each mode casts the event
 * without checking it: a PositionItem for mode 0, an Integer for modes 1 and 2, and a RingMenuItem
 * for mode 3, so a wrong type throws ClassCastException. Work that needs a coroutine is launched
 * in the relevant view model's scope, so it belongs to that view model's lifetime rather than to
 * this handler.
 */
package unnamed;

import net.syronix.common.ui.ChartToolbar;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.charts.ChartsMdiGroup;

public final class ChartEventHandler implements java.util.function.Consumer<Object> {
    /**
     * Selects the branch in accept; any value other than 0, 2 or 3 behaves like 1.
     */
    public final byte mode;
    /**
     * Identifier of the chart the event refers to; in mode 2 it is instead the value compared with
     * the chosen period.
     */
    public final int chartId;
    public final ChartsFragment fragment;

    @Override
    public final void accept(Object event) {
        ChartWindow window;
        byte mode = this.mode;
        int id = this.chartId;
        ChartsFragment frag = this.fragment;
        switch (mode) {
            case 0:
                PositionItem item = (PositionItem)event;
                ChartsViewModel vm = frag.getViewModel();
                int keycode = item.position;
                // Navigation runs on the main dispatcher, and the popup reference is cleared right
                // after launch without waiting for the coroutine.
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(vm), Dispatchers2.main, null, new ChartNavigationCoroutine(id, keycode, vm, null), 2);
                frag.navigationPopup = null;
                return;
            case 1:
            default:
                final int keycode2 = ((Integer)event).intValue();
                frag.getViewModel().launchChartUpdate(id, keycode2);
                return;
            case 2:
                final int period = ((Integer)event).intValue();
                // Skips setPeriod when the chosen period equals the stored value, e.g. stored 15
                // and chosen 15 changes nothing, but the toolbar is still returned to mode 0.
                if (id != period) {
                    Chart.setPeriod(Chart.getSelectedChart(), period);
                }
                ChartToolbar toolbar = frag.chartToolbar;
                if (toolbar != null) {
                    toolbar.setMode(0);
                }
                return;
            case 3:
                RingMenuItem item2 = (RingMenuItem)event;
                int itemId = item2.itemId;
                // Menu ids are checked in order; an item matching none of them is treated as a
                // period choice below.
                if (itemId == R.id.menu_indicators) {
                    ChartToolbarViewModel vm2 = frag.getToolbarViewModel();
                    // Indicators and objects share ChartDialogContinuation, told apart by the
                    // final byte: 0 here, 1 for objects.
                    CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(vm2), null, null, new ChartDialogContinuation(id, vm2, null, (byte) 0), 3);
                    return;
                }
                if (itemId == R.id.menu_cross) {
                    frag.toggleCrossMode();
                    return;
                }
                if (itemId == R.id.menu_settings) {
                    frag.getToolbarViewModel().launchUpdates();
                    return;
                }
                if (itemId == R.id.menu_objects) {
                    ChartToolbarViewModel vm2 = frag.getToolbarViewModel();
                    CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(vm2), null, null, new ChartDialogContinuation(id, vm2, null, (byte) 1), 3);
                    return;
                }
                if (itemId == R.id.chart_windows) {
                    vm = frag.getViewModel();
                    CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(vm), null, null, new ChartsViewModelTask(vm, null, (byte) 4), 3);
                    return;
                }
                int period2 = item2.period;
                ChartsMdiGroup group = frag.chartsGroup;
                // If the fragment has no chart group, or the group has no window for chartId, the
                // period is dropped without error.
                if (group == null || (window = group.findChart(id)) == null) {
                    return;
                }
                window.setPeriod(period2);
        }
    }

    public ChartEventHandler(ChartsFragment fragment, int chartId, byte b) {
        this.mode = b;
        this.fragment = fragment;
        this.chartId = chartId;
    }

    public ChartEventHandler(int chartId, ChartsFragment fragment) {
        this.mode = 2;
        this.chartId = chartId;
        this.fragment = fragment;
    }
}
