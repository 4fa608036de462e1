/*
 * The handler keeps no state beyond owner and kind, and it reads the spinner's listener again on
 * every call, so a listener that is set or cleared later takes effect on the next amount change.
 */
package unnamed;

import net.syronix.metatrader5.ui.trade.widgets.AmountEdit;
import net.syronix.metatrader5.ui.trade.widgets.PriceSpinner;

/**
 * Passes a change of an AmountEdit on to its owner; kind 7 is a PriceSpinner, which tells its
 * value change listener with the spinner as the changed view.
 */
public final class AmountChangeHandler implements AmountEdit.OnAmountChangeListener {
    public final Object owner;
    public final byte kind;

    public AmountChangeHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAmountChanged(AmountEdit edit, double value) {
        switch (kind) {
            // Case 7 and default share one body, so every kind casts owner to PriceSpinner, and an
            // owner of any other class throws ClassCastException here.
            case 7:
            default: {
                PriceSpinner spinner = (PriceSpinner) owner;
                // With no listener set, the change is simply dropped.
                if (spinner.valueChangeListener != null) {
                    spinner.valueChangeListener.onValueChanged(spinner, value);
                }
                break;
            }
        }
    }
}
