/*
 * Range checks only, with no table or locale: e.g. '7' gives 7, 'c' and 'C' give 12, and 'g' gives
 * -1.
 */
package unnamed;

/**
 * Hexadecimal digits.
 */
public abstract class HexDigits {
    /**
     * The value of a hex digit (0-9, a-f, A-F), or -1 for any other character.
     */
    public static int parseHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
