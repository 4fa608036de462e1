/*
 * A coroutine block whose invoke does the same for every kind. It asks the model to maximize chart
 * -1, passing the caller's continuation through and returning the result or the suspension marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A charts-screen request run in the charts view model's scope. Kind 4, the ring menu's chart
 * windows entry: no chart stays maximized, every chart window is shown again
 * (ChartsViewModel.maximizeChart with -1). The caller passes no continuation.
 */
public final class ChartsViewModelTask implements Function2<Object, Object, Object> {
    public final ChartsViewModel viewModel;
    public final byte kind;

    public ChartsViewModelTask(ChartsViewModel viewModel, Continuation continuation, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return viewModel.maximizeChart(-1, (Continuation) continuation);
    }
}
