package unnamed;

import android.os.Bundle;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.R;

/**
 * A chart's ring menu entry for the chart toolbar's view model: kind 0 asks the charts screen to
 * open the chart's indicators, kind 1 its objects, as the toolbar buttons do (ChartsFragment).
 * The caller passes no continuation.
 */
public final class ToolbarMenuTask implements Function2<Object, Object, Object> {
    public final int chartId;
    public final ChartToolbarViewModel viewModel;
    public final byte kind;

    public ToolbarMenuTask(int chartId, ChartToolbarViewModel viewModel, Continuation continuation, byte kind) {
        this.chartId = chartId;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    /** Suspends until the screen takes the request off the toolbar's event channel. */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        Bundle args = new Bundle();
        NavigateToChart request;
        if (kind == 0) {
            args.putInt("chart", chartId);
            request = new NavigateToChart(R.id.content, R.id.nav_indicators, args);
        } else {
            args.putInt("CHART_ID", chartId);
            request = new NavigateToChart(R.id.content, R.id.nav_objects, args);
        }
        return viewModel.eventChannel.send(request, (Continuation) continuation);
    }
}
