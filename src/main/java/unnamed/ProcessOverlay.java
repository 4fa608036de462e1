/*
 * Shows the progress of a trade request from the dialog state. render maps the state's process
 * status to the progress bar's visibility and a message, and bind calls render for every state a
 * flow emits, inside a coroutine. The root view supplies the context for string lookups, and the
 * controller is held alongside.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

import net.syronix.metatrader5.R;

/**
 * The trade dialog's process page, shown in place of the form while a request runs: a progress
 * bar while it executes, then the outcome (done, rejected with the error, or requoted with the
 * new prices).
 */
public final class ProcessOverlay {
    public final View rootView;
    public final ProgressBar progressView;
    public final TextView messageView;
    public final TradeController controller;

    public ProcessOverlay(View view, TradeController controller) {
        this.rootView = view;
        this.controller = controller;
        this.progressView = view.findViewById(R.id.process_progress);
        this.messageView = view.findViewById(R.id.process_message);
    }

    public Object render(TradeDialogState state) {
        BaseQuote status = state.processStatus;
        // The bar is visible only for a pending order; every other status, including one matched
        // by none of the branches, hides it.
        progressView.setVisibility(status instanceof OrderPending ? View.VISIBLE : View.GONE);
        // A status of none of the four handled types leaves the previous message text in place.
        if (status instanceof OrderPending) {
            messageView.setText(R.string.execution);
        } else if (status instanceof OrderFilled) {
            messageView.setText(R.string.request_done);
        } else if (status instanceof OrderRejected) {
            String text = rootView.getContext().getString(R.string.request_rejected);
            // Without an error the rejection text stands alone; with one, the error's description
            // follows on a second line.
            messageView.setText(state.error != null ? text + "\n" + state.error.getDescription() : text);
        } else if (status instanceof Requote) {
            Requote requote = (Requote) status;
            // Both prices are formatted with the dialog's digits and placed on the second line as
            // "bid / ask".
            messageView.setText(rootView.getContext().getString(R.string.request_requoted) + "\n"
                    + FormatUtils.formatFixedTrimmed(requote.bid, state.digits, 0) + " / "
                    + FormatUtils.formatFixedTrimmed(requote.ask, state.digits, 0));
        }
        // Returns Unit so that render can serve directly as the result of the collector lambda.
        return Unit.INSTANCE;
    }

    /**
     * Renders every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect((value, c) -> render((TradeDialogState) value), continuation));
    }
}
