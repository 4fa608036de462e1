/*
 * Input filter for an AmountEdit. When the owner's limit is enabled, it rejects any edit that
 * would push the scaled amount above owner.maxValue, and any edit that leaves text that does not
 * parse as a double.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import net.syronix.metatrader5.ui.trade.widgets.AmountEdit;

public final class AmountFilter implements InputFilter {
    public final AmountEdit owner;

    public AmountFilter(final AmountEdit owner) {
        this.owner = owner;
    }

    @Override
    public final CharSequence filter(final CharSequence charSequence, final int n, final int n2, final Spanned spanned, final int n3, final int n4) {
        final AmountEdit owner = this.owner;
        if (!owner.limitEnabled) {
            return null;
        }
        // accept the edit only if the resulting amount stays within the limit
        try {
            // Rebuilds the text the field would hold after the edit, with dest range [n3, n4)
            // replaced by the source. For example, dest "12" with "5" inserted at 2 gives "125".
            final StringBuilder sb = new StringBuilder();
            sb.append(spanned);
            sb.replace(n3, n4, "");
            sb.insert(n3, charSequence);
            final double parsed = Double.parseDouble(sb.toString());
            // The parsed value is multiplied by owner.multiplier, rounded to owner.digits, cast to
            // long, then compared with maxValue. Returning null keeps the edit as typed.
            if ((long) CurveBuilder.roundToDecimals(owner.digits, parsed * owner.multiplier) <= owner.maxValue) {
                return null;
            }
        } catch (Exception ex) {
        }
        // An empty result drops the edit. This is also reached when parsing throws, for example
        // for an empty field or a lone ".".
        return "";
    }
}
