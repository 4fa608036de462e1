/*
 * Adapts a value callback to TradeDialog: kind 0 passes the argument as a Float to
 * handleFloatValue, other kinds as an Integer to handleIntValue, and VoidResult.INSTANCE is
 * returned.
 */
package unnamed;

import net.syronix.metatrader5.trade.dialog.TradeDialog;

public final class TradeDialogCallback implements ValueFunction {
    public final byte kind;
    public final TradeDialog dialog;

    public TradeDialogCallback(TradeDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p0) {
        byte b = this.kind;
        VoidResult unit = VoidResult.INSTANCE;
        TradeDialog tradeDialog = this.dialog;
        // An argument of the other boxed type fails the cast with ClassCastException.
        switch (b) {
            case 0:
                TradeDialog.handleFloatValue(tradeDialog, (Float) p0);
                return unit;
            default:
                TradeDialog.handleIntValue(tradeDialog, (Integer) p0);
                return unit;
        }
    }
}
