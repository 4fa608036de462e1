/*
 * run checks that the dialog is still showing, dismisses it, then publishes two events carrying
 * the request id and the trade result, in that order.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import net.syronix.metatrader5.types.TradeResult;
import net.syronix.ui.Publisher;

/**
 * Fires when a requote dialog has waited for the symbol's instant-execution timeout: a dialog that
 * is still open is closed and the requote is rejected, as the reject button would do.
 */
public final class RequoteTimeout implements Runnable {
    public final Object handler;
    public final AlertDialog dialog;
    public final TradeResult result;
    public final int requestId;

    public RequoteTimeout(Object handler, AlertDialog dialog, TradeResult result, int requestId) {
        this.handler = handler;
        this.dialog = dialog;
        this.result = result;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // Any exception from the dialog or the publishers is swallowed, so a late timer never
        // crashes the thread that runs it; an exception from the first publish also skips the
        // second.
        try {
            // A dialog already closed by a button is left alone, so no second reject goes out.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
                Publisher.publish(27, 10020, this.requestId, this.result);
                Publisher.publish(1013, 10020, this.requestId, this.result);
            }
        } catch (Exception ignored) {
        }
    }
}
