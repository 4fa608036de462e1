/*
 * A ViewModel that owns only this flow. With replay 0, a collector that starts late gets none of
 * the earlier signals, and the one extra buffer slot with DROP_OLDEST keeps emitters from
 * suspending.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * View model made through the injected view-model factory. Its updates flow carries a Unit for
 * every change signalled through CallbackDispatcher kind 20; tryEmit never fails, a pending signal
 * not yet collected is merged with the next one.
 */
public final class Importer extends ViewModel {
    public final MutableSharedFlow updates = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
}
