/*
 * Holds a symbol mode, a precision that must not be negative, and a clone of a property bit
 * sequence. Two shared patterns accept digit-only text and a restricted uppercase alphanumeric
 * set.
 */
package unnamed;

import java.util.regex.Pattern;

public final class SymbolSpec {
    public static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");
    /**
     * The set is A–Z, 0–9, space and $ % * + . / : -. Lowercase letters fail, and because of the
     * star quantifier the empty string matches.
     */
    public static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("[A-Z0-9 $%*+./:-]*");

    public final SymbolMode symbol;
    /**
     * Must be non-negative.
     */
    public final int precision;
    public final BitSequence properties;

    public SymbolSpec(SymbolMode symbol, int precision, BitSequence props) {
        this.symbol = symbol;
        if (precision < 0) {
            Logger2.reportInvalid("Invalid value");
            // throw null raises a NullPointerException once the invalid value has been reported,
            // so no instance is built.
            throw null;
        }
        this.precision = precision;
        properties = props.clone();
    }
}
