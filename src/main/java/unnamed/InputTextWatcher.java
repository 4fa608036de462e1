/*
 * Parses each finished edit of a stops field into a StopLossInfo of the kind the mode selects and
 * hands it to the listener. Text that cannot be parsed, is empty or is rejected sends nothing, and
 * edits are ignored while the model has a pending change.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {

    public final TradeStopsEditor model;
    public final StopsMode inputType;
    public final boolean negative;
    public final StopsValueListener listener;

    public InputTextWatcher(TradeStopsEditor model, StopsMode inputType, boolean negative, StopsValueListener listener) {
        this.model = model;
        this.inputType = inputType;
        this.negative = negative;
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (!this.model.hasPendingChange && editable != null) {
            String valStr = editable.toString();
            if (valStr != null && valStr.length() != 0) {
                StopLossInfo info;
                // The branch follows the ordinal, so the order of the StopsMode constants matters:
                // the first gives a price, the second an integer stop, the third pips.
                switch (this.inputType.ordinal()) {
                    case 0: {
                        Double valDouble = StringsKt.toDoubleOrNull(valStr);
                        if (valDouble == null) {
                            return;
                        }

                        double optDouble = valDouble.doubleValue();
                        // A price of zero or below is dropped, for example "0" or "-1.2".
                        if (optDouble <= 0) {
                            return;
                        }

                        info = new PriceValue(optDouble);
                        break;
                    }
                    case 1: {
                        // Only whole numbers pass here, so "1.5" sends nothing, while zero and
                        // negative numbers are passed on unchecked.
                        Integer optInt = StringsKt.toIntOrNull(valStr);
                        if (optInt == null) {
                            return;
                        }

                        int valInt = optInt.intValue();
                        info = new AbsoluteStop(valInt);
                        break;
                    }
                    case 2: {
                        Double valDouble = StringsKt.toDoubleOrNull(valStr);
                        if (valDouble == null) {
                            return;
                        }

                        // The sign comes from the negative flag, not from the typed text: "-12.5"
                        // gives 12.5 when negative is false and -12.5 when it is true.
                        double absDouble = Math.abs(valDouble.doubleValue());
                        double optDouble = this.negative ? -absDouble : absDouble;
                        info = new PipsStop(optDouble);
                        break;
                    }
                    default: {
                        // Any other mode is logged and sends nothing.
                        Logger3.log();
                        return;
                    }
                }

                this.listener.onStopsValue(info);
            }
        }
    }

    /**
     * Only afterTextChanged acts; the two other callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
