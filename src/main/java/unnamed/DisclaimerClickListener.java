/*
 * Handles the two buttons of the one-click disclaimer dialog; the kind fixed at construction
 * decides which action a click runs.
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.ui.trade.OneClickDisclaimerDialog;

/**
 * The buttons of the one-click trading disclaimer: kind 0 (OK) accepts it through the screen's
 * view model, which then moves the screen on; any other kind (cancel) leaves it unaccepted and
 * leaves the screen.
 */
public final class DisclaimerClickListener implements View.OnClickListener {
    public final byte kind;
    public final OneClickDisclaimerDialog dialog;

    public DisclaimerClickListener(OneClickDisclaimerDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            // The view model keeps the acceptance and sends DisclaimerAccepted, on which the
            // screen moves on (UiEventDispatcher kind 19).
            ((Parser) this.dialog.viewModel.getValue()).acceptDisclaimer();
            return;
        }
        // Every kind other than 0 takes this path without telling the view model, so nothing is
        // accepted.
        this.dialog.continueAfterDisclaimer();
    }
}
