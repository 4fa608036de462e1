/*
 * Measures and writes the UTF-8 form of Java strings, rejecting unpaired surrogates with
 * InvalidSurrogate. encodedLength counts bytes without writing them. encode fills a caller's byte
 * array and returns the index just past the written bytes. partialSequence packs the bytes of a
 * sequence cut off at a buffer end into one int, or returns -1. Both string methods first make an
 * ASCII-only pass and switch to a per-character loop at the first char at or above 0x80.
 */
package unnamed;

public abstract class Utf8 {
    
    public static final Utf8Checker CHECKER;

    static {
        if (PlatformFlags.useNative && PlatformFlags.useFallback) {
            // read only; the value is not used
            int unused = Constants6.defaultValue;
        }
        CHECKER = new Utf8Checker((byte) 5);
    }

    // Returns the number of bytes needed to encode the sequence as UTF-8.
    public static int encodedLength (String sequence) {
        int sequenceLength = sequence.length();
        int utf8Length;
        int n;
        int extraBytes;

        // skip the ASCII prefix
        for (n = 0;
             n < sequenceLength && sequence.charAt(n) < '\u0080';
             ++n) {
        }

        // Start from one byte per char, then add only the extra bytes that each wider char needs.
        for (utf8Length = sequenceLength;
             n < sequenceLength; ++n) {
            char ch = sequence.charAt(n);
            if (ch < '\u0800') {
                int extra = 127 - ch;
                // The sign bit of 127 - ch is set only when ch exceeds 127; e.g. ch 0xE9 gives
                // -106, so it adds one extra byte, two in all.
                extra = extra >>> 31;
                utf8Length += extra;
            } else {
                // From the first char at or above 0x800, this loop counts the rest of the string,
                // and the break then leaves the outer loop.
                int length = sequence.length();
                extraBytes = 0;
                while (n < length) {
                    char currentChar = sequence.charAt(n);
                    if (currentChar < '\u0800') {
                        extraBytes += 127 - currentChar >>> 31;
                    } else {
                        // Two extra means three bytes in all; a valid surrogate pair adds two here
                        // and skips its low half, four bytes in total.
                        extraBytes += 2;
                        if (currentChar >= '\ud800' && currentChar <= '\udfff') {
                            int codePoint = Character.codePointAt(sequence, n);
                            // codePointAt returns a value at or above 65536 only for a valid
                            // high-low pair, so a lone surrogate throws.
                            if (codePoint < 65536) {
                                throw new InvalidSurrogate(n, length);
                            }

                            ++n;
                        }
                    }
                    ++n;
                }

                utf8Length += extraBytes;
                break;
            }
        }

        if (utf8Length < sequenceLength) {
            // the int sum overflowed
            long overflowedLength = utf8Length + 4294967296L;
            CharSequence message = (CharSequence)("UTF-8 length does not fit in int: " + overflowedLength);
            throw new IllegalArgumentException(message.toString());
        } else {
            return utf8Length;
        }
    }

    public static int partialSequence (byte[] buffer, int index, int limit) {
        int remaining = limit - index;
        // index points just past the first byte, and remaining is how many bytes follow it before
        // limit.
        byte firstByte = buffer[index - 1];
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining != 2) {
                    throw new AssertionError();
                }
                byte secondByte = buffer[index];
                byte thirdByte = buffer[index + 1];
                if (firstByte <= -12 &&
                    secondByte <= -65 &&
                    thirdByte <= -65) {
                    // When the lead byte is at most -12 and both trailing bytes are at most -65 as
                    // signed values, the three bytes are packed by XOR, each shifted eight bits
                    // further.
                    return firstByte ^ secondByte << 8 ^ thirdByte << 16;
                }
                return -1;
            }
            return partial2(firstByte, buffer[index]);
        }
        return firstByte <= -12 ? firstByte : -1;
    }

    public static int partial2 (int firstByte, int secondByte) {
        return (firstByte <= -12) && (secondByte <= -65) ? firstByte ^ secondByte << 8 : -1;
    }

    public static int encode (String sequence, byte[] buffer, int offset, int length) {
        int sequenceLength = sequence.length();
        int i = 0;
        int limit;

        // ASCII fast path
        while (true) {
            // limit is set at the top of every pass, so it is assigned before any break.
            limit = offset + length;
            if (i >= sequenceLength) {
                break;
            }
            int pos = i + offset;
            if (pos >= limit) {
                break;
            }
            char ch = sequence.charAt(i);
            if (ch >= '\u0080') {
                break;
            }
            buffer[pos] = (byte) ch;
            i++;
        }

        if (i == sequenceLength) {
            // The whole string was ASCII and fit, so the result is its end index.
            return offset + sequenceLength;
        }

        int index = offset + i;
        for (; i < sequenceLength; i++) {
            char ch = sequence.charAt(i);
            if (ch < '\u0080' && index < limit) {
                buffer[index] = (byte) ch;
                index++;
            } else if (ch < '\u0800' && index <= limit - 2) {
                // The byte cast keeps only the low eight bits, so 0x3c0 sets a two-byte lead; e.g.
                // 0xE9 writes 0xC3 then 0xA9.
                buffer[index] = (byte) (ch >>> 6 | 0x3c0);
                buffer[index + 1] = (byte) (ch & 0x3f | 0x80);
                index += 2;
            } else {
                // Reached for surrogates, and for any char when fewer than three bytes remain.
                if (ch >= '\ud800' && ch <= '\udfff' || index > limit - 3) {
                    if (index <= limit - 4) {
                        int next = i + 1;
                        if (next != sequence.length()) {
                            char low = sequence.charAt(next);
                            if (Character.isSurrogatePair(ch, low)) {
                                int lastPos = index + 3;
                                int codePoint = Character.toCodePoint(ch, low);
                                buffer[index] = (byte) (codePoint >>> 18 | 0xf0);
                                buffer[index + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                buffer[index + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                index += 4;
                                buffer[lastPos] = (byte) (codePoint & 0x3f | 0x80);
                                i = next;
                                continue;
                            }
                            i = next;
                        }
                        throw new InvalidSurrogate(--i, sequenceLength);
                    }
                    // With under four bytes left, an unpaired surrogate still throws; otherwise
                    // zx4.h is called with the char and index, and encode returns 0.
                    if (ch >= '\ud800' && ch <= '\udfff') {
                        int next = i + 1;
                        if (next == sequence.length() || !Character.isSurrogatePair(ch, sequence.charAt(next))) {
                            throw new InvalidSurrogate(i, sequenceLength);
                        }
                    }
                    zx4.h(ch, index);
                    return 0;
                }
                buffer[index] = (byte) (ch >>> 12 | 0x1e0);
                buffer[index + 1] = (byte) (ch >>> 6 & 0x3f | 0x80);
                buffer[index + 2] = (byte) (ch & 0x3f | 0x80);
                index += 3;
            }
        }
        return index;
    }
    
}
