/*
 * Number value for the script engine, following JavaScript number rules. A null Double becomes
 * NaN, truthiness is false only for NaN and zero, and the text switches between plain and
 * exponential notation as in JavaScript. Only toString can be called as a method, and it,
 * callMethod's error text and Object.toString all share formatNumber.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class JsNumber implements JsValue {
    public final Double value;

    public JsNumber(Double d) {
        if (d == null) {
            this.value = Double.valueOf(Double.NaN);
            return;
        }
        this.value = d;
    }

    @Override
    public final Double getValue() {
        return this.value;
    }

    @Override
    public final String formatNumber() {
        Double d = this.value;
        if (Double.isNaN(d.doubleValue())) {
            return "NaN";
        }
        if (Double.isInfinite(d.doubleValue())) {
            if (d > 0.0d) {
                return "Infinity";
            }
            return "-Infinity";
        }
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 0.1 stays 0.1
        // instead of its full binary expansion.
        BigDecimal decimal = BigDecimal.valueOf(d.doubleValue());
        BigDecimal stripTrailingZeros;
        // Zero, including -0.0, is rebuilt with scale 0 so that it prints as 0, as in JavaScript.
        if (decimal.signum() == 0) {
            stripTrailingZeros = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            stripTrailingZeros = decimal.stripTrailingZeros();
        }
        DecimalFormat decimalFormat = new DecimalFormat("0E0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Setting the fraction digits to precision minus one keeps every significant digit, so
        // 1234.5 formats as 1.2345E3.
        decimalFormat.setMinimumFractionDigits(stripTrailingZeros.precision() - 1);
        String format = decimalFormat.format(stripTrailingZeros);
        int indexOf = format.indexOf("E");
        if (indexOf <= 0) {
            return format;
        }
        int parseInt = Integer.parseInt(format.substring(indexOf + 1));
        // Exponents from -6 to 20 print plainly (1.2345E3 becomes 1234.5, and 1E-6 becomes
        // 0.000001), while 1E21 becomes 1e+21 and 1E-7 becomes 1e-7.
        if (parseInt >= 0 ? parseInt >= 21 : parseInt <= -7) {
            return format.replace("E-", "e-").replace("E", "e+");
        }
        return stripTrailingZeros.toPlainString();
    }

    @Override
    public final Iterator iterator() {
        return null;
    }

    @Override
    public final JsValue callMethod(String str, ExecutionScope scope, ArrayList arrayList) {
        if ("toString".equals(str)) {
            return new JsString(formatNumber());
        }
        throw new IllegalArgumentException(formatNumber() + "." + str + " is not a function.");
    }

    @Override
    public final JsValue copy() {
        return new JsNumber(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JsNumber)) {
            return false;
        }
        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (!this.value.equals(((JsNumber) obj).value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final Boolean toBoolean() {
        Double d = this.value;
        if (!Double.isNaN(d.doubleValue()) && d.doubleValue() != 0.0d) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public final String toString() {
        return formatNumber();
    }
}
