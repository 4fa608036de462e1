/*
 * Comparator whose constructor picks one of two modes. Mode 0 ranks aspect ratios by how a
 * rectangle of that ratio, sized to a target ratio, relates to a reference rectangle. Mode 1
 * orders script values, using an optional script compare function.
 */
package unnamed;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Arrays;
import java.util.Comparator;

public final class RatioComparator implements Comparator {
    public final byte mode;
    public final Object reference;
    public final Object target;

    public RatioComparator(ScriptFunction function, ScriptContext context) {
        this.mode = (byte) 1;
        this.reference = function;
        this.target = context;
    }

    public RatioComparator(Rational rational, Rational rational2) {
        this.mode = (byte) 0;
        Object obj = rational2;
        // A null target defaults to 4:3. The target must be set before computeFitRect runs,
        // because that method reads it.
        this.target = obj == null ? new Rational(4, 3) : obj;
        this.reference = computeFitRect(rational);
    }

    /**
     * Gives a rectangle of the given ratio that matches the target in one dimension. Wider ratios
     * keep the target width and narrower ones keep its height. With target 4:3, 16:9 gives width 4
     * and height 9 * 4 / 16 = 2.25, and 1:1 gives height 3 and width 3.
     */
    public final RectF computeFitRect(Rational rational) {
        float floatValue = rational.floatValue();
        Rational rational2 = (Rational) this.target;
        if (floatValue == rational2.floatValue()) {
            return new RectF(0.0f, 0.0f, rational2.getNumerator(), rational2.getDenominator());
        }
        if (rational.floatValue() > rational2.floatValue()) {
            float numerator = rational2.getNumerator();
            return new RectF(0.0f, 0.0f, numerator, (rational.getDenominator() * numerator) / rational.getNumerator());
        }
        float denominator = rational2.getDenominator();
        return new RectF(0.0f, 0.0f, (rational.getNumerator() * denominator) / rational.getDenominator(), denominator);
    }

    /**
     * Both rectangles sit at the origin, so their overlap is the smaller width times the smaller
     * height.
     */
    public static float intersectionArea(RectF rectF, RectF rectF2) {
        return (rectF.width() < rectF2.width() ? rectF.width() : rectF2.width())
                * (rectF.height() < rectF2.height() ? rectF.height() : rectF2.height());
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        byte b = this.mode;
        int i = -1;
        Object obj3 = this.reference;
        switch (b) {
            case 0:
                Rational rational = (Rational) obj;
                Rational rational2 = (Rational) obj2;
                RectF rectF = (RectF) obj3;
                if (rational.equals(rational2)) {
                    return 0;
                }
                RectF computeFitRect = computeFitRect(rational);
                RectF computeFitRect2 = computeFitRect(rational2);
                // A ratio "covers" when its rectangle is at least as wide and as tall as the
                // reference. If both cover, the smaller area comes first; if only the first
                // covers, it comes first (-1); if only the second covers, it comes first (1). If
                // neither covers, the one with the larger overlap comes first.
                boolean z = computeFitRect.width() >= rectF.width() && computeFitRect.height() >= rectF.height();
                boolean z2 = computeFitRect2.width() >= rectF.width() && computeFitRect2.height() >= rectF.height();
                if (z) {
                    if (z2) {
                        i = (int) Math.signum((computeFitRect.height() * computeFitRect.width()) - (computeFitRect2.height() * computeFitRect2.width()));
                    }
                } else if (z2) {
                    i = 1;
                } else {
                    i = -((int) Math.signum(intersectionArea(computeFitRect, rectF) - intersectionArea(computeFitRect2, rectF)));
                }
                return i;
            default:
                ScriptValue value = (ScriptValue) obj;
                ScriptValue value2 = (ScriptValue) obj2;
                ScriptFunction function = (ScriptFunction) obj3;
                ScriptContext context = (ScriptContext) this.target;
                // Values of the trailing type are ordered after all other values.
                if (value instanceof TrailingScriptValue) {
                    // Two trailing values compare equal.
                    return !(value2 instanceof TrailingScriptValue) ? 1 : 0;
                }
                // A non-trailing first value against a trailing second one falls through to -1.
                // Without a function, values compare by their sort keys.
                if (!(value2 instanceof TrailingScriptValue)) {
                    if (function == null) {
                        return value.sortKey().compareTo(value2.sortKey());
                    }
                    // The function's numeric result is reduced to its sign, which gives the order.
                    return (int) Math.signum(ScriptNumbers.toNumber(function.call(context, Arrays.asList(new ScriptValue[]{value, value2})).numberValue()));
                }
                return i;
        }
    }
}
