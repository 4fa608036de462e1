package unnamed;

import android.view.View;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.trade.OneClickDisclaimerDialog;

/**
 * The buttons of the one-click trading disclaimer: kind 0 (OK) accepts it, any other kind
 * (cancel) leaves it unaccepted. Both then leave the screen.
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
            Terminal terminal = Terminal.getInstance();
            // Without a terminal there is nothing to accept; the screen is still left.
            if (terminal != null) {
                terminal.acceptOneClickTradingDisclaimer(true);
            }
        }
        this.dialog.continueAfterDisclaimer();
    }
}
