package unnamed;

import android.content.Context;

/**
 * The public position field is three things: the parse cursor, the minimum length for
 * isValidPassword, and the value resolveIdOrZero returns.
 */
public final class FloatParser implements IntResolver {

    // Parses a float from `s`, starting at `startPos` and ending immediately
    // BEFORE `endPos` (exclusive). On return, `position` holds the index just
    // past the characters that were consumed.
    //
    // Returns the parsed float, or NaN if the text is not a valid float or
    // its value is out of range.
    public final float parseFloat(int startPos, int endPos, String s) {
        position = startPos;
        // An empty or inverted range returns NaN with position left at startPos.
        if (startPos >= endPos)
            return Float.NaN;

        boolean negative = false;
        char c;

        // ------------------------------------------------------------------
        // Step 1: Optional leading sign
        // ------------------------------------------------------------------
        c = s.charAt(position);
        if (c == '-') {
            negative = true;
            position++;
        } else if (c == '+') {
            position++;
        }

        // ------------------------------------------------------------------
        // Step 2: Accumulate mantissa digits and at most one '.'
        // Leading zeros are skipped. Zeros after a non-zero digit are held in
        // `exponent` and only folded into the mantissa once a later non-zero
        // digit shows they are interior zeros.
        // ------------------------------------------------------------------
        long    mantissa        = 0L;     // accumulated integer value of the significant digits
        int     sigDigits       = 0;      // count of significant digits in the mantissa
        int     exponent        = 0;      // pending zeros; later the decimal exponent
        int     leadingZeros    = 0;      // zeros before any non-zero digit
        boolean hasDecimalPoint = false;
        int     decimalPointPos = 0;      // position of '.' relative to the start of the digit run

        // Taken after the sign, so decimalPointPos counts only digits and the '.'.
        int digitStartPos = position;

        while (position < endPos) {
            char ch = s.charAt(position);

            if (ch == '0') {
                if (sigDigits == 0) {
                    leadingZeros++;
                } else {
                    exponent++;
                }
            } else if (ch >= '1' && ch <= '9') {
                // Flush the held zeros into the mantissa
                sigDigits += exponent;
                while (exponent > 0) {
                    // This is Long.MAX_VALUE / 10; any larger mantissa would overflow when
                    // multiplied by 10.
                    if (mantissa > 922_337_203_685_477_580L) return Float.NaN; // overflow guard
                    mantissa = mantissa * 10L;
                    exponent--;
                }

                if (mantissa > 922_337_203_685_477_580L) return Float.NaN;
                mantissa = mantissa * 10L + (ch - '0');
                sigDigits++;

                // Catch overflow (negative means we wrapped past Long.MAX_VALUE)
                if (mantissa < 0L) return Float.NaN;

            } else if (ch == '.' && !hasDecimalPoint) {
                hasDecimalPoint = true;
                decimalPointPos = position - digitStartPos;
            } else {
                break; // non-numeric char: end of mantissa
            }
            position++;
        }

        if (hasDecimalPoint && position == decimalPointPos + 1) return Float.NaN;

        if (sigDigits == 0) {
            if (leadingZeros == 0) return Float.NaN; // no digits at all
            // Zeros only, such as "000", give a zero value counted as one significant digit, so
            // the magnitude check still passes.
            sigDigits = 1;
        }

        // Without a '.', the held trailing zeros stay as a positive exponent: "1500" becomes
        // mantissa 15 with exponent 2.
        if (hasDecimalPoint) {
            // Digits right of the point become a negative exponent. "12.5" gives 2 - 0 - 3 = -1,
            // so 125e-1. "0.05" gives 1 - 2 - 1 = -2, so 5e-2.
            exponent = decimalPointPos - leadingZeros - sigDigits;
        }

        // ------------------------------------------------------------------
        // Step 3: Optional exponent (e or E)
        // ------------------------------------------------------------------
        if (position < endPos) {
            c = s.charAt(position);
            if (c == 'E' || c == 'e') {
                position++; // consume 'e'/'E'
                // A trailing 'e' with nothing after it is invalid.
                if (position == endPos) return Float.NaN;
                c = s.charAt(position);
                boolean negativeExp = false;
                boolean parseExponent = true;
                if (c == '+') {
                    position++;
                } else if (c == '-') {
                    negativeExp = true;
                    position++;
                } else if (c < '0' || c > '9') {
                    // Not an exponent: step back onto the 'e'/'E'
                    position--;
                    parseExponent = false;
                }

                if (parseExponent) {
                    int expStartPos = position;
                    int sciExponent = 0;
                    while (position < endPos) {
                        char ch = s.charAt(position);
                        if (ch < '0' || ch > '9') {
                            break;
                        }
                        // This is Integer.MAX_VALUE / 10; a larger value would overflow on the
                        // next digit.
                        if (sciExponent > 214_748_364) return Float.NaN;
                        sciExponent = sciExponent * 10 + (ch - '0');
                        position++;
                    }
                    if (position == expStartPos) return Float.NaN; // sign without digits
                    if (negativeExp) {
                        exponent -= sciExponent;
                    } else {
                        exponent += sciExponent;
                    }
                }
            }
        }

        // ------------------------------------------------------------------
        // Step 4: Compute final float = mantissa × 10^exponent
        // ------------------------------------------------------------------
        int magnitude = sigDigits + exponent;
        // Counts the digits before the point. Floats reach about 3.4e38 and no lower than about
        // 1.4e-45, so anything outside -44..39 cannot be represented.
        if (magnitude <= 39 && magnitude >= -44) {
            float result = mantissa;

            if (mantissa != 0L) {
                if (exponent > 0) {
                    // Here sigDigits is at least 1 and magnitude at most 39, so exponent is at
                    // most 38 and stays inside the 39-entry table.
                    result *= POSITIVE_POWERS[exponent];
                } else if (exponent < 0) {
                    // The first 1e-20 step is done in double so the float intermediate does not
                    // underflow before the remaining scaling.
                    if (exponent < -38) {
                        result = (float) (result * 1e-20);
                        exponent += 20;
                    }
                    if (exponent < -38) {
                        // Still beyond the table after the extra step, so the result is a zero
                        // that keeps the sign.
                        return negative ? -0.0f : 0.0f;
                    }
                    result *= NEGATIVE_POWERS[-exponent];
                }
            }

            // Rounding can still reach infinity near the top of the range; that is reported as
            // NaN.
            if (!Float.isInfinite(result)) {
                return negative ? -result : result;
            }
        }
        return Float.NaN;
    }
    
    /**
     * Indexes 0..38 hold 10^index. NEGATIVE_POWERS holds 10^-index.
     */
    public static final float[] POSITIVE_POWERS = new float[] {
        1e0f, 1e1f, 1e2f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f, 1e8f, 1e9f,
        1e10f, 1e11f, 1e12f, 1e13f, 1e14f, 1e15f, 1e16f, 1e17f, 1e18f, 1e19f,
        1e20f, 1e21f, 1e22f, 1e23f, 1e24f, 1e25f, 1e26f, 1e27f, 1e28f, 1e29f,
        1e30f, 1e31f, 1e32f, 1e33f, 1e34f, 1e35f, 1e36f, 1e37f, 1e38f
    };

    public static final float[] NEGATIVE_POWERS = new float[] {
        1e-0f, 1e-1f, 1e-2f, 1e-3f, 1e-4f, 1e-5f, 1e-6f, 1e-7f, 1e-8f, 1e-9f,
        1e-10f, 1e-11f, 1e-12f, 1e-13f, 1e-14f, 1e-15f, 1e-16f, 1e-17f, 1e-18f, 1e-19f,
        1e-20f, 1e-21f, 1e-22f, 1e-23f, 1e-24f, 1e-25f, 1e-26f, 1e-27f, 1e-28f, 1e-29f,
        1e-30f, 1e-31f, 1e-32f, 1e-33f, 1e-34f, 1e-35f, 1e-36f, 1e-37f, 1e-38f
    };

    // Requires at least `position` characters with a lower-case letter,
    // an upper-case letter, a digit and a character that is neither.
    public final boolean isValidPassword(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        int n = s.length();
        if (n < position) {
            return false;
        }
        int lower = 0, upper = 0, digit = 0, special = 0;
        for (int i = 0; i < n; i++) {
            char ch = s.charAt(i);
            if (Character.isLowerCase(ch)) {
                lower++;
            }
            if (Character.isUpperCase(ch)) {
                upper++;
            }
            if (Character.isDigit(ch)) {
                digit++;
            }
            // Anything neither alphabetic nor a digit counts as special, including spaces.
            if (!Character.isAlphabetic(ch) && !Character.isDigit(ch)) {
                special++;
            }
        }
        return lower >= 1 && upper >= 1 && digit >= 1 && special >= 1;
    }

    public int position;
    public final byte type;

    @Override
    public final int resolveId(Context context, String name, boolean isRecursive) {
        // Always 0, whatever the arguments.
        return 0;
    }

    @Override
    public final int resolveIdOrZero(Context context, String name) {
        return position;
    }

    public FloatParser(int position) {
        this.type = 2;
        this.position = position;
    }

    /**
     * Position starts at 0 with this constructor.
     */
    public FloatParser(byte type) {
        this.type = type;
    }

    public FloatParser(int position, byte type) {
        this.type = type;
        this.position = position;
    }

    @Override
    public final String toString() {
        // Type 1 prints an empty string, type 3 prints "1:" plus position, and any other type uses
        // Object's toString.
        switch (type) {
            default:
                return super.toString();
            case 1:
                return "";
            case 3:
                return "1:" + position;
        }
    }
    
}
