/*
 * The constructor looks up the four text views once. bind launches a coroutine in the caller's
 * scope that collects the flow into a TradeDialogBinder of mode 0, which writes each emitted state
 * into these views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

import net.syronix.metatrader5.R;

/**
 * The trade dialog's order section: ticket, time, type with volume and price of the pending
 * order being modified or deleted. TradeDialogBinder (mode 0) writes each state into it.
 */
public final class OrderBlock {
    public final View rootView;
    public final TextView idView;
    public final TextView timeView;
    public final TextView typeVolumeView;
    public final TextView priceView;

    public OrderBlock(View view, TradeController controller) {
        this.rootView = view;
        // Each lookup is made once here, so showing a state never searches the view tree again.
        this.idView = view.findViewById(R.id.order_id);
        this.timeView = view.findViewById(R.id.order_time);
        this.typeVolumeView = view.findViewById(R.id.order_type_volume);
        this.priceView = view.findViewById(R.id.order_price);
    }

    /**
     * Shows every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        // The returned Job lets the caller stop the collection early; otherwise it ends when scope
        // is cancelled or the flow completes.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect(new TradeDialogBinder(this, (byte) 0), continuation));
    }
}
