/*
 * Shows a long value in a holder's text view. Every type byte takes the same path: it formats the
 * value with PaymentFieldUtils.formatFieldValue for the holder's field and records the value's
 * plain decimal form in lastText.
 */
package unnamed;

import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DurationTextUpdater implements Function1 {
    public final DurationViewHolder holder;
    public final byte type;

    public DurationTextUpdater(DurationViewHolder holder, byte type) {
        this.type = type;
        this.holder = holder;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object value) {
        byte type = this.type;
        DurationViewHolder holder = this.holder;
        // The argument must be a non-null Long; null fails on unboxing and any other type fails
        // the cast.
        long longValue = ((Long) value).longValue();
        // All four branches are identical, so the type byte does not change the output.
        switch (type) {
            case 0: {
                TextView textView = holder.textView;
                if (textView != null) {
                    textView.setText(PaymentFieldUtils.formatFieldValue(holder.field, longValue));
                }
                // lastText keeps the unformatted digits, so 1500 is stored as "1500" whatever the
                // text view shows. It is stored even when there is no text view.
                holder.lastText = String.valueOf(longValue);
                return Unit.INSTANCE;
            }
            case 1: {
                TextView textView = holder.textView;
                if (textView != null) {
                    textView.setText(PaymentFieldUtils.formatFieldValue(holder.field, longValue));
                }
                holder.lastText = String.valueOf(longValue);
                return Unit.INSTANCE;
            }
            case 2: {
                TextView textView = holder.textView;
                if (textView != null) {
                    textView.setText(PaymentFieldUtils.formatFieldValue(holder.field, longValue));
                }
                holder.lastText = String.valueOf(longValue);
                return Unit.INSTANCE;
            }
            default: {
                TextView textView = holder.textView;
                if (textView != null) {
                    textView.setText(PaymentFieldUtils.formatFieldValue(holder.field, longValue));
                }
                holder.lastText = String.valueOf(longValue);
                return Unit.INSTANCE;
            }
        }
    }
}
