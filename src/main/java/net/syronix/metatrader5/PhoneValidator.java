/*
 * Normalizes phone input to a '+' followed by its digits, then checks the result against a pattern
 * of 7 to 15 digits. normalize is meant to run first, and its output is what validate expects.
 */
package net.syronix.metatrader5;

import java.util.regex.Pattern;

/**
 * Phone numbers of registration forms in international form: an optional '+' and the digits.
 */
public final class PhoneValidator {
    /**
     * A '+' followed by 7 to 15 digits, the length range of international numbers.
     */
    public static final Pattern INTERNATIONAL = Pattern.compile("\\+[0-9]{7,15}");

    /**
     * The number with every separator (spaces, dashes, dots, brackets) dropped and a leading '+'
     * added when missing: "+1 (555) 010-9999" gives "+15550109999". Null stays null.
     */
    public static String normalize(String phone) {
        if (phone == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder(phone.length() + 1);
        // Only ASCII digits are kept. A '+' typed by the user is dropped here and put back by the
        // insert below, so it appears exactly once.
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        // The '+' is always prefixed, so input with no digits, such as an empty string, gives "+".
        // validate rejects that, as it rejects "+123", which has only 3 digits.
        return digits.insert(0, '+').toString();
    }

    /**
     * Whether a normalized number has the international form.
     */
    public boolean validate(String normalized) {
        return normalized != null && INTERNATIONAL.matcher(normalized).matches();
    }
}
