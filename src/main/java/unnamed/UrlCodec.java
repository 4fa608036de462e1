/*
 * Percent-encoding and decoding of a range of a string. escape turns its flag bits into booleans
 * for escapeWithFlags. escapeWithFlags scans for the first code point that needs changing and
 * returns the plain substring when there is none. Otherwise it copies the untouched prefix into a
 * BitWriter and writes the rest, escaping bytes as '%' plus two uppercase hex digits. decode works
 * the same way in reverse, for %XX sequences and, unless flag 4 is set, for '+' as space.
 */
package unnamed;

public abstract class UrlCodec {
    public static final int NO_FLAGS = 0;
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    // Flag bits 1 and 2 select the whole string; bits 8, 0x10, 0x20 and 0x40 switch the matching option off.
    public static String escape(String input, int start, int end, int flags, String encodeSet) {
        // The 128 passed below has none of bits 1, 2, 8, 16 or 64 set, so the values computed here
        // pass through unchanged. Because bit 64 is clear there, unicodeAllowed takes effect.
        int from = (flags & 1) != 0 ? 0 : start;
        int to = (flags & 2) != 0 ? input.length() : end;
        boolean alreadyEncoded = (flags & 8) == 0;
        boolean strict = (flags & 16) == 0;
        boolean plusIsSpace = (flags & 32) == 0;
        boolean unicodeAllowed = (flags & 64) == 0;
        input.getClass();
        return escapeWithFlags(input, from, to, encodeSet, alreadyEncoded, strict, plusIsSpace, unicodeAllowed, 128);
    }

    public static String escapeWithFlags(String input, int start, int end, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean unicodeAllowed, int flags) {
        // Stays false when bit 64 is set, so then every code point of 128 or above is escaped.
        // plusIsSpace has no override bit here.
        boolean allowUnicode = false;
        if ((flags & 1) != 0) {
            start = 0;
        }
        if ((flags & 2) != 0) {
            end = input.length();
        }
        if ((flags & 8) != 0) {
            alreadyEncoded = false;
        }
        if ((flags & 16) != 0) {
            strict = false;
        }
        if ((flags & 64) == 0) {
            allowUnicode = unicodeAllowed;
        }
        input.getClass();
        int i = start;
        while (i < end) {
            int codePoint = input.codePointAt(i);
            // A code point is kept as is when it is 32 to 126, or 128 and above with unicode
            // allowed, and is not in encodeSet. '%' is kept only when alreadyEncoded, and in
            // strict mode only when two hex digits follow. '+' is kept only when plusIsSpace is
            // false. containsChar receives the code point cast to char.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || allowUnicode) && !StringUtils3.containsChar(encodeSet, (char) codePoint)
                    && (codePoint != 37 || alreadyEncoded && (!strict || isPercentEncodedAt(i, end, input))) && (codePoint != 43 || !plusIsSpace)) {
                i += Character.charCount(codePoint);
                continue;
            }
            // First code point that needs escaping: copy the prefix and escape the rest.
            BitWriter bitWriter = new BitWriter();
            bitWriter.writeSubstring(start, i, input);
            BitWriter utf8Buffer = null;
            int current;
            for (; i < end; i += Character.charCount(current)) {
                current = input.codePointAt(i);
                // When alreadyEncoded is set, tab, LF, FF and CR are dropped from the output
                // entirely.
                if (!alreadyEncoded || current != 9 && current != 10 && current != 12 && current != 13) {
                    String plus = "+";
                    // Identity check against the form encode set.
                    if (current == 32 && encodeSet == " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                        bitWriter.writeString("+");
                    } else if (current == 43 && plusIsSpace) {
                        // When alreadyEncoded is set, '+' is kept as '+'; otherwise it becomes
                        // %2B.
                        if (!alreadyEncoded) {
                            plus = "%2B";
                        }
                        bitWriter.writeString(plus);
                    } else if (current >= 32 && current != 127 && (current < 128 || allowUnicode)
                            && !StringUtils3.containsChar(encodeSet, (char) current) && (current != 37 || alreadyEncoded && (!strict || isPercentEncodedAt(i, end, input)))) {
                        bitWriter.writeCodePoint(current);
                    } else {
                        // One buffer is reused for all escapes. Each code point is written into it
                        // and drained byte by byte, and each byte becomes '%' plus two hex digits,
                        // so byte 0x2F gives %2F.
                        if (utf8Buffer == null) {
                            utf8Buffer = new BitWriter();
                        }
                        utf8Buffer.writeCodePoint(current);
                        while (!utf8Buffer.isExhausted()) {
                            byte b = utf8Buffer.readByte();
                            bitWriter.writeByte(37);
                            // The high nibble comes first; masking with 0xff keeps bytes above
                            // 0x7F from sign-extending into negative indices.
                            bitWriter.writeByte(HEX_DIGITS[(b & 0xff) >> 4 & 15]);
                            bitWriter.writeByte(HEX_DIGITS[b & 15]);
                        }
                    }
                }
            }
            return bitWriter.readString();
        }
        // No code point in the range needed escaping, so the substring from start to end is
        // returned as is.
        return input.substring(start, end);
    }

    /**
     * True when a '%' at i is followed by two hex digits inside the range, with i+2 strictly below
     * the end. For "%2F" with i 0 and end 3, last is 2, which is below 3, so this is true.
     */
    public static final boolean isPercentEncodedAt(int i, int i2, String str) {
        str.getClass();
        int last = i + 2;
        return last < i2 && str.charAt(i) == '%' && HexDigits.parseHexDigit(str.charAt(i + 1)) != -1 && HexDigits.parseHexDigit(str.charAt(last)) != -1;
    }

    public static String decode(int start, int end, int flags, String input) {
        boolean plusIsSpace = false;
        if ((flags & 1) != 0) {
            start = 0;
        }
        if ((flags & 2) != 0) {
            end = input.length();
        }
        // Flag 4 turns off '+'-as-space; by default '+' decodes to a space.
        if ((flags & 4) == 0) {
            plusIsSpace = true;
        }
        input.getClass();
        int i = start;
        while (i < end) {
            char c = input.charAt(i);
            if (c != '%' && (c != '+' || !plusIsSpace)) {
                i++;
                continue;
            }
            BitWriter bitWriter = new BitWriter();
            bitWriter.writeSubstring(start, i, input);
            while (i < end) {
                int codePoint = input.codePointAt(i);
                int last;
                // A '%' with fewer than two characters before the end, or followed by non-hex
                // digits, falls through and is copied literally.
                if (codePoint == 37 && (last = i + 2) < end) {
                    int high = HexDigits.parseHexDigit(input.charAt(i + 1));
                    int low = HexDigits.parseHexDigit(input.charAt(last));
                    if (high != -1 && low != -1) {
                        // The byte is high times 16 plus low, so "%2F" gives 2 * 16 + 15 = 47.
                        bitWriter.writeByte((high << 4) + low);
                        // Skips past the '%' and both hex digits, since the charCount of '%' is 1.
                        i = Character.charCount(codePoint) + last;
                        continue;
                    }
                } else if (codePoint == 43 && plusIsSpace) {
                    bitWriter.writeByte(32);
                    i++;
                    continue;
                }
                bitWriter.writeCodePoint(codePoint);
                i += Character.charCount(codePoint);
            }
            return bitWriter.readString();
        }
        return input.substring(start, end);
    }
}
