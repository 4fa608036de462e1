/*
 * A coroutine block for the settings button. invoke builds a navigation event to the settings
 * destination inside the content container and sends it on the toolbar model's channel with the
 * caller's continuation. It returns whatever send returns, which may be the suspension marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.R;

/**
 * The chart toolbar's settings button: sends the charts screen a request to open the chart
 * settings. The caller passes no continuation; kind 2, the settings button, is the only kind.
 */
public final class ChartSettingsContinuation implements Function2<Object, Object, Object> {
    public final ChartToolbarViewModel viewModel;

    public ChartSettingsContinuation(ChartToolbarViewModel viewModel, Continuation continuation, byte kind) {
        this.viewModel = viewModel;
    }

    /** Suspends until the screen takes the request off the toolbar's event channel. */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return viewModel.eventChannel.send(new NavigateToChart(R.id.content, R.id.nav_chart_settings, null), (Continuation) continuation);
    }
}
