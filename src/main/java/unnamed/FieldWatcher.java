/*
 * A TextWatcher that acts only after each edit: it normalises and parses the text, then writes the
 * value to TradeSource by kind, skipping the write when the stored value is already equal.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.ui.books.BooksFragment;

/**
 * The entry fields of the depth of market screen, by kind: 0 stop loss and 1 take profit, both in
 * points, 2 the volume in lots. An empty field means 0; text that is no number yet is left alone.
 * The trade source tells the screen of the change, which shows the values again.
 */
public final class FieldWatcher implements TextWatcher {
    public final BooksFragment fragment;
    public final byte kind;

    public FieldWatcher(BooksFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is trimmed and a comma is read as the decimal point, so " 1,5 " parses as 1.5.
        String text = editable.toString().trim().replace(',', '.');
        double value;
        if (text.isEmpty()) {
            value = 0.0d;
        } else {
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                // A partial entry such as "-" or "1e" leaves the stored value as it was.
                return;
            }
        }
        switch (kind) {
            case 0:
                // The cast truncates toward zero, so 12.9 points is stored as 12; an equal value
                // skips the setter, so text written back with the same value causes no further
                // change.
                if (TradeSource.stopLoss != (long) value) {
                    TradeSource.setStopLoss((long) value);
                }
                break;
            case 1:
                if (TradeSource.takeProfit != (long) value) {
                    TradeSource.setTakeProfit((long) value);
                }
                break;
            default:
                // Any kind other than 0 and 1 lands here; the value goes through roundToDecimals
                // with 8 before the comparison.
                double volume = CurveBuilder.roundToDecimals(8, value);
                if (TradeSource.quoteVolume != volume) {
                    TradeSource.setVolume(volume);
                }
                break;
        }
    }
}
