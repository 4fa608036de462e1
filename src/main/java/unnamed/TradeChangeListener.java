/*
 * All three kinds act the same: onEvent ignores its arguments and its kind, reads the selected
 * chart id and launches a background coroutine on the controller's view-model scope.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import net.syronix.metatrader5.Chart;
import net.syronix.ui.EventListener;

/**
 * TradeActionController's listener for order (kind 0), position (kind 1) and history (kind 2)
 * changes: each change republishes the selected chart's pending order toolbar state, since an
 * order or position that the chart edits may have been filled, changed or removed.
 */
public final class TradeChangeListener implements EventListener {
    public final TradeActionController controller;
    public final byte kind;

    public TradeChangeListener(TradeActionController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onEvent(int arg1, int arg2, Object obj) {
        // The chart id is read when the event arrives, so the coroutine works on the chart
        // selected at that moment, even if the selection changes before it runs.
        int chartId = Chart.getSelectedChart();
        // Behaviour 7 of ChartTradeAction reparses the chart's trade object and publishes its state.
        CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(this.controller), Dispatchers2.background, null,
                (Function2) new ChartTradeAction(this.controller, chartId, 7), 2);
    }
}
