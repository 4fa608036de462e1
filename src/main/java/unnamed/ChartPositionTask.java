/*
 * A coroutine block whose invoke runs without suspending. It maps the popup position to one Chart
 * call, always requests a charts update and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.Chart;

/**
 * Carries out the row picked in a chart's navigation popup (see PositionItem) on that chart, then
 * asks the charts to be drawn again. The caller passes no continuation.
 */
public final class ChartPositionTask implements Function2<Object, Object, Object> {
    public final int chartId;
    public final int position;
    public final ChartsViewModel viewModel;

    public ChartPositionTask(int chartId, int position, ChartsViewModel viewModel, Continuation continuation) {
        this.chartId = chartId;
        this.position = position;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Positions other than 0, 1 and 2 change nothing, but the update below is still requested.
        switch (position) {
            case 0:
                Chart.navigateToEnd(chartId);
                break;
            case 1:
                Chart.resetFixedScale(chartId);
                break;
            case 2:
                // auto scale and free chart movement take turns
                Chart.setFixedScale(chartId, !Chart.isFixedScale(chartId));
                break;
        }
        viewModel.requestChartsUpdate();
        return Unit.INSTANCE;
    }
}
